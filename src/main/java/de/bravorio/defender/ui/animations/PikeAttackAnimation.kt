/*
 * Draws pike attack animations on full-size Canvas overlays placed over a hex board.
 * PikeAttackOverlay converts sizes between dp and pixels and gives each effect its own keyed
 * SinglePikeOverlay. That overlay finds the source and target tile centres and drives one
 * Animatable from 0 to 1 in 900 ms, or snaps it to 1. drawPike turns that progress into two
 * phases: the pike extends until EXTEND_PHASE_END, then an impact burst plays at the target, and
 * nothing is drawn once progress reaches 1. A looping preview feeds the same drawPike routine on a
 * fixed horizontal layout.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import de.bravorio.defender.model.PikeAttackEffect
import de.bravorio.defender.model.Position
import kotlinx.coroutines.delay
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Share of the progress range spent extending; with the 900 ms tween the pike grows for 675 ms and
 * the burst lasts 225 ms.
 */
private const val EXTEND_PHASE_END = 0.75f

/**
 * Composable that renders extending pike attack overlays for all [effects].
 *
 * With [animate] = true the pike extends from the source tile to the target tile and ends
 * in an impact burst; with [animate] = false it snaps immediately to the final state.
 */
@Composable
fun PikeAttackOverlay(
    effects: List<PikeAttackEffect>,
    hexSizeDp: Float,
    contentSize: IntSize,
    animate: Boolean
) {
    val density = LocalDensity.current
    val hexSizePx = hexSizeDp * density.density
    // Scaled by density, so this is a pixel value that shortens each column step by 10 dp.
    val col2OffsetPx = -10f * density.density
    // Also multiplied by density, so despite its name it holds pixels and is added to pixel row
    // spacing.
    val rowVerticalAdjDp = -7f * density.density
    // Turns the pixel content size back into dp so that each Canvas covers exactly the content
    // area in pixels.
    val contentWidthDp = (contentSize.width / density.density).dp
    val contentHeightDp = (contentSize.height / density.density).dp

    // Keying on turn and source tile keeps each effect's remembered Animatable and running
    // LaunchedEffect tied to that effect when the list changes.
    effects.forEach { effect ->
        key(effect.turnNumber, effect.sourcePosition.x, effect.sourcePosition.y) {
            SinglePikeOverlay(
                effect = effect,
                hexSizePx = hexSizePx,
                col2OffsetPx = col2OffsetPx,
                rowVerticalAdjDp = rowVerticalAdjDp,
                contentWidthDp = contentWidthDp,
                contentHeightDp = contentHeightDp,
                animate = animate
            )
        }
    }
}

@Composable
private fun SinglePikeOverlay(
    effect: PikeAttackEffect,
    hexSizePx: Float,
    col2OffsetPx: Float,
    rowVerticalAdjDp: Float,
    contentWidthDp: Dp,
    contentHeightDp: Dp,
    animate: Boolean
) {
    // Pointy-top hex proportions: width is size·√3 and height is 2·size.
    val hexWidthPx = hexSizePx * sqrt(3f)
    val hexHeightPx = hexSizePx * 2f
    // Simplifies to −0.25·height + adjustment, so the row step (height + this) becomes 0.75·height
    // + adjustment; with hexSizePx 40 and density 2 that is 60 − 14 = 46 px.
    val rowSpacingPx = 0.75f * hexHeightPx - hexHeightPx + rowVerticalAdjDp
    val col2AbsPx = hexWidthPx * 0.42f

    // Example with hexSizePx 40 and density 2: the column step is 69.28 − 20 = 49.28 px, so tile
    // (2,1) centres at x = 98.56 + 34.64 + 29.10 ≈ 162.3 and y = 46 + 40 = 86.
    fun tileCenterPx(pos: Position): Offset {
        // Odd rows are shifted horizontally
        val col2Offset = if (pos.y % 2 == 1) col2AbsPx else 0f
        val cx = pos.x * (hexWidthPx + col2OffsetPx) + hexWidthPx / 2f + col2Offset
        val cy = pos.y * (hexHeightPx + rowSpacingPx) + hexHeightPx / 2f
        return Offset(cx, cy)
    }

    val sourceCenter = tileCenterPx(effect.sourcePosition)
    val targetCenter = tileCenterPx(effect.targetPosition)

    // Unkeyed remember, so the Animatable lives as long as this effect's key block.
    val overallProgress = remember { Animatable(0f) }

    // Keyed on turn and source position, so it does not restart on other recompositions.
    LaunchedEffect(effect.turnNumber, effect.sourcePosition) {
        if (animate) {
            overallProgress.animateTo(1f, tween(900, easing = LinearEasing))
        } else {
            overallProgress.snapTo(1f)
        }
    }

    // Reading the value during composition makes every animation frame recompose and redraw the
    // Canvas.
    val progress = overallProgress.value

    // requiredSize forces the exact content size even if the parent offers less room.
    Canvas(
        modifier = Modifier.requiredSize(contentWidthDp, contentHeightDp)
    ) {
        drawPike(progress, sourceCenter, targetCenter, hexSizePx)
    }
}

// ---------------------------------------------------------------------------
// Core drawing
// ---------------------------------------------------------------------------

private fun DrawScope.drawPike(
    progress: Float,
    sourceCenter: Offset,
    targetCenter: Offset,
    hexSizePx: Float
) {
    // A finished animation draws nothing, so an effect snapped to 1 with animate false leaves no
    // visible pike.
    if (progress >= 1f) return

    val dx = targetCenter.x - sourceCenter.x
    val dy = targetCenter.y - sourceCenter.y
    val fullDist = sqrt(dx * dx + dy * dy)
    // Source and target in the same spot give no direction, and dividing by a near-zero length
    // would blow up nx and ny.
    if (fullDist < 0.01f) return

    // Unit direction vector and perpendicular
    val nx = dx / fullDist
    val ny = dy / fullDist
    // Rotating the direction by 90° gives the sideways axis used for the head base and the collar
    // width.
    val px = -ny   // perpendicular
    val py = nx

    // Every part scales with the hex size; at 40 px the shaft is 3.6 px thick and the head is 15.2
    // px long and 7.2 px wide.
    val shaftWidth = hexSizePx * 0.09f
    val headLen    = hexSizePx * 0.38f
    val headWidth  = hexSizePx * 0.18f

    // t rescales 0..0.75 to 0..1; for example, progress 0.3 gives t 0.4, so the tip sits 40% of
    // the way to the target.
    if (progress < EXTEND_PHASE_END) {
        // ── Extend phase ──────────────────────────────────────────────────
        val t = progress / EXTEND_PHASE_END

        // Tip of the pike head (leading edge at current progress)
        val tipX = sourceCenter.x + dx * t
        val tipY = sourceCenter.y + dy * t
        val tip = Offset(tipX, tipY)

        // How far the tip has travelled from the source, which gates the shaft and collar drawing.
        val currentDist = fullDist * t

        // The shaft ends 0.55·headLen behind the tip, so before the tip passes 0.6·headLen its end
        // would lie behind the source.
        if (currentDist > headLen * 0.6f) {
            // Shifting both ends down and right by half the shaft width places the shadow below
            // the pole.
            val shadowOff = shaftWidth * 0.5f
            // Shaft shadow
            drawLine(
                color     = Color(0x44000000),
                start     = Offset(sourceCenter.x + shadowOff, sourceCenter.y + shadowOff),
                end       = Offset(
                    tip.x - nx * headLen * 0.5f + shadowOff,
                    tip.y - ny * headLen * 0.5f + shadowOff
                ),
                strokeWidth = shaftWidth,
                cap       = StrokeCap.Round
            )
            // Shaft body, from the tail to just behind the head
            drawLine(
                color     = Color(0xFF6B3A1F),
                start     = sourceCenter,
                end       = Offset(tip.x - nx * headLen * 0.55f, tip.y - ny * headLen * 0.55f),
                strokeWidth = shaftWidth,
                cap       = StrokeCap.Round
            )
            // Shaft wrap (dark band near the tail)
            val bindPos = Offset(
                sourceCenter.x + nx * shaftWidth * 1.5f,
                sourceCenter.y + ny * shaftWidth * 1.5f
            )
            // A short, thick stroke centred 1.5 shaft widths in front of the source. It runs one
            // shaft width each way along the pike direction.
            drawLine(
                color       = Color(0xFF3A200A),
                start       = Offset(bindPos.x - nx * shaftWidth, bindPos.y - ny * shaftWidth),
                end         = Offset(bindPos.x + nx * shaftWidth, bindPos.y + ny * shaftWidth),
                strokeWidth = shaftWidth * 1.8f,
                cap         = StrokeCap.Round
            )
        }

        // Pike head (triangle)
        val headBase1 = Offset(
            tip.x - nx * headLen - px * headWidth * 0.5f,
            tip.y - ny * headLen - py * headWidth * 0.5f
        )
        // Base corners lie headLen behind the tip, half the head width to each side along the
        // perpendicular.
        val headBase2 = Offset(
            tip.x - nx * headLen + px * headWidth * 0.5f,
            tip.y - ny * headLen + py * headWidth * 0.5f
        )

        // Head fill (steel)
        drawPath(
            path  = Path().apply {
                // Tip first, then both base corners, closed into a filled triangle.
                moveTo(tip.x, tip.y)
                lineTo(headBase1.x, headBase1.y)
                lineTo(headBase2.x, headBase2.y)
                close()
            },
            color = Color(0xFFB8C8D8)
        )

        // Head highlight edge
        drawLine(
            color     = Color(0xCCEEF4FF),
            start     = Offset(tip.x - nx * headLen * 0.7f, tip.y - ny * headLen * 0.7f),
            end       = tip,
            strokeWidth = shaftWidth * 0.3f,
            cap       = StrokeCap.Round
        )

        // Socket / collar ring where the pole meets the blade
        if (currentDist > headLen * 0.8f) {
            // Collar sits at the head base, drawn across the pike and slightly wider than the
            // head.
            val collarCx = tip.x - nx * headLen
            val collarCy = tip.y - ny * headLen
            drawLine(
                color     = Color(0xFF505050),
                start     = Offset(collarCx - px * headWidth * 0.55f, collarCy - py * headWidth * 0.55f),
                end       = Offset(collarCx + px * headWidth * 0.55f, collarCy + py * headWidth * 0.55f),
                strokeWidth = shaftWidth * 1.4f,
                cap       = StrokeCap.Round
            )
        }

    } else {
        // ── Impact phase ──────────────────────────────────────────────────
        val hitT = (progress - EXTEND_PHASE_END) / (1f - EXTEND_PHASE_END)
        // Maps 0.75..1 onto 0..1; progress 0.875 gives hitT 0.5. Because progress 1 returned
        // earlier, hitT stays below 1.
        drawPikeImpactBurst(targetCenter, hitT, hexSizePx)
    }
}

private fun DrawScope.drawPikeImpactBurst(
    center: Offset,
    hitProgress: Float,
    hexSizePx: Float
) {
    // Six rays spaced 60° apart around the target centre.
    val numLines      = 6
    val maxLen        = hexSizePx * 0.50f
    val minLen        = hexSizePx * 0.10f
    val burstProgress = hitProgress
    // Fades linearly from 0.9 at impact to 0 as the burst grows.
    val alpha         = (1f - burstProgress) * 0.9f

    for (i in 0 until numLines) {
        val angle = i.toFloat() / numLines * 2f * Math.PI.toFloat()
        // At hexSizePx 40 and hitProgress 0.5 the ray is 10 px long and spans from 4 px to 14 px
        // from the centre.
        val len   = maxLen * burstProgress
        val sx    = center.x + cos(angle) * minLen
        val sy    = center.y + sin(angle) * minLen
        val ex    = center.x + cos(angle) * (minLen + len)
        val ey    = center.y + sin(angle) * (minLen + len)
        drawLine(
            color       = Color(0xFFD0E0F0).copy(alpha = alpha),
            start       = Offset(sx, sy),
            end         = Offset(ex, ey),
            strokeWidth = hexSizePx * 0.06f,
            cap         = StrokeCap.Round
        )
    }

    // The central flash grows from 0.06 to 0.20 of the hex size, at three quarters of the rays'
    // alpha.
    drawCircle(
        color  = Color(0xFFFFFFFF).copy(alpha = alpha * 0.75f),
        radius = hexSizePx * (0.06f + 0.14f * burstProgress),
        center = center
    )
}

// ---------------------------------------------------------------------------
// Test preview
// ---------------------------------------------------------------------------

/**
 * Standalone looping pike animation for evaluating the visual.
 */
@Composable
fun PikeAttackTestPreview(
    modifier: Modifier = Modifier
) {
    val progress = remember { Animatable(0f) }

    LaunchedEffect(Unit) {
        // Loops until the composable leaves composition and the effect's coroutine is cancelled.
        while (true) {
            progress.snapTo(0f)
            progress.animateTo(1f, tween(900, easing = LinearEasing))
            // Progress stays at 1 during this pause, so drawPike draws nothing and the canvas is
            // blank between cycles.
            delay(400)
        }
    }

    val p = progress.value

    Canvas(modifier = modifier) {
        // Places source and target across the middle 70% of the width, with the hex size tied to
        // the canvas height.
        val sourceCenter = Offset(size.width * 0.15f, size.height * 0.5f)
        val targetCenter = Offset(size.width * 0.85f, size.height * 0.5f)
        val hexSizePx    = size.height * 0.35f
        drawPike(p, sourceCenter, targetCenter, hexSizePx)
    }
}
