package de.bravorio.defender.save

import de.bravorio.defender.model.Achievement
import de.bravorio.defender.model.PlayerAbilities

/**
 * Player-wide data kept alongside the player profile.
 */
data class PlayerProfileData(
    val achievements: List<Achievement>,
    val abilities: PlayerAbilities
)
