package de.bravorio.defender.save

import kotlinx.serialization.Serializable
import de.bravorio.defender.model.Achievement
import de.bravorio.defender.model.PlayerAbilities

/**
 * Represents a player profile with name and statistics.
 */
@Serializable
data class PlayerProfile(
    val id: String,  // Unique ID for the player
    val name: String,  // Player's custom name
    val createdAt: Long,
    val lastPlayedAt: Long,
    val achievements: List<Achievement> = emptyList(),  // Achievements collected by this player
    val abilities: PlayerAbilities = PlayerAbilities(),  // Permanent abilities of this player
    val remoteUsername: String? = null,  // Username linked to this player on the remote server
    val alwaysLogin: Boolean = false,
    val useRemoteSettings: Boolean = true
)
