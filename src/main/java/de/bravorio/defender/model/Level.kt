package de.bravorio.defender.model

import de.bravorio.defender.editor.InitialData

/**
 * One enemy that a level spawns: its kind and level, the turn it comes in and where (null: the
 * map's first spawn point).
 */
data class WaveSpawn(
    val type: AttackerType,
    val level: Int,
    val turn: Int,
    val spawnPoint: Position?,
)

/**
 * A playable level: its map's size and special tiles, the enemies it sends, and what the player
 * starts with. [id] is the level's number on the world map; [editorLevelId] the level it was made
 * from in the editor data. Towers go on [buildAreaCells], or on the river tiles as rafts that
 * drift by [riverFlows], [riverSpeeds] tiles a turn (1 where none is given). An enemy on a
 * [waypoints] key heads for its value next; one reaching one of the [singleHitTargets] takes it.
 */
data class Level(
    val id: Int,
    val name: String,
    val mapWidth: Int,
    val mapHeight: Int,
    val pathCells: List<Position>,
    val startPositions: List<Position>,
    val targetPositions: Set<Position>,
    val waves: List<WaveSpawn>,
    val editorLevelId: String? = null,
    val mapId: String? = null,
    val subtitle: String = "",
    val localizedNames: Map<String, String> = emptyMap(),
    val localizedSubtitles: Map<String, String> = emptyMap(),
    val initialCoins: Int = 100,
    val healthPoints: Int = 10,
    val availableTowers: List<DefenderType> = DefenderType.entries - DefenderType.DRAGONS_LAIR,
    val buildAreaCells: Set<Position> = emptySet(),
    val riverFlows: Map<Position, RiverFlow> = emptyMap(),
    val riverSpeeds: Map<Position, Int> = emptyMap(),
    val waypoints: Map<Position, Position> = emptyMap(),
    val initialData: InitialData = InitialData.EMPTY,
    val singleHitTargets: Set<Position> = emptySet(),
    val targetNames: Map<Position, String> = emptyMap(),
    val allowAutoAttack: Boolean = false,
)
