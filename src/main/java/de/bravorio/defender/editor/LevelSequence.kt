package de.bravorio.defender.editor

/**
 * Represents a level sequence.
 */
data class LevelSequence(
    val sequence: List<String>
)
