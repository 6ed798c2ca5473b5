package de.bravorio.defender.ui

import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.save.fileExportImport
import de.bravorio.defender.utils.currentTimeMillis
import de.bravorio.defender.utils.formatTimestampISO

/**
 * Downloads all saved games and optionally includes game state in a ZIP file.
 *
 * @param includeGameState If true, includes the world map status with each save
 */
internal suspend fun GameViewModel.downloadAllSaveGames(includeGameState: Boolean) {
    // A save whose world-map JSON lookup returns null maps to "" and is then dropped, so it is
    // left out of the archive.
    val allSaves = if (includeGameState) {
        // Replace each save with its JSON including the world map status, dropping empty results
        val saveGamesMap = SaveFileStorage.getAllSaveGamesJson().mapValues { (filename, _) ->
            SaveFileStorage.getSaveGameWithWorldMapJson(filename.removeSuffix(".json")) ?: ""
        }.filterValues { it.isNotEmpty() }

        saveGamesMap
    } else {
        // Collect only the saved games (without current gameState)
        SaveFileStorage.getAllSaveGamesJson()
    }

    // With no saves nothing is exported, so no empty ZIP is produced.
    if (allSaves.isNotEmpty()) {
        // The timestamp keeps the filenames of repeated exports distinct.
        val timestamp = formatTimestampISO(currentTimeMillis())
        val zipFilename = if (includeGameState) {
            "defender-of-bravorio-saves-with-progress-$timestamp.zip"
        } else {
            "defender-of-bravorio-saves-$timestamp.zip"
        }
        fileExportImport.exportZip(zipFilename, allSaves)
    }
}
