package de.bravorio.defender.save

/**
 * Container for all player profiles.
 */
data class PlayerProfiles(
    val profiles: List<PlayerProfile>,
    val lastUsedPlayerId: String?
)
