/*
 * Draws an alchemy attack on a Compose Canvas as a 0 to 1 progress value. Early on, a pulsing acid
 * glow charges at the source hex. After that, a tumbling acid flask flies in a straight line to
 * the target hex. AlchemyAttackOverlay converts board metrics from dp to pixels and keys one
 * SingleVialOverlay per effect. That composable maps hex positions to pixel centres, runs a
 * one-second linear Animatable and passes the current value to drawAcidVial, which does all the
 * drawing. A looping preview reuses that drawing on a fixed horizontal path. At progress 1 nothing
 * is drawn, so a finished or non-animated effect leaves its canvas empty.
 */
package de.bravorio.defender.ui.animations

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import de.bravorio.defender.model.AlchemyAttackEffect
import de.bravorio.defender.model.Position
import kotlinx.coroutines.delay
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Share of progress used by the charge phase. With the 1000 ms tween this is the first 200 ms, and
 * the remaining 0.8 is flight.
 */
private const val CHARGE_PHASE_END = 0.20f

// ─── Overlay ─────────────────────────────────────────────────────────────────

/**
 * Full-board overlay that spawns acid vial flying rotations for every active [AlchemyAttackEffect].
 *
 * @param effects      Active alchemy effects to draw.
 * @param hexSizeDp    The hex cell size in dp.
 * @param contentSize  Total board pixel [IntSize].
 * @param animate      When false the animation jumps straight to its end state.
 */
@Composable
fun AlchemyAttackOverlay(
    effects: List<AlchemyAttackEffect>,
    hexSizeDp: Float,
    contentSize: IntSize,
    animate: Boolean
) {
    val density = LocalDensity.current
    // d is pixels per dp and converts between the two units.
    val d = density.density

    val hexSizePx    = hexSizeDp * d
    // This negative spacing puts each column 10 dp closer than a full hex width.
    val colSpacingPx = -10f * d
    val rowVertAdjPx = -7f  * d
    // The board's pixel size is turned back into dp so the Canvas can be sized to cover the whole
    // board in the same pixel space as the tile centres.
    val contentWidthDp  = (contentSize.width  / d).dp
    val contentHeightDp = (contentSize.height / d).dp

    effects.forEach { effect ->
        key(effect.turnNumber, effect.sourcePosition.x, effect.sourcePosition.y) {
            SingleVialOverlay(
                effect         = effect,
                hexSizePx      = hexSizePx,
                colSpacingPx   = colSpacingPx,
                rowVertAdjPx   = rowVertAdjPx,
                contentWidthDp = contentWidthDp,
                contentHeightDp = contentHeightDp,
                animate        = animate
            )
        }
    }
}

@Composable
private fun SingleVialOverlay(
    effect: AlchemyAttackEffect,
    hexSizePx: Float,
    colSpacingPx: Float,
    rowVertAdjPx: Float,
    contentWidthDp: Dp,
    contentHeightDp: Dp,
    animate: Boolean
) {
    val hexWidthPx    = hexSizePx * sqrt(3f)              // hexWidth  = hexSize * √3
    val hexHeightPx   = hexSizePx * 2f                     // hexHeight = hexSize * 2
    // This works out to minus a quarter of the hex height plus the vertical adjustment. For
    // example, with hexSize 30 px and d = 1, hexHeight is 60 and rowSpacing is 45 - 60 - 7 = -22,
    // giving a row pitch of 38 px.
    val rowSpacingPx  = hexHeightPx * 0.75f - hexHeightPx + rowVertAdjPx
    // Rows where y % 2 == 1 are shifted right by 0.42 of a hex width.
    val oddRowOffsetPx = hexWidthPx * 0.42f

    // Worked example with hexSize 30 px and d = 1 for position (2, 1). hexWidth is about 51.96 and
    // the column pitch is 41.96, so left is 83.92 and the odd-row offset is 21.82. Top is 38, so
    // the centre is about (131.72, 68).
    fun tileCenterPx(pos: Position): Offset {
        val offset = if (pos.y % 2 == 1) oddRowOffsetPx else 0f
        val left = pos.x * (hexWidthPx + colSpacingPx)
        val top  = pos.y * (hexHeightPx + rowSpacingPx)
        return Offset(left + hexWidthPx / 2f + offset, top + hexHeightPx / 2f)
    }

    val sourceCenter = tileCenterPx(effect.sourcePosition)
    val targetCenter = tileCenterPx(effect.targetPosition)

    // With no remember keys, the Animatable lives as long as the surrounding key() block, not past
    // it.
    val progress = remember { Animatable(0f) }

    // This relaunches only when the turn or source changes, and animateTo continues from the
    // current value. The animate flag is not a key, so changing it later does not restart the
    // animation.
    LaunchedEffect(effect.turnNumber, effect.sourcePosition) {
        if (animate) {
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 1000,
                    easing         = LinearEasing
                )
            )
        } else {
            // Snapping to 1 makes drawAcidVial draw nothing, so the effect is invisible when
            // animation is off.
            progress.snapTo(1f)
        }
    }

    // Reading value during composition makes every animation frame recompose and redraw the
    // Canvas.
    val p = progress.value

    // requiredSize ignores parent constraints, so the canvas origin matches the board origin used
    // by tileCenterPx.
    Canvas(modifier = Modifier.requiredSize(contentWidthDp, contentHeightDp)) {
        drawAcidVial(
            progress      = p,
            sourceCenter  = sourceCenter,
            targetCenter  = targetCenter,
            hexSizePx     = hexSizePx
        )
    }
}

// ─── Drawing ─────────────────────────────────────────────────────────────────

private fun DrawScope.drawAcidVial(
    progress: Float,
    sourceCenter: Offset,
    targetCenter: Offset,
    hexSizePx: Float
) {
    // Three cases: progress below 0.2 is the charge phase, 0.2 up to below 1 is flight, and
    // exactly 1 draws nothing.
    if (progress < CHARGE_PHASE_END) {
        // ── Charge phase: pulsing acid aura at source ──────────────────────
        val chargeProgress = progress / CHARGE_PHASE_END
        // Pulse is a triangle wave that rises from 0 to 1 at the middle of the charge and falls
        // back to 0. For example, progress 0.05 gives chargeProgress 0.25, pulse 0.5 and an outer
        // glow alpha of 0.2.
        val pulse = if (chargeProgress < 0.5f) chargeProgress * 2f else (1f - chargeProgress) * 2f

        // Outer green acid glow
        drawCircle(
            color  = Color(0xFF00CC44).copy(alpha = pulse * 0.4f),
            radius = hexSizePx * (0.6f + chargeProgress * 0.35f),
            center = sourceCenter
        )
        // Middle green
        drawCircle(
            color  = Color(0xFF88FF44).copy(alpha = pulse * 0.55f),
            radius = hexSizePx * (0.28f + chargeProgress * 0.18f),
            center = sourceCenter
        )
        // White core
        drawCircle(
            color  = Color.White.copy(alpha = pulse * 0.5f),
            radius = hexSizePx * (0.12f + chargeProgress * 0.1f),
            center = sourceCenter
        )
    } else if (progress < 1f) {
        // ── Fly phase: spinning acid vial flask moves source → target ─────
        val flyProgress = (progress - CHARGE_PHASE_END) / (1f - CHARGE_PHASE_END)

        val dx        = targetCenter.x - sourceCenter.x
        val dy        = targetCenter.y - sourceCenter.y
        val distance  = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        // If source and target centres coincide there is no direction to fly, so the flight phase
        // draws nothing at all.
        if (distance < 0.01f) return

        // Linear interpolation along the trajectory
        val vialX = sourceCenter.x + dx * flyProgress
        val vialY = sourceCenter.y + dy * flyProgress
        val vialCenter = Offset(vialX, vialY)

        // Flight-path angle + tumbling spin (270° over the whole flight)
        val flightAngleDeg = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat()
        val spin           = flyProgress * 270f
        // The flask is built with its neck pointing up, at negative y, and Compose rotates
        // clockwise. Adding 90 degrees therefore turns the neck along the flight direction. For a
        // target directly to the right, the angle is 0, the rotation starts at 90 and reaches 225
        // halfway through the flight.
        val totalRotationDeg = flightAngleDeg + 90f + spin   // +90 so flask mouth leads

        // Every flask dimension is proportional to hexSizePx, so the vial scales with the board.
        val bulbR     = hexSizePx * 0.18f
        val neckW     = hexSizePx * 0.07f
        val neckH     = hexSizePx * 0.38f
        val corkH     = hexSizePx * 0.09f
        val corkW     = neckW     * 1.3f

        // Everything inside this block, trail included, is rotated about the vial centre.
        rotate(degrees = totalRotationDeg, pivot = vialCenter) {

            // ── Acid trail behind vial ─────────────────────────────────────
            for (t in 0 until 4) {
                // Trail dot t lags the vial by (t + 1) * 0.06 of the flight and only appears once
                // flyProgress passes that lag. At t = 0, alpha is 0.5 and radius is 0.25 bulbR; at
                // t = 3, alpha is 0.2 and radius is 0.1 bulbR.
                val trailT = flyProgress - (t + 1) * 0.06f
                if (trailT <= 0f) continue
                val trailX = sourceCenter.x + dx * trailT
                val trailY = sourceCenter.y + dy * trailT
                val trailAlpha = (0.5f - t * 0.1f).coerceAtLeast(0f)
                val trailR     = bulbR * (0.25f - t * 0.05f).coerceAtLeast(0.05f)
                drawCircle(
                    color  = Color(0xFF44EE44).copy(alpha = trailAlpha),
                    radius = trailR,
                    center = Offset(trailX, trailY)
                )
            }

            // ── Vial bulb ──────────────────────────────────────────────────
            // Acid fill
            drawCircle(
                color  = Color(0xCC22DD44),
                radius = bulbR * 0.88f,
                center = vialCenter
            )
            // Glass bulb – translucent tint
            drawCircle(
                color  = Color(0x55AAFFCC),
                radius = bulbR,
                center = vialCenter
            )
            // Glass outline
            drawCircle(
                color  = Color(0xBB88FFAA),
                radius = bulbR,
                center = vialCenter,
                style  = Stroke(
                    width = neckW * 0.5f
                )
            )
            // Highlight dot on bulb
            drawCircle(
                color  = Color(0xAAFFFFFF),
                radius = bulbR * 0.28f,
                center = Offset(vialCenter.x - bulbR * 0.32f, vialCenter.y - bulbR * 0.35f)
            )

            // ── Neck ──────────────────────────────────────────────────────
            val neckTop = vialCenter.y - bulbR - neckH

            // Liquid inside neck
            drawRect(
                color   = Color(0xCC22DD44),
                topLeft = Offset(vialCenter.x - neckW * 0.85f, neckTop + (neckH - neckH * 0.55f)),
                size    = Size(neckW * 1.7f, neckH * 0.55f)
            )
            // Glass neck walls
            drawRect(
                color   = Color(0x3388FFCC),
                topLeft = Offset(vialCenter.x - neckW, neckTop),
                size    = Size(neckW * 2f, neckH)
            )
            // Neck walls outline
            drawLine(
                color       = Color(0xBB88FFAA),
                start       = Offset(vialCenter.x - neckW, vialCenter.y - bulbR),
                end         = Offset(vialCenter.x - neckW, neckTop),
                strokeWidth = neckW * 0.4f,
                cap         = StrokeCap.Round
            )
            // This mirrors the left wall at +neckW.
            drawLine(
                color       = Color(0xBB88FFAA),
                start       = Offset(vialCenter.x + neckW, vialCenter.y - bulbR),
                end         = Offset(vialCenter.x + neckW, neckTop),
                strokeWidth = neckW * 0.4f,
                cap         = StrokeCap.Round
            )
            // Neck top rim
            drawLine(
                color       = Color(0xBB88FFAA),
                start       = Offset(vialCenter.x - neckW, neckTop),
                end         = Offset(vialCenter.x + neckW, neckTop),
                strokeWidth = neckW * 0.4f,
                cap         = StrokeCap.Round
            )

            // ── Cork stopper ──────────────────────────────────────────────
            val corkTop = neckTop - corkH
            // The cork sits directly on the neck top and is 1.3 times the neck's half-width on
            // each side, so it overhangs the glass.
            drawRect(
                color   = Color(0xFF996633),   // Cork colour
                topLeft = Offset(vialCenter.x - corkW, corkTop),
                size    = Size(corkW * 2f, corkH)
            )
            // A darker line marks the cork's top edge.
            drawLine(
                color       = Color(0xFF774422),
                start       = Offset(vialCenter.x - corkW, corkTop),
                end         = Offset(vialCenter.x + corkW, corkTop),
                strokeWidth = neckW * 0.5f,
                cap         = StrokeCap.Round
            )

            // ── Internal bubbles (animated via flyProgress) ────────────────
            val bubbles = listOf(
                // (relative x offset, bubble progress fraction)
                Pair(-0.3f, (flyProgress * 2.1f) % 1f),
                Pair( 0.1f, (flyProgress * 1.7f + 0.33f) % 1f),
                Pair( 0.35f,(flyProgress * 2.4f + 0.66f) % 1f),
                Pair(-0.05f,(flyProgress * 1.5f + 0.5f) % 1f)
            )
            // Each bubble's fraction wraps with % 1 at its own rate and phase, so the bubbles rise
            // out of step and restart repeatedly during one flight.
            bubbles.forEach { (xFrac, bubProgress) ->
                val bubX = vialCenter.x + xFrac * bulbR * 0.7f
                // As bubProgress goes from 0 to 1, a bubble rises from 0.6 bulbR below the centre
                // to 0.6 bulbR above it.
                val bubY = vialCenter.y + bulbR * 0.6f - bubProgress * bulbR * 1.2f
                if (bubY > vialCenter.y - bulbR * 0.9f &&
                    bubY < vialCenter.y + bulbR * 0.8f) {
                    drawCircle(
                        color  = Color(0xAA88FFCC),
                        radius = bulbR * 0.1f,
                        center = Offset(bubX, bubY)
                    )
                }
            }
        }
    }
}

// ─── Test helpers ─────────────────────────────────────────────────────────────

/**
 * Standalone composable for testing the alchemy animation.
 *
 * Plays the full charge + fly animation, waits 400 ms, then repeats indefinitely.
 */
@Composable
fun AlchemyAttackTestPreview(modifier: Modifier = Modifier) {
    // This preview is independent of board state and only exercises drawAcidVial.
    val progress = remember { Animatable(0f) }

    LaunchedEffect(Unit) {
        // The loop ends only when the composable leaves composition and its coroutine is
        // cancelled.
        while (true) {
            // Snapping to 0 restarts from the charge phase. During the 400 ms delay, progress
            // stays at 1, so the canvas is blank between runs.
            progress.snapTo(0f)
            progress.animateTo(1f, tween(1000, easing = LinearEasing))
            delay(400)
        }
    }

    val p = progress.value

    Canvas(modifier = modifier) {
        // Source and target share one y, so the flight angle is 0 and the flask's mouth leads to
        // the right. The hex size is 35 percent of the canvas height.
        val sourceX = size.width * 0.15f
        val targetX = size.width * 0.85f
        val centerY = size.height * 0.5f
        val hexSize = size.height * 0.35f

        val sourceCenter = Offset(sourceX, centerY)
        val targetCenter = Offset(targetX, centerY)

        drawAcidVial(
            progress      = p,
            sourceCenter  = sourceCenter,
            targetCenter  = targetCenter,
            hexSizePx     = hexSize
        )
    }
}
