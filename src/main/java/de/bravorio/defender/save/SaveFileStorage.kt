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

    internal fun writeWorldMapStatus(progress: Map<String, LevelStatus>) {
        progressFile()?.writeText(json.encodeToString(progressSerializer, progress))
    }

    fun saveWorldMapStatus(worldLevels: List<WorldLevel>) {
        writeWorldMapStatus(worldLevels.mapNotNull { w -> w.level.editorLevelId?.let { it to w.status } }.toMap())
    }

    /** The current player's world-map progress as JSON. */
    fun exportWorldMapProgress(): String = json.encodeToString(progressSerializer, loadWorldMapStatus())

    /** World-map progress exported before, or null if [data] is none. */
    fun parseWorldMapProgress(data: String): Map<String, LevelStatus>? = runCatching { json.decodeFromString(progressSerializer, data) }.getOrNull()

    private fun savesDir(): File? = progressFile()?.let { File(it.parentFile, "saves").apply { mkdirs() } }

    /** Stores [save] under its id, replacing a save with the same id. */
    fun writeSaveGame(save: SaveGameMetadata) {
        savesDir()?.let { File(it, "${save.id}.json").writeText(json.encodeToString(SaveGameMetadata.serializer(), save)) }
    }

    /** The current player's saved game [id], or null. */
    fun readSaveGame(id: String): SaveGameMetadata? = getSaveGameJson(id)?.let(::parseSaveGame)

    /** The current player's saves, unreadable files left out. */
    fun listSaveGames(): List<SaveGameMetadata> = getAllSaveGamesJson().values.mapNotNull(::parseSaveGame)

    fun deleteSaveGame(id: String): Boolean = savesDir()?.let { File(it, "$id.json").delete() } ?: false

    /** Save [id] as its file holds it, or null. */
    fun getSaveGameJson(id: String): String? = savesDir()?.let { File(it, "$id.json") }?.takeIf { it.isFile }?.readText()

    /** Every save of the current player as its file name and JSON. */
    fun getAllSaveGamesJson(): Map<String, String> =
        savesDir()?.listFiles { f -> f.extension == "json" }?.sortedBy { it.name }?.associate { it.name to it.readText() } ?: emptyMap()

    /** Save [id] together with the current player's world-map progress, as one JSON object. */
    fun getSaveGameWithWorldMapJson(id: String): String? = readSaveGame(id)?.let {
        json.encodeToString(SaveWithProgress.serializer(), SaveWithProgress(it, loadWorldMapStatus()))
    }

    private fun parseSaveGame(text: String): SaveGameMetadata? =
        runCatching { json.decodeFromString(SaveGameMetadata.serializer(), text) }.getOrNull()

    /**
     * Reads an uploaded save: a plain save, or one with world-map progress (which then raises the
     * current player's). Null for anything else.
     */
    fun parseUpload(text: String): SaveGameMetadata? = parseSaveGame(text)
        ?: runCatching { json.decodeFromString(SaveWithProgress.serializer(), text) }.getOrNull()?.let { upload ->
            // Progress is only ever raised: each level keeps the better of the two statuses.
            val current = loadWorldMapStatus()
            writeWorldMapStatus(current + upload.worldMapStatus.mapValues { (id, status) -> maxOf(status, current[id] ?: status) })
            upload.saveGame
        }
}

/** A save exported with the world-map progress of its player. */
@kotlinx.serialization.Serializable
data class SaveWithProgress(val saveGame: SaveGameMetadata, val worldMapStatus: Map<String, LevelStatus>)
