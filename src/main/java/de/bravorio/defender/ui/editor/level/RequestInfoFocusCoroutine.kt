/*
 * Requests focus for the info dialog and swallows the IllegalStateException from an unattached
 * requester.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.ui.focus.FocusRequester

suspend fun requestInfoFocusCoroutine(infoFocusRequester: FocusRequester) {
    try {
        infoFocusRequester.requestFocus()
    } catch (_: IllegalStateException) {
    }
}
