/*
 * Produces pixels for the validated map from a save result, returned as a nullable array plus two
 * integer dimensions.
 */
package de.bravorio.defender.ui.editor.map

import de.bravorio.defender.editor.EditorStorage

/**
 * Generate image pixels and dimensions.
 */
internal class GenerateMapPixelsTask(
    private val saveResult: EditorStorage.MapSaveResult
) {
    suspend operator fun invoke(): Triple<IntArray?, Int, Int> {
        return EditorStorage.generateMapPixels(saveResult.validatedMap)
    }
}
