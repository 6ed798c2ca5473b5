package de.bravorio.defender.model

/** A bow or ballista shot from a source position to a target position. */
data class BowAttackEffect(val sourcePosition: Position, val targetPosition: Position, val turnNumber: Int)

/** A spike tower's pike thrust from a source position to a target position. */
data class PikeAttackEffect(val sourcePosition: Position, val targetPosition: Position, val turnNumber: Int)

/** A spear throw from a source position to a target position. */
data class SpearAttackEffect(val sourcePosition: Position, val targetPosition: Position, val turnNumber: Int)

/** A wizard's fireball from a source position to a target position. */
data class WizardAttackEffect(val sourcePosition: Position, val targetPosition: Position, val turnNumber: Int)
