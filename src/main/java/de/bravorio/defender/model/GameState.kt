package de.bravorio.defender.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/** A tower on the board. */
class Defender(
    val id: Int,
    val type: DefenderType,
    val position: MutableState<Position>,
    val level: MutableState<Int>,
)

/** An enemy on the board. */
class Attacker(
    val id: Int,
    val type: AttackerType,
    val position: MutableState<Position>,
    val level: MutableState<Int>,
    val currentHealth: MutableState<Int>,
    val isDefeated: MutableState<Boolean>,
)

/** A barricade that tower [defenderId] built; with enough health it can carry a tower. */
class Barricade(
    val id: Int,
    val position: Position,
    val healthPoints: MutableState<Int>,
    val defenderId: Int?,
    val supportedTowerId: MutableState<Int?>,
) {
    fun hasTower(): Boolean = supportedTowerId.value != null
}

/** A tower built on a river, drifting with the flow until it is destroyed. */
class Raft(
    val id: Int,
    val currentPosition: MutableState<Position>,
    val isDestroyed: MutableState<Boolean>,
) {
    fun isActive(): Boolean = !isDestroyed.value
}

/**
 * The running state of a level: the units on the board.
 */
class GameState(
    val level: Level,
    val mutableDefenders: SnapshotStateList<Defender> = mutableStateListOf(),
    val mutableAttackers: SnapshotStateList<Attacker> = mutableStateListOf(),
    val mutableBarricades: SnapshotStateList<Barricade> = mutableStateListOf(),
    val mutableRafts: SnapshotStateList<Raft> = mutableStateListOf(),
) {
    val defenders: List<Defender> get() = mutableDefenders
    val attackers: List<Attacker> get() = mutableAttackers
    val barricades: List<Barricade> get() = mutableBarricades
    val rafts: List<Raft> get() = mutableRafts
}
