package de.bravorio.defender.ui.gameplay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus on the help dialog's focus requester.
 */
@Composable
fun RequestHelpFocusEffect(helpFocusRequester: FocusRequester) {
    // Unit key: focus is requested once on entering composition, not per recomposition.
    LaunchedEffect(Unit) {
        helpFocusRequester.requestFocus()
    }
}
