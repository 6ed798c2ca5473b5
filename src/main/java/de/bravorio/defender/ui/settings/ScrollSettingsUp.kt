package de.bravorio.defender.ui.settings

import androidx.compose.foundation.ScrollState

/**
 * Scrolls the settings screen up by a fixed number of pixels.
 *
 * @param settingsScrollState The scroll state to animate
 */
suspend fun scrollSettingsUp(settingsScrollState: ScrollState) {
    val currentScroll = settingsScrollState.value
    // Clamped at 0: from position 60 the target is 0, not -40.
    settingsScrollState.animateScrollTo((currentScroll - 100).coerceAtLeast(0))
}
