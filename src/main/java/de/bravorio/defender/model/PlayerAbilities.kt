package de.bravorio.defender.model

import kotlinx.serialization.Serializable

/**
 * A player's permanent progress across levels: the experience earned so far.
 */
@Serializable
data class PlayerAbilities(
    val totalXP: Int = 0,
)
