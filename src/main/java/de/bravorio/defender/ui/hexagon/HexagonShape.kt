package de.bravorio.defender.ui.hexagon

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Custom shape for hexagonal tiles with a pointy top.
 * This creates a regular hexagon suitable for hexagonal grid alignment.
 */
class HexagonShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path().apply {
            val width = size.width
            val height = size.height
            val centerX = width / 2f
            val centerY = height / 2f
            // The smaller side sets the radius so the hexagon fits non-square bounds; a 40x60 size
            // gives radius 20, centred with 10 spare above and below.
            val radius = minOf(width, height) / 2f
            
            // Start from the top point and go clockwise
            moveTo(centerX, centerY - radius) // 90° - top (pointy)
            // sqrt(3)/2 is cos 30°: with radius 20, side vertices sit at x = center ± 17.32 and y
            // = center ± 10, leaving gaps at the left and right edges.
            lineTo(centerX + radius * kotlin.math.sqrt(3.0).toFloat() / 2f, centerY - radius / 2f) // 30° - top-right
            lineTo(centerX + radius * kotlin.math.sqrt(3.0).toFloat() / 2f, centerY + radius / 2f) // 330° - bottom-right
            lineTo(centerX, centerY + radius) // 270° - bottom (pointy)
            lineTo(centerX - radius * kotlin.math.sqrt(3.0).toFloat() / 2f, centerY + radius / 2f) // 210° - bottom-left
            lineTo(centerX - radius * kotlin.math.sqrt(3.0).toFloat() / 2f, centerY - radius / 2f) // 150° - top-left
            close()
        }
        return Outline.Generic(path)
    }
}
