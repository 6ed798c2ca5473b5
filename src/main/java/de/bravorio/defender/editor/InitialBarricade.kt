package de.bravorio.defender.editor

import kotlinx.serialization.Serializable
import de.bravorio.defender.model.Position

/**
 * Placed barricade fixture in the level editor.
 *
 * @property position Position on the map where the barricade is placed.
 * @property healthPoints Health points of this barricade.
 * @property supportsTower Whether this barricade can serve as a tower base.
 * @property name Optional display name.
 * @property isGate True if this barricade is a gate.
 */
@Serializable
data class InitialBarricade(
    val position: Position,
    val healthPoints: Int,
    val supportsTower: Boolean = false,
    val name: String? = null,
    val isGate: Boolean = false
) {
    /**
     * The tower threshold is inclusive: 100 HP can host a tower and 99 cannot. canSupportTower()
     * checks health only and ignores supportsTower.
     */
    companion object {
        /** Minimum health a barricade must have before it can host a tower. */
        const val TOWER_BASE_MIN_HP = 100
    }

    /**
     * Whether this barricade has enough health to support a tower.
     */
    fun canSupportTower(): Boolean = healthPoints >= TOWER_BASE_MIN_HP
}
