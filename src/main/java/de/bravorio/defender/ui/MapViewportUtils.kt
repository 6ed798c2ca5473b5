/*
 * Limits a map's pan offsets to a symmetric range derived from the scale and the two sizes.
 */
package de.bravorio.defender.ui

import androidx.compose.ui.unit.IntSize
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

internal fun constrainMapOffsets(
    newOffsetX: Float,
    newOffsetY: Float,
    currentScale: Float,
    containerSize: IntSize,
    contentSize: IntSize
): Pair<Float, Float> {
    // Content with no measured size leaves the offsets unclamped.
    if (contentSize.width == 0 || contentSize.height == 0) return newOffsetX to newOffsetY

    val scaledWidth = contentSize.width * currentScale
    val scaledHeight = contentSize.height * currentScale

    // Example: content 1000 wide at scale 2 in an 800-wide container allows ±600. Content that
    // fits uses the container's scaled growth instead, which is zero at scale 1 or less.
    val maxOffsetX = if (scaledWidth > containerSize.width) {
        (scaledWidth - containerSize.width) / 2f
    } else {
        ((containerSize.width * (currentScale - 1f)) / 2f).coerceAtLeast(0f)
    }

    val maxOffsetY = if (scaledHeight > containerSize.height) {
        (scaledHeight - containerSize.height) / 2f
    } else {
        ((containerSize.height * (currentScale - 1f)) / 2f).coerceAtLeast(0f)
    }

    return newOffsetX.coerceIn(-maxOffsetX, maxOffsetX) to newOffsetY.coerceIn(-maxOffsetY, maxOffsetY)
}
