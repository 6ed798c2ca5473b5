/*
 * Draws a witch enemy icon into a Compose DrawScope, placing every shape by fractions of size
 * around centerX and centerY. Hat, brim, face and eyes are drawn inside one scale transform
 * pivoting on the face center, so headScale resizes the head without moving the face. The broom is
 * drawn afterwards, outside the transform, and never scales. Later shapes paint over earlier ones.
 */
package de.bravorio.defender.ui.icon.enemy

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform

fun DrawScope.drawWitchSymbol(
    centerX: Float,
    centerY: Float,
    size: Float,
    headScale: Float = 1f
) {
    val hatColor = Color.Black
    val eyeColor = Color(0xFFFF4500)

    // The face center sits a tenth of size below centerY; with centerY 50 and size 100 it is 60.
    val hcy = centerY + size * 0.1f

    // Witch head, scaled around the face center
    withTransform({
        scale(scaleX = headScale, scaleY = headScale, pivot = androidx.compose.ui.geometry.Offset(centerX, hcy))
    }) {
        // Hat
        val hatPath = Path().apply {
            moveTo(centerX, centerY - size * 0.35f)
            lineTo(centerX - size * 0.25f, centerY - size * 0.05f)
            lineTo(centerX + size * 0.25f, centerY - size * 0.05f)
            close()
        }
        drawPath(hatPath, hatColor)

        // Hat brim
        drawRect(
            color = hatColor,
            topLeft = androidx.compose.ui.geometry.Offset(centerX - size * 0.3f, centerY - size * 0.05f),
            size = androidx.compose.ui.geometry.Size(size * 0.6f, size * 0.06f)
        )

        // Face
        val faceColor = Color(0xFF90EE90)
        // A radius of 0.18 around hcy reaches 0.08 size above centerY, so the face covers the
        // middle of the brim drawn just before it.
        drawCircle(faceColor, radius = size * 0.18f, center = androidx.compose.ui.geometry.Offset(centerX, hcy))
        // Eyes
        drawCircle(eyeColor, radius = size * 0.05f, center = androidx.compose.ui.geometry.Offset(centerX - size * 0.08f, centerY + size * 0.08f))
        drawCircle(eyeColor, radius = size * 0.05f, center = androidx.compose.ui.geometry.Offset(centerX + size * 0.08f, centerY + size * 0.08f))
    }

    // Broom (diagonal)
    val broomS = androidx.compose.ui.graphics.Color(0xFF8B4513)
    val broomD = androidx.compose.ui.graphics.Color(0xFFDAA520)
    // Stroke widths are fixed pixel values, so the broom lines keep the same thickness whatever
    // size is.
    drawLine(
        broomS,
        androidx.compose.ui.geometry.Offset(centerX - size * 0.3f, centerY + size * 0.05f),
        androidx.compose.ui.geometry.Offset(centerX - size * 0.42f, centerY + size * 0.35f),
        strokeWidth = 2f
    )
    // Broom straw fan
    repeat(4) { i ->
        drawLine(
            broomD,
            androidx.compose.ui.geometry.Offset(centerX - size * 0.42f, centerY + size * 0.3f),
            androidx.compose.ui.geometry.Offset(
                centerX - size * 0.48f + i * size * 0.03f,
                centerY + size * 0.42f
            ),
            strokeWidth = 1.5f
        )
    }

}
