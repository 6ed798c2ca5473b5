package de.bravorio.defender.ui.gameplay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

/**
 * Opens the tutorials/help dialog when the external trigger flag becomes true.
 */
@Composable
fun ExternalHelpEffect(
    externalShowHelp: Boolean,
    onExternalShowHelpHandled: () -> Unit,
    showTutorialsHelpDialog: MutableState<Boolean>
) {
    LaunchedEffect(externalShowHelp) {
        // A change back to false also restarts the effect; this check makes that run do nothing.
        if (externalShowHelp) {
            showTutorialsHelpDialog.value = true
            onExternalShowHelpHandled()
        }
    }
}
