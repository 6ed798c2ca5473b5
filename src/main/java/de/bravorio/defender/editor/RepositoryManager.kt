package de.bravorio.defender.editor

import de.bravorio.defender.utils.currentTimeMillis
import de.bravorio.defender.utils.formatTimestampISO
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The official game data that ships with the game, under `repository/` on the class path
 * (`index.json` lists its files). It is copied into the game data's `official` folder on every
 * start, so changes to official data last only until the next start.
 */
object RepositoryManager {
    /** Where the official data lies on the class path. */
    internal var root = "repository/"
    private const val OFFICIAL = "official/"
    private val categories = listOf("maps", "levels", "sequence", "worldmap")

    private val storage: FileStorage get() = getFileStorage()

    private fun readRepositoryBytes(path: String): ByteArray? =
        javaClass.classLoader.getResourceAsStream(root + path)?.use { it.readBytes() } ?: readPlatformRepositoryBytes(path)

    private fun repositoryFiles(): List<String> =
        readRepositoryBytes("index.json")?.let {
            runCatching { Json.decodeFromString(ListSerializer(String.serializer()), it.decodeToString()) }.getOrNull()
        } ?: emptyList()

    private fun categoryOf(path: String): String = path.substringBefore('/').removeSuffix(".json")

    /** The repository's files that hold data, by path; throws for categories without any. */
    private fun repositoryContents(): Map<String, String> {
        val contents = repositoryFiles()
            .mapNotNull { path -> readRepositoryBytes(path)?.decodeToString()?.takeIf { it.isNotBlank() }?.let { path to it } }
            .toMap()
        val missing = categories.filter { category -> contents.keys.none { categoryOf(it) == category } }
        if (missing.isNotEmpty()) throw MissingRepositoryDataException(missing)
        return contents
    }

    /** Copies all official data into the game data; throws [MissingRepositoryDataException]. */
    fun installOfficialData() {
        repositoryContents().forEach { (path, text) -> storage.writeText(OFFICIAL + path, text) }
    }

    /** The repository files that the game data lacks, or null when it has them all. */
    fun detectNewRepositoryFiles(): List<String>? =
        repositoryFiles().filter { storage.readText(OFFICIAL + it) == null }.ifEmpty { null }

    /** Copies the new repository files into the game data and loads them; false on failure. */
    fun syncNewRepositoryFiles(): Boolean = runCatching {
        repositoryContents().filterKeys { storage.readText(OFFICIAL + it) == null }
            .forEach { (path, text) -> storage.writeText(OFFICIAL + path, text) }
        EditorStorage.loadAll()
    }.isSuccess

    /**
     * Moves the whole game data to a backup folder beside it and installs the official data anew.
     * Returns the backup's path, or null on failure.
     */
    fun restoreFromRepository(): String? = runCatching {
        val root = DesktopFileStorage().root
        val backup = File(root.parentFile, "gamedata-backup-${formatTimestampISO(currentTimeMillis())}")
        if (root.exists() && !root.renameTo(backup)) error("could not move $root")
        installOfficialData()
        EditorStorage.loadAll()
        backup.path
    }.getOrNull()
}
