package de.bravorio.defender.save

import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.FieldEffect
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.Position
import de.bravorio.defender.ui.settings.Difficulty
import kotlinx.serialization.Serializable

@Serializable
data class SavedDefender(
    val id: Int,
    val type: DefenderType,
    val position: Position,
    val level: Int,
    val buildTimeRemaining: Int,
    val actionsRemaining: Int,
    val placedOnTurn: Int,
    val totalCost: Int,
    val disabledTurns: Int = 0,
)

@Serializable
data class SavedAttacker(
    val id: Int,
    val type: AttackerType,
    val position: Position,
    val level: Int,
    val currentHealth: Int,
    val isDefeated: Boolean,
    val spawnPosition: Position,
    val nextWaypoint: Position? = null,
)

@Serializable
data class SavedBarricade(
    val id: Int,
    val position: Position,
    val healthPoints: Int,
    val defenderId: Int?,
    val supportedTowerId: Int? = null,
    val name: String? = null,
    val isGate: Boolean = false,
)

@Serializable
data class SavedTrap(val position: Position, val damage: Int, val type: String)

@Serializable
data class SavedRaft(val id: Int, val position: Position, val isDestroyed: Boolean)

/**
 * A saved game: what the load-game screen lists (level, turn, coins, health, comment) and the
 * whole state of the level to go on from.
 */
@Serializable
data class SaveGameMetadata(
    val id: String,
    val timestamp: Long,
    val levelId: Int,
    val editorLevelId: String?,
    val mapId: String?,
    val levelName: String,
    val turnNumber: Int,
    val coins: Int,
    val healthPoints: Int,
    val phase: GamePhase,
    val difficulty: Difficulty,
    val comment: String? = null,
    val defenderPositions: List<SavedDefender> = emptyList(),
    val attackerPositions: List<SavedAttacker> = emptyList(),
    val barricadePositions: List<SavedBarricade> = emptyList(),
    val traps: List<SavedTrap> = emptyList(),
    val rafts: List<SavedRaft> = emptyList(),
    val fieldEffects: List<FieldEffect> = emptyList(),
    val capturedTargets: List<Position> = emptyList(),
    val lastSpawnedTurn: Int = 0,
    val nextDefenderId: Int = 1,
    val nextAttackerId: Int = 1,
    val nextBarricadeId: Int = 1,
    val nextRaftId: Int = 1,
    val ewhadRetreated: Boolean = false,
    val demonsSummoned: Int = 0,
    val isLocal: Boolean = true,
    val isRemote: Boolean = false,
)

/** This game as save [id]. */
fun GameState.toSaveGame(id: String, comment: String?, difficulty: Difficulty, timestamp: Long): SaveGameMetadata =
    SaveGameMetadata(
        id = id,
        timestamp = timestamp,
        levelId = level.id,
        editorLevelId = level.editorLevelId,
        mapId = level.mapId,
        levelName = level.name,
        turnNumber = turnNumber.value,
        coins = coins.value,
        healthPoints = healthPoints.value,
        phase = phase.value,
        difficulty = difficulty,
        comment = comment,
        defenderPositions = defenders.map {
            SavedDefender(
                it.id, it.type, it.position.value, it.level.value, it.buildTimeRemaining.value, it.actionsRemaining.value,
                it.turnStartPlaced, it.totalCost.value, it.disabledTurns.value,
            )
        },
        attackerPositions = attackers.map {
            SavedAttacker(
                it.id, it.type, it.position.value, it.level.value, it.currentHealth.value, it.isDefeated.value,
                it.spawnPosition, it.nextWaypoint,
            )
        },
        barricadePositions = barricades.map {
            SavedBarricade(it.id, it.position, it.healthPoints.value, it.defenderId, it.supportedTowerId.value, it.name, it.isGate)
        },
        traps = traps.map { SavedTrap(it.position, it.damage, it.type) },
        rafts = rafts.map { SavedRaft(it.id, it.currentPosition.value, it.isDestroyed.value) },
        fieldEffects = fieldEffects.map { it.copy() },
        capturedTargets = capturedTargets.toList(),
        lastSpawnedTurn = lastSpawnedTurn,
        nextDefenderId = nextDefenderId,
        nextAttackerId = nextAttackerId,
        nextBarricadeId = nextBarricadeId,
        nextRaftId = nextRaftId,
        ewhadRetreated = ewhadRetreated,
        demonsSummoned = demonsSummoned,
    )
