package de.bravorio.defender.save

import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.WorldLevel
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The current player's saved data, in the player's own folder: the world-map progress, keyed by
 * editor level id, and the saved games in `saves/<id>.json`.
 */
object SaveFileStorage {
    private val progressSerializer = MapSerializer(String.serializer(), LevelStatus.serializer())
    private val json = Json { prettyPrint = true }

    private fun progressFile(): File? =
        PlayerProfileStorage.load().lastUsedPlayerId?.let { File(PlayerProfileStorage.playerDir(it), "worldmap-progress.json") }

    /** The current player's level statuses; empty without a player or saved progress. */
    fun loadWorldMapStatus(): Map<String, LevelStatus> =
        progressFile()?.takeIf { it.isFile }
            ?.let { runCatching { json.decodeFromString(progressSerializer, it.readText()) }.getOrNull() }
            ?: emptyMap()

    private fun writeWorldMapStatus(progress: Map<String, LevelStatus>) {
        progressFile()?.writeText(json.encodeToString(progressSerializer, progress))
    }

    fun saveWorldMapStatus(worldLevels: List<WorldLevel>) {
        writeWorldMapStatus(worldLevels.mapNotNull { w -> w.level.editorLevelId?.let { it to w.status } }.toMap())
    }

    /** The current player's world-map progress as JSON. */
    fun exportWorldMapProgress(): String = json.encodeToString(progressSerializer, loadWorldMapStatus())

    /** Takes world-map progress exported before as the current player's; false if [data] is none. */
    fun importWorldMapProgress(data: String): Boolean {
        val progress = runCatching { json.decodeFromString(progressSerializer, data) }.getOrNull() ?: return false
        writeWorldMapStatus(progress)
        return true
    }

    private fun savesDir(): File? = progressFile()?.let { File(it.parentFile, "saves").apply { mkdirs() } }

    /** Stores [save] under its id, replacing a save with the same id. */
    fun writeSaveGame(save: SaveGameMetadata) {
        savesDir()?.let { File(it, "${save.id}.json").writeText(json.encodeToString(SaveGameMetadata.serializer(), save)) }
    }

    /** The current player's saved game [id], or null. */
    fun readSaveGame(id: String): SaveGameMetadata? =
        savesDir()?.let { File(it, "$id.json") }?.takeIf { it.isFile }
            ?.let { runCatching { json.decodeFromString(SaveGameMetadata.serializer(), it.readText()) }.getOrNull() }
}
