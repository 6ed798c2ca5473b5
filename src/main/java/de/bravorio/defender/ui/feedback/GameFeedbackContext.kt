package de.bravorio.defender.ui.feedback

/**
 * Feedback context of a running game, included in the feedback submission.
 *
 * @property levelName   Human-readable name of the current level.
 * @property turnNumber  Current turn number.
 * @property gameStateJson Serialized game state JSON string.
 * @property sourceContext Where the feedback was created from.
 */
data class GameFeedbackContext(
    val levelName: String,
    val turnNumber: Int,
    val gameStateJson: String,
    val sourceContext: String = "GAMEPLAY"
)
