/*
 * Compresses a width-by-height pixel array and saves it as the image of the validated map held in
 * an earlier save result, returning EditorStorage's Long.
 */
package de.bravorio.defender.ui.editor.map

import de.bravorio.defender.editor.EditorStorage

/**
 * Compress and save the map image.
 */
internal class CompressMapImageTask(
    private val saveResult: EditorStorage.MapSaveResult,
    private val pixels: IntArray,
    private val width: Int,
    private val height: Int
) {
    suspend operator fun invoke(): Long {
        return EditorStorage.compressAndSaveMapImage(saveResult.validatedMap, pixels, width, height)
    }
}
