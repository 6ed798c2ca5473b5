/*
 * Defines the app's Material 3 colour schemes, and one function that changes a scheme for a
 * colour-vision setting. The four fixed schemes set only some colour roles, and the library
 * defaults fill in the rest. The caller picks one of them as the base and passes it through
 * applyColorBlindPalette, which replaces a few roles and keeps the rest.
 */
package de.bravorio.defender.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import de.bravorio.defender.ui.a11y.ColorBlindPalette

/**
 * The app's colour schemes: light and dark, each also in high contrast, and the colour-blind
 * palettes laid over them.
 */
object AppTheme {
    /**
     * Sets only primary, secondary, tertiary, background and surface; every other role comes from
     * the Material 3 light defaults.
     */
    val lightColorScheme: ColorScheme = lightColorScheme(
        primary = Color(0xFF2E6B30),
        secondary = Color(0xFF6D5D2E),
        tertiary = Color(0xFF3B6470),
        background = Color(0xFFF6F3EA),
        surface = Color(0xFFF6F3EA),
    )

    val darkColorScheme: ColorScheme = darkColorScheme(
        primary = Color(0xFF95D58F),
        secondary = Color(0xFFD8C58D),
        tertiary = Color(0xFFA2CEDB),
        background = Color(0xFF1A1C18),
        surface = Color(0xFF1A1C18),
    )

    /**
     * Besides stronger main colours, this scheme sets the on-colours and the outline to pure black
     * or white, which the normal schemes leave at their defaults.
     */
    val highContrastLightColorScheme: ColorScheme = lightColorScheme(
        primary = Color(0xFF003A00),
        onPrimary = Color.White,
        secondary = Color(0xFF3A2E00),
        tertiary = Color(0xFF00323F),
        background = Color.White,
        onBackground = Color.Black,
        surface = Color.White,
        onSurface = Color.Black,
        outline = Color.Black,
    )

    val highContrastDarkColorScheme: ColorScheme = darkColorScheme(
        primary = Color(0xFFB8FFB0),
        onPrimary = Color.Black,
        secondary = Color(0xFFFFE8A0),
        tertiary = Color(0xFFC0F0FF),
        background = Color.Black,
        onBackground = Color.White,
        surface = Color.Black,
        onSurface = Color.White,
        outline = Color.White,
    )

    /**
     * Moves the scheme's signal colours to hues that the given colour-vision type tells apart:
     * blue against orange for red-green types, red against teal for blue-yellow.
     */
    fun applyColorBlindPalette(base: ColorScheme, palette: ColorBlindPalette): ColorScheme = when (palette) {
        // OFF returns the base scheme unchanged, so high contrast or dark mode stays as chosen.
        ColorBlindPalette.OFF -> base
        // The two red-green types share one override. copy keeps every role of the base except
        // primary, onPrimary, tertiary and error.
        ColorBlindPalette.DEUTERANOPIA, ColorBlindPalette.PROTANOPIA -> base.copy(
            primary = Color(0xFF0072B2),
            onPrimary = Color.White,
            tertiary = Color(0xFF56B4E9),
            error = Color(0xFFD55E00),
        )
        // Changes the same four roles as the red-green case, with its own values.
        ColorBlindPalette.TRITANOPIA -> base.copy(
            primary = Color(0xFF007A78),
            onPrimary = Color.White,
            tertiary = Color(0xFF4FB3B0),
            error = Color(0xFFC8102E),
        )
    }
}
