package de.bravorio.defender.model

/**
 * Effect of an alchemy attack from a source position to a target position.
 */
data class AlchemyAttackEffect(
    val sourcePosition: Position,
    val targetPosition: Position,
    val turnNumber: Int
)
