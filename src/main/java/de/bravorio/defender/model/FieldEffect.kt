/*
 * Holds one serializable field effect: where it sits, its kind, damage, remaining turns and owning
 * ids.
 */
package de.bravorio.defender.model

import kotlinx.serialization.Serializable

@Serializable
data class FieldEffect(
    val position: Position,
    val type: FieldEffectType,
    val damage: Int,
    var turnsRemaining: Int,
    val defenderId: Int,
    val attackerId: Int? = null
)
