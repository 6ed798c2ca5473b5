package de.bravorio.defender.editor

import kotlinx.serialization.Serializable
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.Position

/**
 * Initial defender placement on the map.
 *
 * @property type The defender type
 * @property position Position on the map
 * @property level Level of the defender (default 1)
 * @property dragonName Optional custom name for a dragon
 * @property onTowerBase True if the defender is placed on a tower base
 */
@Serializable
data class InitialDefender(
    val type: DefenderType,
    val position: Position,
    val level: Int = 1,
    val dragonName: String? = null,
    val onTowerBase: Boolean = false
)
