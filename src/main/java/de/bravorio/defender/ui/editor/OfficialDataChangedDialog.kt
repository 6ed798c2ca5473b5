/*
 * Shows a dialog that lists the official maps and levels the user changed. Each list appears as
 * one comma-joined line. Both the dismiss request and the single button call onDismiss.
 */
package de.bravorio.defender.ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.official_data_changed_message
import norbenor.composeapp.generated.resources.official_data_changed_title
import norbenor.composeapp.generated.resources.official_data_modified_levels
import norbenor.composeapp.generated.resources.official_data_modified_maps
import norbenor.composeapp.generated.resources.understood

/**
 * Tells on close that changes to official maps and levels will be lost, and lists them.
 */
@Composable
fun OfficialDataChangedDialog(modifiedMaps: List<String>, modifiedLevels: List<String>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.official_data_changed_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The general message always shows, even when both lists are empty.
                Text(stringResource(Res.string.official_data_changed_message))
                if (modifiedMaps.isNotEmpty()) {
                    // The names are joined into one format argument; for example ["A", "B"] is
                    // passed as "A, B". An empty list hides its whole line.
                    Text(stringResource(Res.string.official_data_modified_maps, modifiedMaps.joinToString(", ")))
                }
                if (modifiedLevels.isNotEmpty()) {
                    Text(stringResource(Res.string.official_data_modified_levels, modifiedLevels.joinToString(", ")))
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.understood)) } },
    )
}
