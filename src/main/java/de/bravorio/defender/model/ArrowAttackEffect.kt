package de.bravorio.defender.model

/**
 * Effect of an arrow attack from a source position to a target position.
 */
data class ArrowAttackEffect(
    val sourcePosition: Position,
    val targetPosition: Position,
    val turnNumber: Int
)
