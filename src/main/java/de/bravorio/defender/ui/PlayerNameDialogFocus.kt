package de.bravorio.defender.ui

import androidx.compose.ui.focus.FocusRequester

/**
 * If the request fails, focus stays where it was and nothing retries.
 */
internal fun requestPlayerNameFocus(focusRequester: FocusRequester) {
    // The requester may not be attached yet; ignore that case.
    try {
        focusRequester.requestFocus()
    } catch (e: IllegalStateException) {
    }
}
