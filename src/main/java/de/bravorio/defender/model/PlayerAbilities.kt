package de.bravorio.defender.model

import kotlinx.serialization.Serializable

/**
 * A player's permanent progress across levels: the experience earned so far and the levels of the
 * abilities. Each [health] level gives 1 more health point, each [treasury] level 50 more start
 * coins, each [income] level 10% more coins from defeated enemies.
 */
@Serializable
data class PlayerAbilities(
    val totalXP: Int = 0,
    val health: Int = 0,
    val treasury: Int = 0,
    val income: Int = 0,
    val construction: Int = 0,
    val mana: Int = 0,
)
