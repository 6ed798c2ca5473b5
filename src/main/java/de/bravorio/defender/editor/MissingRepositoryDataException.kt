/*
 * Signals missing or empty repository data categories, listing them in the message.
 */
package de.bravorio.defender.editor

/**
 * An empty list still builds the exception, with nothing after the colon.
 */
class MissingRepositoryDataException(
    val missingCategories: List<String>
) : Exception("Missing or empty repository data categories: ${missingCategories.joinToString(", ")}")
