package de.bravorio.defender.editor

import kotlinx.serialization.Serializable

/**
 * Represents a level sequence.
 */
@Serializable
data class LevelSequence(
    val sequence: List<String>
)
