/*
 * Shows barricade damage either as a looping animation or as a still cluster of three red minus
 * signs, depending on the animate flag. The public composable only picks the variant, and both
 * variants pass the caller's modifier on and fill the space they are given.
 */
package de.bravorio.defender.ui.animations

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Chooses the variant again on each recomposition, so flipping animate swaps the content in place.
 */
@Composable
fun BarricadeDamageAnimation(
    animate: Boolean,
    modifier: Modifier = Modifier
) {
    if (animate) {
        AnimatedBarricadeDamage(modifier = modifier)
    } else {
        StaticBarricadeDamage(modifier = modifier)
    }
}

/**
 * Passing Int.MAX_VALUE as iterations keeps the loop going for as long as it stays on screen.
 */
@Composable
private fun AnimatedBarricadeDamage(modifier: Modifier = Modifier) {
    // Play the Lottie barricade damage animation in a loop
    LottieAnimation(
        type = AnimationType.BARRICADE_DAMAGE,
        modifier = modifier.fillMaxSize(),
        iterations = Int.MAX_VALUE
    )
}

@Composable
private fun StaticBarricadeDamage(modifier: Modifier = Modifier) {
    // Show minus signs (-) on the barricade
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The largest sign sits exactly at the center and anchors the other two.
        Text(
            text = "-",
            style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.Bold,
            color = Color.Red
        )
        // Shifted 10dp left and 12dp up from the center, above the main sign.
        Text(
            text = "-",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = Color.Red,
            modifier = Modifier.offset(x = (-10).dp, y = (-12).dp)
        )
        // Shifted 8dp right and 15dp up, so it sits opposite and slightly higher than the second
        // sign.
        Text(
            text = "-",
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
            color = Color.Red,
            modifier = Modifier.offset(x = 8.dp, y = (-15).dp)
        )
    }
}
