package de.bravorio.defender.save

/**
 * Interface for file export/import operations.
 * Platform-specific implementations handle the file I/O.
 */
interface FileExportImport {
    /**
     * Export a file with the given filename and content.
     *
     * @param filename The filename to save (e.g., "save_slot_1_Level1.json")
     * @param content The file content as a string
     * @return true if successful, false otherwise
     */
    suspend fun exportFile(filename: String, content: String): Boolean

    /**
     * Export a ZIP archive containing multiple files.
     *
     * @param zipFilename The filename for the ZIP file (e.g., "backup_2024.zip")
     * @param files Map of filename to content
     * @return true if successful, false otherwise
     */
    suspend fun exportZip(zipFilename: String, files: Map<String, String>): Boolean

    /**
     * Import file(s) from the user's device.
     *
     * @return List of imported files with their contents
     */
    suspend fun importFiles(): List<ImportedFile>
}
