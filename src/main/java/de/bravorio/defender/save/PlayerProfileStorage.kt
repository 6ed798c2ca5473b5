package de.bravorio.defender.save

import de.bravorio.defender.utils.appDataDir
import de.bravorio.defender.utils.currentTimeMillis
import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID

/**
 * Keeps the player profiles and the last used player in `players.json` in the data folder; each
 * player's own data (progress, saves) lives in a folder of its own under `players/`.
 */
object PlayerProfileStorage {
    private val json = Json { ignoreUnknownKeys = true }

    private val file: File get() = File(appDataDir(), "players.json")

    private fun read(): Result<PlayerProfiles> = runCatching { json.decodeFromString(PlayerProfiles.serializer(), file.readText()) }

    fun load(): PlayerProfiles = read().getOrNull() ?: PlayerProfiles(emptyList(), null)

    /** Like [load], but an existing file that cannot be read is kept as `players.json.bak` before it is overwritten. */
    private fun loadForUpdate(): PlayerProfiles =
        read().getOrElse {
            if (file.exists()) file.copyTo(File(file.path + ".bak"), overwrite = true)
            PlayerProfiles(emptyList(), null)
        }

    private fun save(profiles: PlayerProfiles) {
        file.writeText(json.encodeToString(PlayerProfiles.serializer(), profiles))
    }

    /** The folder that holds one player's own data. */
    fun playerDir(playerId: String): File = File(appDataDir(), "players/$playerId").apply { mkdirs() }

    /** Adds a new player and makes it the last used one. */
    fun createProfile(name: String): PlayerProfile {
        val now = currentTimeMillis()
        val profile = PlayerProfile(id = UUID.randomUUID().toString(), name = name, createdAt = now, lastPlayedAt = now)
        save(PlayerProfiles(loadForUpdate().profiles + profile, profile.id))
        return profile
    }

    /** Replaces the stored profile with the same id. */
    fun updateProfile(profile: PlayerProfile) {
        val stored = loadForUpdate()
        save(stored.copy(profiles = stored.profiles.map { if (it.id == profile.id) profile else it }))
    }

    /** Makes [playerId] the last used player and notes when it was last played; null for an unknown id. */
    fun selectProfile(playerId: String): PlayerProfile? {
        val stored = loadForUpdate()
        if (stored.profiles.none { it.id == playerId }) return null
        val profiles = stored.profiles.map { if (it.id == playerId) it.copy(lastPlayedAt = currentTimeMillis()) else it }
        save(PlayerProfiles(profiles, playerId))
        return profiles.find { it.id == playerId }
    }

    /** Removes a player with all of its own data. */
    fun deleteProfile(playerId: String) {
        val stored = loadForUpdate()
        save(
            PlayerProfiles(
                stored.profiles.filter { it.id != playerId },
                stored.lastUsedPlayerId.takeIf { it != playerId },
            )
        )
        playerDir(playerId).deleteRecursively()
    }
}
