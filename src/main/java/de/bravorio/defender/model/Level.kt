package de.bravorio.defender.model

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
 * from in the editor data.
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
)
