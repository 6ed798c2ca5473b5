/*
 * Turns a running game into a serializable save, turns a save back into a game, and carries the
 * player's units from one level to the next on the same map. The Saved classes hold plain values
 * where the model keeps Compose mutable state: toSaveGame reads each state's value, and restore
 * and addSavedUnits wrap the values in new mutableStateOf holders. toHandoff reuses toSaveGame to
 * convert the units, and applyHandoff gives those units fresh ids before the shared addSavedUnits
 * places them. Ids that link units, from barricade to tower and from raft to tower, must agree
 * across these steps.
 */
package de.bravorio.defender.save

import androidx.compose.runtime.mutableStateOf
import de.bravorio.defender.model.ActiveSpellEffect
import de.bravorio.defender.model.Attacker
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.Barricade
import de.bravorio.defender.model.Bomb
import de.bravorio.defender.model.Defender
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.FieldEffect
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.Raft
import de.bravorio.defender.model.Trap
import de.bravorio.defender.ui.settings.Difficulty
import kotlinx.serialization.Serializable

/**
 * A save JSON without disabledTurns or trapCooldown still decodes, because kotlinx.serialization
 * fills missing fields from these defaults, which here are zero.
 */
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
    val trapCooldown: Int = 0,
)

/**
 * The position, level, health and defeat flag are stored as plain values; restore wraps each in
 * its own mutableStateOf again.
 */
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

/**
 * defenderId and supportedTowerId hold SavedDefender ids, so applyHandoff remaps them whenever it
 * renumbers the towers.
 */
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

/**
 * Stores no tower id. On restore, the raft is tied to whichever tower stands on its position.
 */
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
    val currentMana: Int = 0,
    val maxMana: Int = 0,
    val phase: GamePhase,
    val difficulty: Difficulty,
    val comment: String? = null,
    val defenderPositions: List<SavedDefender> = emptyList(),
    val attackerPositions: List<SavedAttacker> = emptyList(),
    val barricadePositions: List<SavedBarricade> = emptyList(),
    val traps: List<SavedTrap> = emptyList(),
    val rafts: List<SavedRaft> = emptyList(),
    val fieldEffects: List<FieldEffect> = emptyList(),
    val activeSpellEffects: List<ActiveSpellEffect> = emptyList(),
    val bombs: List<Bomb> = emptyList(),
    val xpEarned: Int = 0,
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
        currentMana = currentMana.value,
        maxMana = maxMana.value,
        phase = phase.value,
        difficulty = difficulty,
        comment = comment,
        defenderPositions = defenders.map {
            // The arguments are positional and must keep SavedDefender's field order. The
            // defender's turnStartPlaced goes into placedOnTurn.
            SavedDefender(
                it.id, it.type, it.position.value, it.level.value, it.buildTimeRemaining.value, it.actionsRemaining.value,
                it.turnStartPlaced, it.totalCost.value, it.disabledTurns.value, it.trapCooldown.value,
            )
        },
        attackerPositions = attackers.map {
            SavedAttacker(
                it.id, it.type, it.position.value, it.level.value, it.currentHealth.value, it.isDefeated.value,
                it.spawnPosition, it.nextWaypoint,
            )
        },
        barricadePositions = barricades.map {
            // supportedTowerId is read from the barricade's state, so this is the tower it
            // supports at the moment of saving.
            SavedBarricade(it.id, it.position, it.healthPoints.value, it.defenderId, it.supportedTowerId.value, it.name, it.isGate)
        },
        traps = traps.map { SavedTrap(it.position, it.damage, it.type) },
        rafts = rafts.map { SavedRaft(it.id, it.currentPosition.value, it.isDestroyed.value) },
        fieldEffects = fieldEffects.map { it.copy() },
        activeSpellEffects = activeSpellEffects.map { it.copy() },
        bombs = bombs.map { it.copy() },
        xpEarned = xpEarned.value,
        capturedTargets = capturedTargets.toList(),
        lastSpawnedTurn = lastSpawnedTurn,
        nextDefenderId = nextDefenderId,
        nextAttackerId = nextAttackerId,
        nextBarricadeId = nextBarricadeId,
        nextRaftId = nextRaftId,
        ewhadRetreated = ewhadRetreated,
        demonsSummoned = demonsSummoned,
    )

/** The game of this save, on [level], exactly as it was saved. */
fun SaveGameMetadata.restore(level: Level): GameState {
    // Starts from a fresh game on the level, then writes every saved value over it.
    val state = GameState(level)
    state.phase.value = phase
    state.turnNumber.value = turnNumber
    state.coins.value = coins
    state.healthPoints.value = healthPoints
    state.currentMana.value = currentMana
    state.maxMana.value = maxMana
    // Towers are added before rafts inside addSavedUnits, so each raft can find the tower on its
    // tile.
    state.addSavedUnits(defenderPositions, barricadePositions, traps, rafts)
    attackerPositions.forEach {
        // Attackers are rebuilt here rather than in addSavedUnits, because a handoff carries no
        // enemies.
        state.mutableAttackers.add(
            Attacker(
                it.id, it.type, mutableStateOf(it.position), mutableStateOf(it.level), mutableStateOf(it.currentHealth),
                mutableStateOf(it.isDefeated), it.spawnPosition, it.nextWaypoint,
            )
        )
    }
    state.fieldEffects.addAll(fieldEffects)
    state.activeSpellEffects.addAll(activeSpellEffects)
    // Each bomb is added as a copy, so later changes in the game do not reach the bombs held by
    // this save.
    state.bombs.addAll(bombs.map { it.copy() })
    state.capturedTargets.addAll(capturedTargets)
    state.lastSpawnedTurn = lastSpawnedTurn
    // Restoring the id counters keeps units created after loading from reusing ids that the saved
    // units already hold.
    state.nextDefenderId = nextDefenderId
    state.nextAttackerId = nextAttackerId
    state.nextBarricadeId = nextBarricadeId
    state.nextRaftId = nextRaftId
    state.ewhadRetreated = ewhadRetreated
    state.demonsSummoned = demonsSummoned
    state.xpEarned.value = xpEarned
    return state
}

/** The player's side of this game, to be handed on from [from] to the level [to] on the same map. */
fun GameState.toHandoff(from: String, to: String): LevelHandoffSave {
    // Builds a full save only to reuse its conversion of towers, barricades, traps and rafts. Its
    // id, comment, difficulty and timestamp are not read.
    val save = toSaveGame("handoff", null, de.bravorio.defender.ui.settings.Difficulty.MEDIUM, 0)
    // Gates stay behind, since only barricades whose isGate is false are handed on. A null map id
    // becomes an empty string.
    return LevelHandoffSave(
        from, to, coins.value, currentMana.value, maxMana.value, save.defenderPositions,
        save.barricadePositions.filter { !it.isGate }, save.traps, save.rafts, nextDefenderId, nextRaftId, level.mapId.orEmpty(),
    )
}

/** Starts this game with what the previous level handed on: coins, mana, towers, barricades, traps and rafts. */
fun GameState.applyHandoff(handoff: LevelHandoffSave) {
    coins.value = handoff.coins
    currentMana.value = handoff.currentMana
    maxMana.value = handoff.maxMana
    // Removes this level's own towers that stand on a tile a handed-on tower will take, so no tile
    // ends up holding two towers.
    mutableDefenders.removeAll { defender -> handoff.defenders.any { it.position == defender.position.value } }
    // The handed-on units take the next free ids of this game.
    val ids = handoff.defenders.associate { it.id to nextDefenderId++ }
    // A link to a tower that was not handed on finds no entry in ids and becomes null. Barricades
    // and rafts draw new ids from their own counters in the same way.
    val barricades = handoff.barricades.map { it.copy(id = nextBarricadeId++, defenderId = it.defenderId?.let(ids::get), supportedTowerId = it.supportedTowerId?.let(ids::get)) }
    addSavedUnits(handoff.defenders.map { it.copy(id = ids.getValue(it.id)) }, barricades, handoff.traps, handoff.rafts.map { it.copy(id = nextRaftId++) })
}

/** Adds saved towers (with their rafts), barricades and traps to this game. */
private fun GameState.addSavedUnits(defenders: List<SavedDefender>, barricades: List<SavedBarricade>, traps: List<SavedTrap>, rafts: List<SavedRaft>) {
    // Each defender becomes a model Defender whose changing values sit in new state holders.
    defenders.forEach {
        mutableDefenders.add(
            Defender(
                it.id, it.type, mutableStateOf(it.position), mutableStateOf(it.level),
                buildTimeRemaining = mutableStateOf(it.buildTimeRemaining),
                actionsRemaining = mutableStateOf(it.actionsRemaining),
                turnStartPlaced = it.placedOnTurn,
                totalCost = mutableStateOf(it.totalCost),
                disabledTurns = mutableStateOf(it.disabledTurns),
                trapCooldown = mutableStateOf(it.trapCooldown),
            )
        )
    }
    barricades.forEach {
        // Keeps the supported tower only if a tower with that id is in this same list; otherwise
        // the barricade supports none.
        val towerId = it.supportedTowerId?.let { id -> defenders.find { d -> d.id == id }?.id }
        mutableBarricades.add(Barricade(it.id, it.position, mutableStateOf(it.healthPoints), it.defenderId, mutableStateOf(towerId), it.name, it.isGate))
    }
    // Traps carry no id and are added as they were saved.
    traps.forEach { this.traps.add(Trap(it.position, it.damage, it.type)) }
    // Searches all towers of the game, including ones already standing there, not only those
    // passed in.
    rafts.forEach { raft ->
        val defender = this.defenders.find { it.position.value == raft.position && !raft.isDestroyed }
        // A raft found under a tower shares that tower's position state, so it moves with the
        // tower. A raft without a tower, or a destroyed raft, gets its own position and tower id
        // 0.
        mutableRafts.add(Raft(raft.id, defender?.position ?: mutableStateOf(raft.position), mutableStateOf(raft.isDestroyed), defender?.id ?: 0))
    }
}
