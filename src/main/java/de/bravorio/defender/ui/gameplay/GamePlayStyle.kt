/*
 * Holds the gameplay screen's fixed colours, text sizes, button width, icon sizes and spacings as
 * constants, plus one rule that picks a readable text colour for a background. That rule returns
 * black only when luminance is above 0.5, so white (luminance 1) gets black and black (0) or
 * exactly 0.5 gets white.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The gameplay screen's colours. */
object GamePlayColors {
    val warningDeep = Color(0xFFE65100)
    val dangerCardBackground = Color(0xFFFFCDD2)
    val infoDark = Color(0xFF0D47A1)
    val disabledButton = Color(0xFF9E9E9E)
    val disabledButtonText = Color(0xFFEEEEEE)
    val yellow = Color(0xFFFFEB3B)

    /** Black on light backgrounds, white on dark ones. */
    fun readableContentColor(background: Color): Color = if (background.luminance() > 0.5f) Color.Black else Color.White
}

/** The gameplay screen's sizes. */
object GamePlayConstants {
    object TextSizes {
        val body = 14.sp
        val medium = 16.sp
        val large = 20.sp
    }

    object ButtonSizes {
        val defenderButtonMaxWidth = 260.dp
    }

    object IconSizes {
        val small = 16.dp
        val large = 24.dp
    }

    object Spacing {
        val sections = 12.dp
        val iconText = 4.dp
    }
}
