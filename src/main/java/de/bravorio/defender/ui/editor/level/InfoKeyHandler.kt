/*
 * Handles key-down events while the how-to dialog is open. Escape or Back clears showHowToDialog.
 * Up and Down move infoScrollState by 100 pixels per press in a coroutine launched on infoScope.
 * Other keys return false, so they pass on.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Key event handler for the how-to info dialog: Escape/Back closes it, Up/Down scroll its content.
 */
class InfoKeyHandler(
    private val infoScope: CoroutineScope,
    private val showHowToDialog: MutableState<Boolean>,
    private val infoScrollState: ScrollState
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false

        return when (event.key) {
            Key.Escape, Key.Back -> {
                showHowToDialog.value = false
                true
            }

            Key.DirectionUp -> {
                // animateScrollTo suspends, so it runs in a launched coroutine and the handler
                // returns true at once.
                infoScope.launch {
                    // Clamped at 0: a value of 60 scrolls to 0, not -40.
                    infoScrollState.animateScrollTo((infoScrollState.value - 100).coerceAtLeast(0))
                }
                true
            }

            Key.DirectionDown -> {
                infoScope.launch {
                    // Clamped to maxValue: with maxValue 450 and value 400, the target is 450, not
                    // 500.
                    infoScrollState.animateScrollTo((infoScrollState.value + 100).coerceAtMost(infoScrollState.maxValue))
                }
                true
            }

            else -> false
        }
    }
}
