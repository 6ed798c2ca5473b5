package de.bravorio.defender.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toComposeImageBitmap
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.utils.appDataDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.skia.Image
import java.io.File

/**
 * Remembers the map background image for [mapId].
 *
 * The image is only loaded when level map images are enabled in [AppSettings]
 * and a map ID is given; otherwise an empty, non-loading state is returned.
 */
@Composable
fun rememberMapImageState(mapId: String?): MapImageState {
    val useLevelMapImage = AppSettings.useLevelMapImage.value
    var painter by remember(mapId, useLevelMapImage) { mutableStateOf<Painter?>(null) }
    // Starts true whenever a load will run, so the first frame already reports loading before the
    // effect begins.
    var isLoading by remember(mapId, useLevelMapImage) { mutableStateOf(useLevelMapImage && mapId != null) }

    // Changing either key cancels the running load, so an image for the previous map is never
    // assigned.
    LaunchedEffect(mapId, useLevelMapImage) {
        if (useLevelMapImage && mapId != null) {
            isLoading = true
            // Load and decode off the main thread
            val result = withContext(Dispatchers.Default) {
                val bytes = MapImageProvider.loadMapImageBytes(mapId)
                if (bytes != null) {
                    MapImageProvider.decodeImageBitmap(bytes)?.let { BitmapPainter(it) }
                } else {
                    null
                }
            }
            // Null when the bytes are missing or decoding fails, which leaves no painter and no
            // loading.
            painter = result
            isLoading = false
        } else {
            painter = null
            isLoading = false
        }
    }

    return if (useLevelMapImage && mapId != null) {
        MapImageState(painter, isLoading)
    } else {
        MapImageState(null, false)
    }
}

/**
 * Returns the map background painter for [mapId], or null if none is available.
 */
@Composable
fun rememberMapImagePainter(mapId: String?): Painter? = rememberMapImageState(mapId).painter

/**
 * The maps' background images, as the map editor generates them: `maps/<id>.png` in the user's,
 * the community's or the official game data, the first one found.
 */
object MapImageProvider {
    fun loadMapImageBytes(mapId: String): ByteArray? =
        listOf("user", "community", "official")
            .map { File(appDataDir(), "gamedata/$it/maps/$mapId.png") }
            .firstOrNull { it.isFile }?.readBytes()

    fun decodeImageBitmap(bytes: ByteArray): ImageBitmap? =
        runCatching { Image.makeFromEncoded(bytes).toComposeImageBitmap() }.getOrNull()
}
