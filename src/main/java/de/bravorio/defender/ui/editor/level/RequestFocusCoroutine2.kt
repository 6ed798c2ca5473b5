/*
 * Requests focus and ignores the IllegalStateException from a requester that is not attached to a
 * node.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.ui.focus.FocusRequester

suspend fun requestFocusCoroutine2(focusRequester: FocusRequester) {
    try {
        focusRequester.requestFocus()
    } catch (_: IllegalStateException) {
    }
}
