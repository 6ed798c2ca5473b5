/*
 * Builds the help dialog's key listener, which acts only on key-down: Escape or Back hides the
 * dialog, and the arrows scroll it. True means the event is consumed, so unmatched keys return
 * false and pass on.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Creates a key handler for the help dialog: Escape/Back closes it,
 * arrow down/up scroll its content.
 */
fun HelpKeyHandler(
    coroutineScope: CoroutineScope,
    showTutorialsHelpDialog: MutableState<Boolean>,
    helpScrollState: ScrollState
): (KeyEvent) -> Boolean = { event ->
    if (event.type == KeyEventType.KeyDown) {
        when (event.key) {
            Key.Escape, Key.Back -> {
                showTutorialsHelpDialog.value = false
                true
            }
            Key.DirectionDown -> {
                // The handler cannot suspend, so each press launches its own animated 150px scroll
                // in the given scope.
                coroutineScope.launch { ScrollHelpDownEffect(helpScrollState) }
                true
            }
            Key.DirectionUp -> {
                coroutineScope.launch { ScrollHelpUpEffect(helpScrollState) }
                true
            }
            else -> false
        }
    } else {
        // Ignoring key-up keeps each press from acting twice.
        false
    }
}
