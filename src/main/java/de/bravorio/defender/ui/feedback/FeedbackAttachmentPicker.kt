package de.bravorio.defender.ui.feedback

import androidx.compose.runtime.MutableState

/** Appends the files picked via [pickFeedbackFiles] to the current attachments. */
internal suspend fun pickFeedbackAttachments(
    additionalAttachments: MutableState<List<FeedbackAttachment>>
) {
    val picked = pickFeedbackFiles()
    if (picked.isNotEmpty()) {
        // A new list is assigned so the state change is observed; repeated files are kept, not
        // deduplicated.
        additionalAttachments.value = additionalAttachments.value + picked
    }
}
