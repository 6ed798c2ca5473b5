/*
 * Wraps the app's content and lays a crash dialog over it whenever CrashReporter holds a report.
 * CrashReporter.lastReport is shared state: setting it to a value shows the dialog, and setting it
 * back to null hides it. The dialog shows the report text, which can be scrolled and selected. A
 * checkbox decides whether OK sends the report. Both ways of closing clear the report.
 */
package de.bravorio.defender.ui.crash

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import de.bravorio.defender.utils.CrashReporter
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.crash_dialog_message
import norbenor.composeapp.generated.resources.crash_dialog_send_info_checkbox
import norbenor.composeapp.generated.resources.crash_dialog_title
import norbenor.composeapp.generated.resources.ok

/**
 * Shows [content] and, over it, the crash dialog for an error that [CrashReporter] reported; OK
 * sends the report when its box is ticked, dismisses it, and the game goes on.
 */
@Composable
fun ErrorBoundary(content: @Composable () -> Unit) {
    // The content is composed before the report check, so it stays on screen whether or not a
    // report is pending.
    content()
    // With no report the function returns here, so the checkbox state below leaves the
    // composition. A later report therefore starts again with the box ticked.
    val report = CrashReporter.lastReport.value ?: return
    var sendInfo by remember { mutableStateOf(true) }
    AlertDialog(
        onDismissRequest = { CrashReporter.lastReport.value = null },
        title = { Text(stringResource(Res.string.crash_dialog_title)) },
        text = {
            Column {
                Text(stringResource(Res.string.crash_dialog_message))
                // The report is capped at 160 dp high and scrolls inside that height.
                // SelectionContainer lets the player select and copy the text.
                SelectionContainer(Modifier.heightIn(max = 160.dp).verticalScroll(rememberScrollState())) {
                    Text(report, style = MaterialTheme.typography.bodySmall)
                }
                // Only OK reads this box. Closing the dialog by dismissing it clears the report
                // without sending it.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = sendInfo, onCheckedChange = { sendInfo = it })
                    Text(stringResource(Res.string.crash_dialog_send_info_checkbox))
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (sendInfo) CrashReporter.send(report)
                CrashReporter.lastReport.value = null
            }) { Text(stringResource(Res.string.ok)) }
        },
    )
}
