package de.bravorio.defender.ui

import androidx.compose.ui.focus.FocusRequester

/**
 * If the request fails, focus stays unchanged and nothing retries.
 */
internal fun requestSelectPlayerFocus(dialogFocusRequester: FocusRequester) {
    // The requester may not be attached yet; ignore that case.
    try {
        dialogFocusRequester.requestFocus()
    } catch (e: IllegalStateException) {
    }
}
