/*
 * Opens the shortcuts dialog once per external request and tells the caller the request was used.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

/**
 * Opens the shortcuts dialog when the external trigger flag becomes true.
 */
@Composable
fun ExternalShortcutsEffect(
    externalShowShortcuts: Boolean,
    onExternalShowShortcutsHandled: () -> Unit,
    showShortcutsDialog: MutableState<Boolean>
) {
    LaunchedEffect(externalShowShortcuts) {
        if (externalShowShortcuts) {
            showShortcutsDialog.value = true
            // Reporting back lets the caller reset the flag, so a later true value restarts this
            // keyed effect.
            onExternalShowShortcutsHandled()
        }
    }
}
