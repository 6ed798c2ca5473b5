package de.bravorio.defender.ui.gameplay

/**
 * Types of narrative game messages.
 */
internal enum class NarrativeMessageType {
    /** Story messages */
    STORY,
    /** Messages from Ewhad */
    EWHAD
}
