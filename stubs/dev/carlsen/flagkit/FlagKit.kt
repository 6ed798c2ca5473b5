// Stand-in for the FlagKit flag library, which no registry here serves: each known country code
// gets a plain placeholder flag, one solid rectangle in a colour of its own.
package dev.carlsen.flagkit

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object FlagKit {
    private val colors = mapOf(
        "GB" to Color(0xFF012169),
        "DE" to Color(0xFFFFCE00),
        "ES" to Color(0xFFC60B1E),
        "IT" to Color(0xFF009246),
    )

    /** The flag for a two-letter country code, or null for a code without a flag. */
    fun getFlag(countryCode: String): ImageVector? {
        val color = colors[countryCode.uppercase()] ?: return null
        return ImageVector.Builder(countryCode, 30.dp, 20.dp, 30f, 20f).apply {
            path(fill = SolidColor(color)) {
                moveTo(0f, 0f)
                lineTo(30f, 0f)
                lineTo(30f, 20f)
                lineTo(0f, 20f)
                close()
            }
        }.build()
    }
}
