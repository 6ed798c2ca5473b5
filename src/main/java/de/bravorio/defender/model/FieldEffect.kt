package de.bravorio.defender.model

/**
 * Only turnsRemaining is mutable; attackerId stays null unless given.
 */
data class FieldEffect(
    val position: Position,
    val type: FieldEffectType,
    val damage: Int,
    var turnsRemaining: Int,
    val defenderId: Int,
    val attackerId: Int? = null
)
