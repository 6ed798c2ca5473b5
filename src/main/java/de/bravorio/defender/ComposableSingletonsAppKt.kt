package de.bravorio.defender

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import de.bravorio.defender.audio.GlobalBackgroundMusicManager
import de.bravorio.defender.audio.GlobalSoundManager
import de.bravorio.defender.iam.initPlatformIam
import de.bravorio.defender.ui.AppTheme
import de.bravorio.defender.ui.settings.AppSettings

// Singleton holder for App.kt's composable lambdas: the scaled-density wrapper and the
// themed app content.
object ComposableSingletonsAppKt {
    @Suppress("UNCHECKED_CAST")
    private val contentLambda = `ComposableSingletons$AppKt`.contentBodyLambda as Any as @Composable () -> Unit

    @Suppress("UNCHECKED_CAST")
    private val scaledDensityLambda = `ComposableSingletons$AppKt`.scaledDensityLambda as Any as @Composable () -> Unit

    @Composable
    internal fun scaledDensityContent() {
        // Wrap content in a scaled-density provider so that Compose Text elements inside
        // MaterialTheme automatically scale their font size in response to the chosen FontSize.
        // The Density is rebuilt only when the base density or the font size changes.
        val fontSizeScale by AppSettings.fontSize
        val currentDensity = LocalDensity.current
        val currentScale = fontSizeScale
        // Only fontScale is multiplied, so text grows but dp sizes stay fixed: base fontScale 1.0
        // with scale 1.25 gives 1.25.
        val scaledDensity = remember(currentDensity, currentScale) {
            androidx.compose.ui.unit.Density(
                density = currentDensity.density,
                fontScale = currentDensity.fontScale * fontSizeScale.scale
            )
        }
        CompositionLocalProvider(
            LocalDensity provides scaledDensity,
            content = contentLambda
        )
    }

    @Composable
    internal fun appThemeContent() {
        // Initialize AppSettings on first composition
        LaunchedEffect(Unit) {
            // Runs once when this composable enters composition, not on recompositions. It starts
            // only after the first composition, so the first frame reads the settings below before
            // initialize() has run.
            AppSettings.initialize()
            GlobalSoundManager.initialize()
            GlobalBackgroundMusicManager.initialize()
            initPlatformIam()
        }

        // These are delegated State reads, so a later change to any of them recomposes this
        // function with the new scheme.
        val isDarkMode by AppSettings.isDarkMode
        val highContrastEnabled by AppSettings.highContrastEnabled
        val colorBlindPalette by AppSettings.colorBlindPalette

        // Select the base color scheme: high-contrast variants take priority over the normal
        // palette.
        val baseColorScheme = if (highContrastEnabled) {
            if (isDarkMode) AppTheme.highContrastDarkColorScheme
            else AppTheme.highContrastLightColorScheme
        } else {
            if (isDarkMode) AppTheme.darkColorScheme else AppTheme.lightColorScheme
        }

        // Apply the selected color-blind palette on top of the base scheme.
        val colorScheme = AppTheme.applyColorBlindPalette(
            baseColorScheme,
            colorBlindPalette
        )

        // The density provider sits inside MaterialTheme, so content gets both the theme and the
        // scaled text.
        MaterialTheme(
            colorScheme = colorScheme,
            content = scaledDensityLambda
        )
    }

}
