package de.bravorio.defender.ui.settings

import androidx.compose.foundation.ScrollState

/**
 * Scrolls the settings screen down by a fixed number of pixels.
 *
 * @param settingsScrollState The scroll state to animate
 */
suspend fun scrollSettingsDown(settingsScrollState: ScrollState) {
    val currentScroll = settingsScrollState.value
    // Clamped to maxValue: with max 250 and position 200, the target is 250, not 300.
    settingsScrollState.animateScrollTo((currentScroll + 100).coerceAtMost(settingsScrollState.maxValue))
}
