package de.bravorio.defender.ui.gameplay

/**
 * Types of health reminders.
 */
enum class ReminderType {
    /** Break reminder */
    BREAK,
    /** Sleep reminder */
    SLEEP
}
