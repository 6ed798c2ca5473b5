package de.bravorio.defender.save

import kotlinx.serialization.Serializable

/**
 * Container for all player profiles.
 */
@Serializable
data class PlayerProfiles(
    val profiles: List<PlayerProfile>,
    val lastUsedPlayerId: String?
)
