/*
 * Draws a rounded, colored label for a storage location; the caller picks both colors and whether
 * a small refresh icon follows the text.
 */
package de.bravorio.defender.ui.loadgame

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A small label that tells where content is kept (local, remote); updatable content shows a refresh mark. */
@Composable
fun SavefileLocationChip(label: String, background: Color, contentColor: Color, isUpdatable: Boolean) {
    // The surface hands contentColor down to the text and icon inside, so the caller's two colors
    // style the whole chip.
    Surface(color = background, contentColor = contentColor, shape = RoundedCornerShape(8.dp)) {
        Row(Modifier.padding(horizontal = 6.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, style = MaterialTheme.typography.labelSmall)
            // With a null content description the icon is decorative, so screen readers announce
            // only the label.
            if (isUpdatable) Icon(Icons.Filled.Refresh, contentDescription = null, modifier = Modifier.size(12.dp))
        }
    }
}
