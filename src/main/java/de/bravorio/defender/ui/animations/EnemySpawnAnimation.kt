package de.bravorio.defender.ui.animations

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Enemy spawn animation.
 * Plays the enemy spawn animation once while [animate] is true.
 */
@Composable
fun EnemySpawnAnimation(animate: Boolean, modifier: Modifier = Modifier) {
    // When false, nothing is composed; becoming true again starts a fresh run.
    if (animate) {
        AnimatedEnemySpawn(modifier)
    }
}

@Composable
private fun AnimatedEnemySpawn(modifier: Modifier = Modifier) {
    // Fills the space left after the caller's modifier.
    LottieAnimation(
        type = AnimationType.ENEMY_SPAWN,
        modifier = modifier.fillMaxSize(),
        iterations = 1
    )
}
