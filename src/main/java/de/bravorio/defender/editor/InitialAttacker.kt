package de.bravorio.defender.editor

import kotlinx.serialization.Serializable
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.Position

/**
 * Initial attacker placement on the map.
 *
 * @property type The attacker type
 * @property position Starting position on the map
 * @property level Level of the attacker (default 1)
 * @property currentHealth Optional initial health
 * @property dragonName Optional custom name for a dragon
 */
@Serializable
data class InitialAttacker(
    val type: AttackerType,
    val position: Position,
    val level: Int = 1,
    val currentHealth: Int? = null,
    val dragonName: String? = null
)
