package de.bravorio.defender.ui.animations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** The tile animations of the board. */
enum class AnimationType {
    WATER_FLOW,
    TOWER_READY_PULSE,
    ENEMY_SPAWN,
    MINE_DIG,
    BARRICADE_DAMAGE,
}

/** The instant tower spell's colour, on the buy buttons it makes free of build time. */
val spellInstantTowerColor = Color(0xFF00E5FF)

/**
 * Placeholder for the animation files the game has none of: one plain shape per [type] moving
 * across its space, [iterations] times (Int.MAX_VALUE: for ever), [speed] times as fast.
 */
@Composable
fun LottieAnimation(type: AnimationType, modifier: Modifier, iterations: Int, speed: Float = 1f) {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(type, iterations, speed) {
        repeat(iterations) {
            progress.snapTo(0f)
            progress.animateTo(1f, tween((1000 / speed).toInt(), easing = LinearEasing))
        }
    }
    Canvas(modifier) {
        val t = progress.value
        val r = size.minDimension / 2
        val center = Offset(size.width / 2, size.height / 2)
        when (type) {
            // A light streak drifting along the flow (the caller rotates it).
            AnimationType.WATER_FLOW -> drawCircle(Color(0x99E1F5FE), r * 0.15f, Offset(size.width * (1 - t), center.y))
            AnimationType.TOWER_READY_PULSE -> drawCircle(Color(0xFF64DD17).copy(alpha = 1 - t), r * (0.6f + 0.4f * t), center, style = Stroke(r * 0.08f))
            AnimationType.ENEMY_SPAWN -> drawCircle(Color(0xFFD50000).copy(alpha = 1 - t), r * t, center, style = Stroke(r * 0.12f))
            AnimationType.MINE_DIG -> drawCircle(Color(0xFF8D6E63), r * 0.15f, Offset(center.x, center.y + r * 0.5f * (1 - 2 * kotlin.math.abs(t - 0.5f))))
            AnimationType.BARRICADE_DAMAGE -> drawCircle(Color(0xFFFF1744).copy(alpha = 0.6f * (1 - t)), r * 0.8f, center)
        }
    }
}

/** The ring that marks a buy button while the instant tower spell is active; it pulses when animations are on. */
@Composable
fun InstantTowerSpellAnimation(enableAnimations: Boolean, modifier: Modifier = Modifier) {
    if (enableAnimations) {
        LottieAnimation(AnimationType.TOWER_READY_PULSE, modifier, Int.MAX_VALUE)
    } else {
        Box(modifier.border(1.dp, spellInstantTowerColor, RoundedCornerShape(50)))
    }
}
