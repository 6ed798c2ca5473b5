package de.bravorio.defender.save

/**
 * Represents an imported file with its name and content.
 */
data class ImportedFile(
    val filename: String,
    val content: String
)
