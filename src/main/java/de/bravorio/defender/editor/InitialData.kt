package de.bravorio.defender.editor

import kotlinx.serialization.Serializable

/**
 * Container for initial level data placed in the editor.
 *
 * @property defenders List of pre-placed defenders
 * @property attackers List of pre-placed attackers
 * @property traps List of pre-placed traps
 * @property barricades List of pre-placed barricades
 */
@Serializable
data class InitialData(
    val defenders: List<InitialDefender> = emptyList(),
    val attackers: List<InitialAttacker> = emptyList(),
    val traps: List<InitialTrap> = emptyList(),
    val barricades: List<InitialBarricade> = emptyList()
) {
    companion object {
        /**
         * A shared default with all four lists empty. Because this is a data class, any
         * InitialData() compares equal to it.
         */
        val EMPTY = InitialData()
    }
}
