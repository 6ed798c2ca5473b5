package de.bravorio.defender.ui.feedback

/** A selectable feedback category. */
data class FeedbackTypeOption(
    val apiValue: String,
    val label: String,
    val description: String
)
