package de.bravorio.defender.ui.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Placeholder until the feedback form (issue 14) replaces it: it only reports [triggerShow] handled. */
@Composable
fun FeedbackButton(shortcutKey: String, triggerShow: Boolean, onHandled: () -> Unit) {
    LaunchedEffect(triggerShow) { if (triggerShow) onHandled() }
}
