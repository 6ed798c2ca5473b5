/*
 * Carries one feedback submission: its type, bug categories, message, optional contact and game
 * context, and any attachments.
 */
package de.bravorio.defender.save

import kotlinx.serialization.Serializable

/**
 * When decoding input that has no attachments, the default empty list is used.
 */
@Serializable
data class FeedbackSubmitRequest(
    val feedbackId: String,
    val type: String,
    val bugTypes: List<String>,
    val message: String,
    val email: String?,
    val applicationContext: String?,
    val language: String?,
    val levelName: String?,
    val turnNumber: Int?,
    val settingsJson: String?,
    val gameStateJson: String?,
    val gameLog: String?,
    val attachments: List<FeedbackAttachmentData> = emptyList()
)
