package de.bravorio.defender.editor

import kotlinx.serialization.Serializable
import de.bravorio.defender.model.Position

/**
 * Initial trap placement on the map.
 *
 * @property position Position on the map
 * @property damage Trap damage
 * @property type Trap type (default DWARVEN)
 */
@Serializable
data class InitialTrap(
    val position: Position,
    val damage: Int,
    val type: String = "DWARVEN"
)
