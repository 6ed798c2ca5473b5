package de.bravorio.defender.ui.animations

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * Mine dig animation that plays for a fixed time, then automatically hides itself.
 *
 * Plays the dig animation for 5 seconds, then disappears.
 *
 * @param animate Whether animation is currently playing
 * @param modifier Modifier for the animation
 */
@Composable
fun MineDigAnimation(
    animate: Boolean,
    modifier: Modifier = Modifier
) {
    // Returning before remember drops the visibility state when animate turns false, so the next
    // true starts again visible with a fresh 5-second timer.
    if (!animate) return

    // Track if animation should be visible
    var isVisible by remember { mutableStateOf(true) }

    // Hide animation after 5 seconds
    LaunchedEffect(Unit) {
        delay(MINE_DIG_ANIMATION_DURATION_MS)
        isVisible = false
    }

    // Once isVisible is false, the overlay stays hidden until animate goes false and back to true.
    if (isVisible) {
        LottieAnimation(
            type = AnimationType.MINE_DIG,
            modifier = modifier.fillMaxSize(),
            iterations = Int.MAX_VALUE // Loop until hidden
        )
    }
}

private const val MINE_DIG_ANIMATION_DURATION_MS = 5000L // 5 seconds
