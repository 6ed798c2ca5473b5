/*
 * Picks the orientation overlay each screen requires and defines the root composable, which
 * renders a stored composable lambda inside an ErrorBoundary.
 */
package de.bravorio.defender

import androidx.compose.runtime.Composable
import de.bravorio.defender.ui.Screen
import de.bravorio.defender.ui.crash.ErrorBoundary
import de.bravorio.defender.utils.MobileOrientationOverlayMode

// Gameplay needs landscape; the main menu and installation info screens need portrait.
fun mobileOrientationOverlayModeForScreen(screen: Screen): MobileOrientationOverlayMode {
    if (screen is Screen.GamePlay) {
        return MobileOrientationOverlayMode.LANDSCAPE_REQUIRED
    }

    if (screen is Screen.MainMenu ||
        screen is Screen.InstallationInfo ||
        screen is Screen.InstallationInfoAtTab
    ) {
        return MobileOrientationOverlayMode.PORTRAIT_REQUIRED
    }

    // Every other screen falls through to here and shows no overlay.
    return MobileOrientationOverlayMode.NONE
}

@Composable
fun App() {
    // The lambda is cast through Any to a composable function type, and the annotation silences
    // the resulting unchecked-cast warning.
    @Suppress("UNCHECKED_CAST")
    ErrorBoundary(content = `ComposableSingletons$AppKt`.appThemeLambda as Any as @Composable () -> Unit)
}
