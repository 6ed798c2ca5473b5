/*
 * Records one healing effect: its position, kind, heal amount and turn number.
 */
package de.bravorio.defender.model

data class HealingEffect(
    val position: Position,
    val type: HealingEffectType,
    val healAmount: Int,
    val turnNumber: Int
)
