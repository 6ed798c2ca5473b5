package de.bravorio.defender.ui.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusRequester

/**
 * Scrolls to the top and requests focus for the settings screen.
 *
 * @param settingsScrollState The scroll state to scroll
 * @param focusRequester The focus requester to use
 */
suspend fun scrollToTopAndFocus(
    settingsScrollState: ScrollState,
    focusRequester: FocusRequester
) {
    // Jumps without animation, before focusing, so a focus failure leaves the scroll done.
    settingsScrollState.scrollTo(0)
    try {
        focusRequester.requestFocus()
    } catch (_: IllegalStateException) {
        // FocusRequester not yet attached
    }
}
