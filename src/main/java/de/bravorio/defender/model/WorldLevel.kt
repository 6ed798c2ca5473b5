package de.bravorio.defender.model

import kotlinx.serialization.Serializable

/**
 * Progress on a level; the order ranks it, and progress is never lowered by a merge.
 */
@Serializable
enum class LevelStatus {
    LOCKED,
    UNLOCKED,
    WON,
}

/**
 * A level as the world map shows it, with the current player's progress on it.
 */
data class WorldLevel(
    val level: Level,
    val status: LevelStatus,
)
