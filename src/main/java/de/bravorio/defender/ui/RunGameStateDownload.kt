/*
 * Writes the exported world map progress to a downloadable JSON file whose name contains the
 * current time in ISO format.
 */
package de.bravorio.defender.ui

import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.save.fileExportImport
import de.bravorio.defender.utils.currentTimeMillis
import de.bravorio.defender.utils.formatTimestampISO

/**
 * Export the world map progress as a downloadable JSON file.
 */
internal suspend fun runGameStateDownload() {
    val jsonContent = SaveFileStorage.exportWorldMapProgress()
    // Exports made at different times get different filenames.
    val timestamp = formatTimestampISO(currentTimeMillis())
    val filename = "game-progress-$timestamp.json"
    fileExportImport.exportFile(filename, jsonContent)
}
