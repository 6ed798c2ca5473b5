/*
 * Draws the hooded enemy icon onto a Compose DrawScope from plain path, circle and line calls,
 * with every coordinate given as a fraction of size around the center point. Shapes are painted
 * back to front: robe, hood, face, runes, staff, claws and finally the aura. The optional outline
 * strokes only the robe, and headScale enlarges only the face group.
 */
package de.bravorio.defender.ui.icon.enemy

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform

/**
 * Ewhad - Shadow Caster (Schattenwirker)
 * Hooded figure with runes, a clawed staff and a magical aura.
 */
fun DrawScope.drawEwhadSymbol(
    centerX: Float,
    centerY: Float,
    size: Float,
    outlineColor: Color? = null,
    headScale: Float = 1.0f,
) {
    // The head sits slightly above the center; with size 100 and centerY 0 it is at y -5.
    val headCenterY = centerY - size * 0.05f

    // Robe
    val robePath = Path().apply {
        moveTo(centerX, centerY - size * 0.45f)
        lineTo(centerX - size * 0.35f, centerY + size * 0.35f)
        lineTo(centerX + size * 0.35f, centerY + size * 0.35f)
        close()
    }
    drawPath(robePath, Color(0xFF0A0015))
    // With a null outlineColor the robe stays unstroked; the 3f width is fixed and does not grow
    // with size.
    outlineColor?.let {
        drawPath(robePath, it, style = Stroke(width = 3f))
    }

    // Hood
    val hoodPath = Path().apply {
        // The hood outline runs from the apex at -0.50 out to both sides and back in to -0.45, so
        // it covers only a thin band above the robe.
        moveTo(centerX, centerY - size * 0.50f)
        lineTo(centerX - size * 0.35f, centerY - size * 0.10f)
        lineTo(centerX - size * 0.30f, centerY - size * 0.15f)
        lineTo(centerX, centerY - size * 0.45f)
        lineTo(centerX + size * 0.30f, centerY - size * 0.15f)
        lineTo(centerX + size * 0.35f, centerY - size * 0.10f)
        close()
    }
    drawPath(hoodPath, Color.Black)

    // Face, scaled around the head center
    withTransform({
        // Scaling pivots on the head center, so the face grows in place; headScale 1.5 with size
        // 100 gives a face radius of 30.
        scale(headScale, headScale, Offset(centerX, headCenterY))
    }) {
        drawCircle(Color(0xFFD3D3D3), size * 0.20f, Offset(centerX, headCenterY))
        // The eyes sit at -0.10, above the head center, and move outward with the scale.
        drawCircle(Color.Black, size * 0.08f, Offset(centerX - size * 0.10f, centerY - size * 0.10f))
        drawCircle(Color.Black, size * 0.08f, Offset(centerX + size * 0.10f, centerY - size * 0.10f))
        drawCircle(Color(0xFFFF0000), size * 0.04f, Offset(centerX - size * 0.10f, centerY - size * 0.10f))
        drawCircle(Color(0xFFFF0000), size * 0.04f, Offset(centerX + size * 0.10f, centerY - size * 0.10f))
    }

    // Magical symbols (rune triangles above)
    for (i in -1..1) {
        val runePath = Path().apply {
            // The offsets -1, 0 and 1 place the three runes at -0.15, 0 and +0.15 size; with size
            // 100 that is -15, 0 and 15.
            val x = centerX + i * size * 0.15f
            moveTo(x, centerY - size * 0.45f)
            lineTo(x - size * 0.05f, centerY - size * 0.35f)
            lineTo(x + size * 0.05f, centerY - size * 0.35f)
            close()
        }
        drawPath(runePath, Color(0xFFFFD700))
    }

    // Staff
    drawLine(
        Color(0xFF3A0060),
        Offset(centerX + size * 0.35f, centerY - size * 0.20f),
        Offset(centerX + size * 0.45f, centerY + size * 0.45f),
        strokeWidth = 4f,
    )
    // Staff end with claws
    drawLine(
        Color(0xFF8B00FF),
        Offset(centerX + size * 0.35f, centerY - size * 0.25f),
        Offset(centerX + size * 0.45f, centerY - size * 0.35f),
        strokeWidth = 3f,
    )
    // All three claws end at the same tip.
    drawLine(
        Color(0xFF8B00FF),
        Offset(centerX + size * 0.45f, centerY - size * 0.25f),
        Offset(centerX + size * 0.45f, centerY - size * 0.35f),
        strokeWidth = 3f,
    )
    // The claws are drawn after the staff, so they stay visible where they overlap it.
    drawLine(
        Color(0xFF8B00FF),
        Offset(centerX + size * 0.55f, centerY - size * 0.25f),
        Offset(centerX + size * 0.45f, centerY - size * 0.35f),
        strokeWidth = 3f,
    )
    // Translucent magical aura
    drawCircle(Color(0xFF4B0082).copy(alpha = 0.3f), size * 0.5f, Offset(centerX, centerY))
}
