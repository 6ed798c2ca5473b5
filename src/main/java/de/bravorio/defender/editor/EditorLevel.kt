package de.bravorio.defender.editor

import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.Position
import kotlinx.serialization.Serializable

/** An enemy that a level sends in turn [spawnTurn]; a null [spawnPoint] means the map's first one. */
@Serializable
data class EditorEnemySpawn(
    val attackerType: AttackerType,
    val spawnTurn: Int,
    val spawnPoint: Position? = null,
    val level: Int = 1,
)

/** A path connection: enemies at [position] head for [nextTargetPosition]. */
@Serializable
data class EditorWaypoint(
    val position: Position,
    val nextTargetPosition: Position,
)

/**
 * A level as the editor stores it. It is locked until [effectiveRequiredCount] of its
 * [prerequisites] are won.
 */
@Serializable
data class EditorLevel(
    val id: String,
    val mapId: String,
    val title: String,
    val subtitle: String = "",
    val author: String = "",
    val startCoins: Int = 100,
    val startHealthPoints: Int = 10,
    val enemySpawns: List<EditorEnemySpawn> = emptyList(),
    val availableTowers: List<DefenderType> = DefenderType.entries - DefenderType.DRAGONS_LAIR,
    val waypoints: List<EditorWaypoint> = emptyList(),
    val prerequisites: Set<String> = emptySet(),
    val requiredPrerequisiteCount: Int? = null,
    val testingOnly: Boolean = false,
    val allowAutoAttack: Boolean = false,
    val isOfficial: Boolean = false,
    val isCommunity: Boolean = false,
    val authorUsername: String? = null,
    val localizedTitles: Map<String, String> = emptyMap(),
    val localizedSubtitles: Map<String, String> = emptyMap(),
    val initialData: InitialData = InitialData.EMPTY,
) {
    /** How many prerequisites must be won: the given count, or all of them when none is given. */
    val effectiveRequiredCount: Int
        get() = requiredPrerequisiteCount?.takeIf { it in 1..prerequisites.size } ?: prerequisites.size
}
