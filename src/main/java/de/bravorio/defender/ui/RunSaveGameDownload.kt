package de.bravorio.defender.ui

import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.save.fileExportImport

/**
 * Export a save game as a downloadable JSON file.
 * @param includeGameState If true, includes the world map progress.
 */
internal suspend fun runSaveGameDownload(includeGameState: Boolean, saveId: String) {
    val jsonContent = if (includeGameState) {
        SaveFileStorage.getSaveGameWithWorldMapJson(saveId)
    } else {
        SaveFileStorage.getSaveGameJson(saveId)
    }
    // A null result exports nothing and reports no failure to the caller.
    if (jsonContent != null) {
        // The suffix tells exports with world map progress apart from plain saves.
        val filename = if (includeGameState) "${saveId}_with_progress.json" else "$saveId.json"
        fileExportImport.exportFile(filename, jsonContent)
    }
}
