package de.bravorio.defender.ui.settings

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus for the settings screen.
 *
 * @param focusRequester The focus requester to use
 */
fun requestSettingsFocus(focusRequester: FocusRequester) {
    // Any IllegalStateException from an unattached requester reaches the caller here.
    focusRequester.requestFocus()
}
