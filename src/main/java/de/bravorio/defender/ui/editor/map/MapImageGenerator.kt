package de.bravorio.defender.ui.editor.map

import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.ui.MapImageProvider

/**
 * Draws a map's tiles to a PNG beside the map, where [MapImageProvider] finds it for the levels on
 * that map.
 */
object MapImageGenerator {
    /** The new PNG's bytes, or null with [wasRegenerated] false when the stored image was the same. */
    class Result(val pixels: ByteArray?, val wasRegenerated: Boolean)

    /** Draws the map, reporting the steps "generating" and "compressing" to [onStatus]. */
    fun generate(map: EditorMap, onStatus: (String) -> Unit): Result {
        onStatus("generating")
        val (pixels, width, height) = EditorStorage.generateMapPixels(map)
        onStatus("compressing")
        val bytes = EditorStorage.encodeMapImage(checkNotNull(pixels), width, height)
        if (EditorStorage.readMapImage(map)?.contentEquals(bytes) == true) return Result(null, false)
        EditorStorage.compressAndSaveMapImage(map, pixels, width, height)
        return Result(bytes, true)
    }
}

/** The map's stored image (PNG bytes), or null. */
fun readMapImageAsPixels(map: EditorMap, isCommunity: Boolean): ByteArray? =
    EditorStorage.readMapImage(if (isCommunity) map.copy(community = true) else map)

/** The PNG as a painter, or null when it cannot be decoded. */
fun ByteArray.toBitmapPainter(): Painter? = MapImageProvider.decodeImageBitmap(this)?.let { BitmapPainter(it) }
