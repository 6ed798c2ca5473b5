package de.bravorio.defender.save

/**
 * Nullable fields carry optional context; attachments default to empty, so callers without files
 * can omit them.
 */
data class FeedbackSubmitRequest(
    val feedbackId: String,
    val feedbackType: String,
    val bugTypes: List<String>,
    val message: String,
    val contactEmail: String?,
    val sourceContext: String?,
    val userLanguage: String?,
    val gameLevelName: String?,
    val gameTurnNumber: Int?,
    val currentSettingsJson: String?,
    val gameStateJson: String?,
    val gameLog: String?,
    val attachments: List<FeedbackAttachmentData> = emptyList()
)
