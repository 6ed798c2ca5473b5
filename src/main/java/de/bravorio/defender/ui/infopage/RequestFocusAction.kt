package de.bravorio.defender.ui.infopage

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus for [focusRequester], ignoring an [IllegalStateException]
 * if focus can't be requested.
 */
internal suspend fun requestFocusAction(focusRequester: FocusRequester) {
    // Requesting focus may throw IllegalStateException; the request is simply dropped.
    try {
        focusRequester.requestFocus()
    } catch (_: IllegalStateException) {
        // Focus can't be requested at this point; ignored.
    }
}
