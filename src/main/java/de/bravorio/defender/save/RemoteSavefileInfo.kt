package de.bravorio.defender.save

import kotlinx.serialization.Serializable

/**
 * Represents a savefile entry from the remote server.
 */
@Serializable
data class RemoteSavefileInfo(
    val saveId: String,
    val data: String,
    val updatedAt: String
)
