package de.bravorio.defender.ui.common

import de.bravorio.defender.model.AttackerType

/** What a level card tells of a level: its number and titles, what the player starts with, the enemies. */
data class LevelInfoEnemiesLevelData(
    val id: Int,
    val title: String,
    val subtitle: String,
    val localizedTitles: Map<String, String>,
    val localizedSubtitles: Map<String, String>,
    val initialCoins: Int,
    val healthPoints: Int,
    val enemyTypeCounts: Map<AttackerType, Int>,
)
