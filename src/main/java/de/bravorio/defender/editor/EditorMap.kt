package de.bravorio.defender.editor

import de.bravorio.defender.model.Position
import de.bravorio.defender.model.RiverFlow
import kotlinx.serialization.Serializable

/**
 * A hex map as the editor stores it: [tiles] keyed "col,row", a missing tile being NO_PLAY, and the
 * flow of each river tile in [riverFlows] (NONE where none is given) and its speed in [riverSpeeds]
 * (1 where none is given, 2 for a fast river). Targets are standard unless in [singleHitTargets];
 * [targetNames] names some of them.
 */
@Serializable
data class EditorMap(
    val id: String,
    val name: String,
    val width: Int,
    val height: Int,
    val tiles: Map<String, TileType> = emptyMap(),
    val author: String = "",
    val hexSize: Float = 24f,
    val isOfficial: Boolean = false,
    val community: Boolean = false,
    val published: Boolean = false,
    val localizedNames: Map<String, String> = emptyMap(),
    val riverFlows: Map<String, RiverFlow> = emptyMap(),
    val riverSpeeds: Map<String, Int> = emptyMap(),
    val singleHitTargets: Set<String> = emptySet(),
    val targetNames: Map<String, String> = emptyMap(),
) {
    fun isCommunity(): Boolean = community

    /** The positions of all tiles of [type], row by row. */
    fun positionsOf(type: TileType): List<Position> =
        tiles.filterValues { it == type }.keys
            .map { key -> key.split(',').let { Position(it[0].trim().toInt(), it[1].trim().toInt()) } }
            .sortedWith(compareBy({ it.y }, { it.x }))

    val spawnPoints: List<Position> get() = positionsOf(TileType.SPAWN_POINT)
}
