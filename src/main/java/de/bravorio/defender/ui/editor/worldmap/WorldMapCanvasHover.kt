/*
 * Reports which image point the pointer hovers over on the world map canvas, or null when it
 * leaves, converting positions through the letterbox geometry below.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.IntSize
import de.bravorio.defender.editor.WorldMapPoint

internal suspend fun AwaitPointerEventScope.trackWorldMapHover(
    imageAspectRatio: Float,
    onHoverChange: (WorldMapPoint?) -> Unit
) {
    // Loops until the pointer input coroutine is cancelled; presses and other event types are
    // ignored.
    while (true) {
        val event = awaitPointerEvent()
        // An event with no changes is skipped.
        val change = event.changes.firstOrNull() ?: continue
        val pos = change.position

        if (event.type == PointerEventType.Move || event.type == PointerEventType.Enter) {
            onHoverChange(size.worldMapPointAt(pos, imageAspectRatio))
        } else if (event.type == PointerEventType.Exit) {
            onHoverChange(null)
        }
    }
}

/** The point of the image under [pos] on a canvas of this size, the image letterboxed into it. */
internal fun IntSize.worldMapPointAt(pos: Offset, imageAspectRatio: Float): WorldMapPoint {
    val canvasWidth = width.toFloat()
    val canvasHeight = height.toFloat()
    val containerAspectRatio = canvasWidth / canvasHeight

    // Example: a 2000 by 1000 canvas with ratio 1.5 gets a 1500 by 1000 image offset 250 across,
    // so x 1000 maps to 500.
    val (imageWidth, imageHeight, offsetX, offsetY) =
        if (containerAspectRatio > imageAspectRatio) {
            val h = canvasHeight
            val w = h * imageAspectRatio
            listOf(w, h, (canvasWidth - w) / 2f, 0f)
        } else {
            val w = canvasWidth
            val h = w / imageAspectRatio
            listOf(w, h, 0f, (canvasHeight - h) / 2f)
        }

    // Map the pointer position into the image's 0..1000 coordinate space
    val normalizedX = ((pos.x - offsetX) / imageWidth * 1000).toInt().coerceIn(0, 1000)
    // Points in the bars beside or above the image clamp to 0 or 1000.
    val normalizedY = ((pos.y - offsetY) / imageHeight * 1000).toInt().coerceIn(0, 1000)
    return WorldMapPoint(normalizedX, normalizedY)
}
