package de.bravorio.defender.ui.worldmap

import de.bravorio.defender.game.withDifficulty
import de.bravorio.defender.model.Level
import de.bravorio.defender.ui.common.LevelInfoEnemiesLevelData
import de.bravorio.defender.ui.settings.Difficulty

/** The level card's summary of this level at [difficulty]: enemies counted by kind. */
fun Level.toLevelInfoEnemiesLevelData(difficulty: Difficulty): LevelInfoEnemiesLevelData {
    val level = withDifficulty(difficulty)
    return LevelInfoEnemiesLevelData(
        id = id,
        title = name,
        subtitle = subtitle,
        localizedTitles = localizedNames,
        localizedSubtitles = localizedSubtitles,
        initialCoins = level.initialCoins,
        healthPoints = level.healthPoints,
        enemyTypeCounts = level.waves.groupingBy { it.type }.eachCount(),
    )
}
