/*
 * Looks for new official repository files and, when any are found, syncs them. The optional world
 * map reload callback runs only if the sync reports success.
 */
package de.bravorio.defender.ui.worldmap

import de.bravorio.defender.config.LogConfig
import de.bravorio.defender.editor.RepositoryManager

suspend fun checkForNewOfficialContent(onReloadWorldMap: (() -> Unit)?) {
    try {
        val newRepoData = RepositoryManager.detectNewRepositoryFiles()
        if (newRepoData != null) {
            if (LogConfig.ENABLE_UI_LOGGING) println("Detected new official content, auto-syncing...")
            val syncSuccess = RepositoryManager.syncNewRepositoryFiles()
            if (syncSuccess) {
                println("Successfully synced new official content")
                // A null callback means no reload happens after a successful sync.
                onReloadWorldMap?.invoke()
            } else {
                if (LogConfig.ENABLE_UI_LOGGING) println("Failed to sync official content")
            }
        }
    } catch (e: Exception) {
        // Any Exception from detection or sync stops here, so the check ends quietly apart from
        // the optional log line.
        if (LogConfig.ENABLE_UI_LOGGING) println("Info: Repository check skipped - ${e.message}")
    }
}
