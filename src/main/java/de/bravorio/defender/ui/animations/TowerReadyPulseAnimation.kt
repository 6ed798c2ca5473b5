package de.bravorio.defender.ui.animations

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Tower ready pulse particle overlay animation.
 *
 * Displays a pulsing glow effect around a tower to indicate it's ready to attack.
 * Uses Lottie animation for smooth visual feedback.
 */
@Composable
fun TowerReadyPulseAnimation(
    animate: Boolean,
    modifier: Modifier = Modifier
) {
    // When animate is false, the Lottie loop leaves composition and stops. There is no fade-out.
    if (animate) {
        AnimatedTowerReadyPulse(modifier)
    }
}

@Composable
private fun AnimatedTowerReadyPulse(modifier: Modifier = Modifier) {
    LottieAnimation(
        type = AnimationType.TOWER_READY_PULSE,
        modifier = modifier.fillMaxSize(),
        iterations = Int.MAX_VALUE // Loop forever while visible
    )
}
