package de.bravorio.defender.game

import de.bravorio.defender.editor.EditorLevel
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.RiverFlow
import de.bravorio.defender.model.WaveSpawn
import de.bravorio.defender.ui.settings.Difficulty

/**
 * The playable levels, made from the editor data: the official levels in the order of the level
 * sequence (level N is the sequence's Nth entry), then the downloaded community levels, then the
 * user levels that the sequence does not hold.
 */
object LevelData {
    fun createLevels(): List<Level> {
        val sequence = EditorStorage.levelSequence.sequence
        val official = sequence.mapIndexedNotNull { index, id -> EditorStorage.getLevel(id)?.toLevel(index + 1) }
        val community = EditorStorage.getAllCommunityLevels().sortedBy { it.id }
            .mapIndexedNotNull { index, level -> level.toLevel(sequence.size + index + 1) }
        val user = EditorStorage.getAllLevels().filter { !it.isOfficial && it.id !in sequence }.sortedBy { it.id }
            .mapIndexedNotNull { index, level -> level.toLevel(sequence.size + EditorStorage.getAllCommunityLevels().size + index + 1) }
        return official + community + user
    }

    private fun EditorLevel.toLevel(id: Int): Level? {
        val map = EditorStorage.getMap(mapId) ?: return null
        return Level(
            id = id,
            name = title,
            mapWidth = map.width,
            mapHeight = map.height,
            pathCells = map.positionsOf(TileType.PATH),
            startPositions = map.spawnPoints,
            targetPositions = map.positionsOf(TileType.TARGET).toSet(),
            waves = enemySpawns.map { WaveSpawn(it.attackerType, it.level, it.spawnTurn, it.spawnPoint) },
            editorLevelId = this.id,
            mapId = mapId,
            subtitle = subtitle,
            localizedNames = localizedTitles,
            localizedSubtitles = localizedSubtitles,
            initialCoins = startCoins,
            healthPoints = startHealthPoints,
            availableTowers = availableTowers,
            buildAreaCells = map.positionsOf(TileType.BUILD_AREA).toSet(),
            riverFlows = map.positionsOf(TileType.RIVER).associateWith { map.riverFlows["${it.x},${it.y}"] ?: RiverFlow.NONE },
            riverSpeeds = map.positionsOf(TileType.RIVER).associateWith { map.riverSpeeds["${it.x},${it.y}"] ?: 1 },
            waypoints = waypoints.associate { it.position to it.nextTargetPosition },
            initialData = initialData,
            allowAutoAttack = allowAutoAttack,
            singleHitTargets = map.positionsOf(TileType.TARGET).filter { "${it.x},${it.y}" in map.singleHitTargets }.toSet(),
            targetNames = map.positionsOf(TileType.TARGET).mapNotNull { p -> map.targetNames["${p.x},${p.y}"]?.let { p to it } }.toMap(),
        )
    }
}

/**
 * The level as the difficulty makes it: Baby and Easy double the starting coins and health, Hard
 * doubles the enemies' levels, Nightmare sends each enemy three times at rising levels.
 */
fun Level.withDifficulty(difficulty: Difficulty): Level = when (difficulty) {
    Difficulty.BABY, Difficulty.EASY -> copy(initialCoins = initialCoins * 2, healthPoints = healthPoints * 2)
    Difficulty.MEDIUM -> this
    Difficulty.HARD -> copy(waves = waves.map { it.copy(level = it.level * 2) })
    Difficulty.NIGHTMARE -> copy(waves = waves.flatMap { spawn -> (0..2).map { spawn.copy(level = spawn.level + it) } })
}
