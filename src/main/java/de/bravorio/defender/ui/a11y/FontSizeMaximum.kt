package de.bravorio.defender.ui.a11y

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.settings.FontSize

/**
 * Forces the enclosed section to render at [FontSize.HUGE] scale,
 * regardless of what is set in the options.
 */
@Composable
fun FontSizeMaximum(content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // Undo the current scale and apply the HUGE scale instead.
    val currentScale = AppSettings.fontSize.value.scale
    val maxScale = FontSize.HUGE.scale
    if (currentScale != maxScale) {
        // Example: fontScale 1.2 with setting scale 1.5 becomes 1.2 / 1.5 * HUGE scale. The
        // setting's factor is swapped out and the rest is kept.
        val adjusted = Density(
            density = density.density,
            fontScale = density.fontScale / currentScale * maxScale
        )
        CompositionLocalProvider(LocalDensity provides adjusted) {
            content()
        }
    } else {
        content()
    }
}
