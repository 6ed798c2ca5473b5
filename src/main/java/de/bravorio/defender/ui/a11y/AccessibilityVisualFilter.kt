/*
 * Builds a 4x5 color matrix from the high-contrast flag and a color-blind palette, then applies it
 * as a color filter over drawn content. createAccessibilityColorMatrix returns the raw values, or
 * null when no effect is needed, and the modifier returns itself unchanged on null.
 */
package de.bravorio.defender.ui.a11y

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint

internal fun createAccessibilityColorMatrix(
    highContrastEnabled: Boolean,
    colorBlindPalette: ColorBlindPalette
): FloatArray? {
    // Every RGB coefficient in each branch is multiplied by this factor, so high contrast combines
    // with any palette.
    val contrast = if (highContrastEnabled) 1.3f else 1f

    val colorMatrix = when (colorBlindPalette) {
        ColorBlindPalette.OFF -> contrastMatrix(contrast)

        // Approximations using matrix.
        ColorBlindPalette.DEUTERANOPIA -> ColorMatrix(
            floatArrayOf(
                0.625f * contrast, 0.375f * contrast, 0f, 0f, 0f,
                0.700f * contrast, 0.300f * contrast, 0f, 0f, 0f,
                0f, 0.300f * contrast, 0.700f * contrast, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        ColorBlindPalette.PROTANOPIA -> ColorMatrix(
            floatArrayOf(
                0.567f * contrast, 0.433f * contrast, 0f, 0f, 0f,
                0.558f * contrast, 0.442f * contrast, 0f, 0f, 0f,
                0f, 0.242f * contrast, 0.758f * contrast, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        ColorBlindPalette.TRITANOPIA -> ColorMatrix(
            floatArrayOf(
                0.950f * contrast, 0.050f * contrast, 0f, 0f, 0f,
                0f, 0.433f * contrast, 0.567f * contrast, 0f, 0f,
                0f, 0.475f * contrast, 0.525f * contrast, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

    // With both options off, the already built identity matrix is discarded and null means no
    // filter.
    if (!highContrastEnabled && colorBlindPalette == ColorBlindPalette.OFF) return null

    return colorMatrix.values
}

private fun contrastMatrix(contrast: Float): ColorMatrix {
    // This offset keeps mid-gray fixed: at contrast 1.3, translate is 128 × -0.3 = -38.4, so a
    // channel value of 128 maps to 166.4 - 38.4 = 128.
    val translate = 128f * (1f - contrast)
    return ColorMatrix(
        floatArrayOf(
            contrast, 0f, 0f, 0f, translate,
            0f, contrast, 0f, 0f, translate,
            0f, 0f, contrast, 0f, translate,
            0f, 0f, 0f, 1f, 0f
        )
    )
}

fun Modifier.accessibilityVisualFilter(
    highContrastEnabled: Boolean,
    colorBlindPalette: ColorBlindPalette
): Modifier {
    val matrixValues = createAccessibilityColorMatrix(highContrastEnabled, colorBlindPalette) ?: return this
    return this.drawWithContent {
        val canvas = drawContext.canvas
        val bounds = Rect(0f, 0f, size.width, size.height)
        val paint = Paint().apply {
            colorFilter = ColorFilter.colorMatrix(ColorMatrix(matrixValues))
        }
        // Content is drawn into an offscreen layer, and restore composites that layer through the
        // paint's filter, so restore must follow drawContent.
        canvas.saveLayer(bounds, paint)
        drawContent()
        canvas.restore()
    }
}
