package de.bravorio.defender.ui.a11y

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import de.bravorio.defender.ui.settings.AppSettings

/**
 * Renders the enclosed section at 1.0× scale, cancelling out whatever font-size preference
 * is active elsewhere in the app.
 */
@Composable
fun FontSizeUnscaled(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    val fontSizeScale = AppSettings.fontSize.value.scale

    if (fontSizeScale != 1.0f) {
        // Divide out the scale so text appears at 1× relative to the base density.
        val compensated = Density(
            density = density.density,
            fontScale = density.fontScale / fontSizeScale
        )
        CompositionLocalProvider(LocalDensity provides compensated) {
            content()
        }
    } else {
        // No scale to compensate — render normally to avoid unnecessary CompositionLocalProvider
        content()
    }
}
