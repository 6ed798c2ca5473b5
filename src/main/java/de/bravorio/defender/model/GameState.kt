package de.bravorio.defender.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * A tower on the board. It can act when its build time has run out and no red witch disabled it;
 * [totalCost] is what it cost with its upgrades, [turnStartPlaced] the turn it was placed in.
 */
class Defender(
    val id: Int,
    val type: DefenderType,
    val position: MutableState<Position>,
    val level: MutableState<Int>,
    val buildTimeRemaining: MutableState<Int> = mutableStateOf(0),
    val actionsRemaining: MutableState<Int> = mutableStateOf(0),
    val turnStartPlaced: Int = 0,
    val hasBeenUsed: MutableState<Boolean> = mutableStateOf(false),
    val selectedTargetId: MutableState<Int?> = mutableStateOf(null),
    val totalCost: MutableState<Int> = mutableStateOf(type.baseCost),
    val disabledTurns: MutableState<Int> = mutableStateOf(0),
    val trapCooldown: MutableState<Int> = mutableStateOf(0),
) {
    val isReady: Boolean get() = buildTimeRemaining.value == 0 && disabledTurns.value == 0
    val damage: Int get() = type.damageAt(level.value)
    val range: Int get() = type.rangeAt(level.value)
}

/**
 * An enemy on the board. It walks from [spawnPosition] toward the level's targets, by way of the
 * level's waypoints: [nextWaypoint] is the one it heads for, null for the nearest target. Each
 * [barbs] hit of a spike tower takes a tile from its next move.
 */
class Attacker(
    val id: Int,
    val type: AttackerType,
    val position: MutableState<Position>,
    val level: MutableState<Int>,
    val currentHealth: MutableState<Int>,
    val isDefeated: MutableState<Boolean>,
    val spawnPosition: Position = position.value,
    var nextWaypoint: Position? = null,
    val barbs: MutableState<Int> = mutableStateOf(0),
) {
    val maxHealth: Int get() = type.health * level.value
}

/**
 * A barricade on a path tile: enemies stop in front of it and attack it. One that tower
 * [defenderId] built, or one with enough health, can carry the tower [supportedTowerId].
 */
class Barricade(
    val id: Int,
    val position: Position,
    val healthPoints: MutableState<Int>,
    val defenderId: Int?,
    val supportedTowerId: MutableState<Int?> = mutableStateOf(null),
    val name: String? = null,
    val isGate: Boolean = false,
) {
    fun hasTower(): Boolean = supportedTowerId.value != null
}

/** The tower [defenderId] built on a river, drifting with the flow until it is destroyed. */
class Raft(
    val id: Int,
    val currentPosition: MutableState<Position>,
    val isDestroyed: MutableState<Boolean>,
    val defenderId: Int = 0,
) {
    fun isActive(): Boolean = !isDestroyed.value
}

/**
 * A trap on a path tile: the first enemy that steps on it takes [damage], and the trap is used
 * up; a [MAGICAL_TRAP] sends the enemy back to its spawn point instead.
 */
data class Trap(val position: Position, val damage: Int, val type: String = "DWARVEN")

const val MAGICAL_TRAP = "MAGICAL"

/** A mine digging in turn [turnNumber], shown by its animation. */
data class MineDigEffect(val position: Position, val turnNumber: Int)

/** A trap going off under an enemy in turn [turnNumber]. */
data class TrapTriggerEffect(val position: Position, val attackerId: Int, val damage: Int, val turnNumber: Int)

/** A bomb exploding at [center] in turn [turnNumber]. */
data class BombExplosionEffect(val center: Position, val turnNumber: Int)

/** A bomb on [position] that explodes when [turnsRemaining] reaches 0. */
@kotlinx.serialization.Serializable
data class Bomb(val position: Position, var turnsRemaining: Int)

/**
 * The running state of a level: the units on the board, the player's coins and health, the turn
 * and its phase, the effects to show and the messages waiting to be shown.
 */
class GameState(
    val level: Level,
    val mutableDefenders: SnapshotStateList<Defender> = mutableStateListOf(),
    val mutableAttackers: SnapshotStateList<Attacker> = mutableStateListOf(),
    val mutableBarricades: SnapshotStateList<Barricade> = mutableStateListOf(),
    val mutableRafts: SnapshotStateList<Raft> = mutableStateListOf(),
    val phase: MutableState<GamePhase> = mutableStateOf(GamePhase.INITIAL_BUILDING),
    val coins: MutableState<Int> = mutableStateOf(level.initialCoins),
    val healthPoints: MutableState<Int> = mutableStateOf(level.healthPoints),
    val turnNumber: MutableState<Int> = mutableStateOf(0),
    val infoState: MutableState<InfoState> = mutableStateOf(InfoState()),
    val instantTowerSpellActive: MutableState<Boolean> = mutableStateOf(false),
) {
    val defenders: List<Defender> get() = mutableDefenders
    val attackers: List<Attacker> get() = mutableAttackers
    val barricades: List<Barricade> get() = mutableBarricades
    val rafts: List<Raft> get() = mutableRafts

    val traps = mutableStateListOf<Trap>()
    val fieldEffects = mutableStateListOf<FieldEffect>()
    val healingEffects = mutableStateListOf<HealingEffect>()
    val bowAttackEffects = mutableStateListOf<BowAttackEffect>()
    val pikeAttackEffects = mutableStateListOf<PikeAttackEffect>()
    val spearAttackEffects = mutableStateListOf<SpearAttackEffect>()
    val wizardAttackEffects = mutableStateListOf<WizardAttackEffect>()
    val alchemyAttackEffects = mutableStateListOf<AlchemyAttackEffect>()
    val trapTriggerEffects = mutableStateListOf<TrapTriggerEffect>()
    val bombExplosionEffects = mutableStateListOf<BombExplosionEffect>()
    val capturedTargets = mutableStateListOf<Position>()
    val activeSpellEffects = mutableStateListOf<ActiveSpellEffect>()
    val mineDigEffects = mutableStateListOf<MineDigEffect>()
    val bombs = mutableStateListOf<Bomb>()

    /** The achievements earned in this game, and the experience for the enemies defeated. */
    val achievements = mutableStateListOf<Achievement>()
    val xpEarned: MutableState<Int> = mutableStateOf(0)
    val currentMana: MutableState<Int> = mutableStateOf(0)
    val maxMana: MutableState<Int> = mutableStateOf(0)

    /** Messages (target taken, gate destroyed, Ewhad) waiting to be shown, oldest first. */
    val pendingMessages = mutableStateListOf<GameMessage>()

    var nextDefenderId = 1
    var nextAttackerId = 1
    var nextBarricadeId = 1
    var nextRaftId = 1

    /** The last turn whose enemies have spawned. */
    var lastSpawnedTurn = 0
    var ewhadRetreated = false
    var demonsSummoned = 0

    /** Won when every enemy of every wave has come and been defeated, with health left. */
    val isLevelWon: Boolean
        get() = healthPoints.value > 0 && level.waves.none { it.turn > lastSpawnedTurn } &&
            attackers.none { !it.isDefeated.value }

    /** Lost at 0 health, or when every target is taken (only single-hit targets can be taken). */
    val isLevelLost: Boolean
        get() = healthPoints.value <= 0 ||
            (capturedTargets.isNotEmpty() && capturedTargets.containsAll(level.targetPositions))
}
