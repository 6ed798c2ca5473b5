package de.bravorio.defender.ui.editor.level

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Requests focus whenever any pointer is pressed, observing events in the Initial pass without
 * consuming them.
 */
internal suspend fun AwaitPointerEventScope.awaitPressFocus(focusRequester: FocusRequester) {
    // Never returns; it ends only when the pointer input coroutine is cancelled.
    while (true) {
        // The Initial pass sees a press before children do, so focus follows even consumed
        // presses.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        if (event.changes.any { it.pressed }) focusRequester.requestFocus()
    }
}
