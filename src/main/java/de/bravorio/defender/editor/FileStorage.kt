package de.bravorio.defender.editor

import de.bravorio.defender.utils.appDataDir
import java.io.File

/**
 * Text files of the game data, by paths relative to the game-data folder.
 */
interface FileStorage {
    fun readText(path: String): String?

    fun writeText(path: String, text: String)

    /** Names of the files in [dir], sorted. */
    fun listFiles(dir: String): List<String>

    fun delete(path: String)
}

/**
 * Game data in the `gamedata` folder of the data folder.
 */
class DesktopFileStorage : FileStorage {
    val root: File get() = File(appDataDir(), "gamedata")

    override fun readText(path: String): String? = File(root, path).takeIf { it.isFile }?.readText()

    override fun writeText(path: String, text: String) {
        File(root, path).apply { parentFile.mkdirs() }.writeText(text)
    }

    override fun listFiles(dir: String): List<String> =
        File(root, dir).listFiles { file -> file.isFile && file.name.endsWith(".json") }?.map { it.name }?.sorted() ?: emptyList()

    override fun delete(path: String) {
        File(root, path).delete()
    }
}
