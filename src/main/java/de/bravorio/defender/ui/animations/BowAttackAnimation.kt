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
import de.bravorio.defender.model.BowAttackEffect
import de.bravorio.defender.model.Position
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/*
 * Bow volley animation for [BowAttackEffect] effects.
 *
 * A volley of arrows flies from the source tile to the target tile in a
 * clustered formation:
 *  - 5 arrows spread across the hex width for an arrow-shower look.
 *  - Each arrow is a streak with a pointed tip and fletching at the tail.
 *  - On impact an expanding particle burst bursts outward from the target hex.
 */

/** Fraction of the total animation used for the firing flash at the source. */
private const val FIRING_PHASE_END = 0.20f

/** Fraction of the fly-phase at which arrows reach the target. */
private const val HIT_BURST_START_FLY = 0.88f

/**
 * Time offset between back and front arrows so the squall has depth:
 * the lead (front) arrow lands first, the tail a beat later.
 * Expressed as a fraction of the fly duration.
 */
private const val BACK_ROW_LAG = 0.12f

// ── Public composable ─────────────────────────────────────────────────────

/**
 * Animation overlay for all [BowAttackEffect] effects in the current
 * activation.
 */
@Composable
fun BowAttackOverlay(
    effects: List<BowAttackEffect>,
    hexSizeDp: Dp,
    contentSize: IntSize,
    animate: Boolean,
) {
    // Pixel values feed the canvas maths; the board's pixel size is turned back into dp below so
    // the canvas covers the whole content area.
    val density = LocalDensity.current.density
    val hexSizePx = hexSizeDp.value * density
    // Negative gaps pull tile centres closer than the bare hex geometry would place them, in both
    // columns and rows.
    val colSpacingPx = -10f * density
    val rowVerticalAdjPx = -7f * density
    val contentWidth = (contentSize.width / density).dp
    val contentHeight = (contentSize.height / density).dp

    effects.forEach { effect ->
        key(effect.turnNumber, effect.sourcePosition.x, effect.sourcePosition.y) {
            SingleBowVolleyOverlay(
                effect = effect,
                hexSizePx = hexSizePx,
                colSpacingPx = colSpacingPx,
                rowVerticalAdjPx = rowVerticalAdjPx,
                contentWidth = contentWidth,
                contentHeight = contentHeight,
                animate = animate,
            )
        }
    }
}

// ── Per-effect animation ──────────────────────────────────────────────────

@Composable
private fun SingleBowVolleyOverlay(
    effect: BowAttackEffect,
    hexSizePx: Float,
    colSpacingPx: Float,
    rowVerticalAdjPx: Float,
    contentWidth: Dp,
    contentHeight: Dp,
    animate: Boolean,
) {
    val width = sqrt(3f) * hexSizePx
    val height = 2f * hexSizePx
    // This reduces to -0.25 * height + adj, so each row steps 0.75 * height + adj. For example,
    // with hexSizePx 40 at density 1, height is 80, rowSpacingPx is -27 and the row step is 53 px.
    val rowSpacingPx = height * 0.75f - height + rowVerticalAdjPx
    val rowOffsetPx = width * 0.42f

    fun tileCenterPx(pos: Position): Offset {
        val oddOffset = if (pos.y % 2 == 1) rowOffsetPx else 0f
        // Column step is width + colSpacingPx. For example, with hexSizePx 40 at density 1, that
        // is about 69.28 - 10 = 59.28 px. Odd rows sit 0.42 of a hex width further right.
        val x = pos.x.toFloat() * (width + colSpacingPx) + width / 2f + oddOffset
        val y = pos.y.toFloat() * (height + rowSpacingPx) + height / 2f
        return Offset(x, y)
    }

    val startCenter = tileCenterPx(effect.sourcePosition)
    val endCenter = tileCenterPx(effect.targetPosition)

    val totalDurationMs = 900

    val progress = remember { Animatable(0f) }
    // The animation restarts only when the turn or source changes. Otherwise the Animatable stays
    // where it is, for example at 1.
    LaunchedEffect(effect.turnNumber, effect.sourcePosition) {
        if (animate) {
            progress.animateTo(
                1f,
                animationSpec = tween(
                    durationMillis = totalDurationMs,
                    easing = LinearEasing,
                ),
            )
        } else {
            // At progress 1 the arrow alpha, the burst alpha and the glow are all 0, so a snapped
            // volley draws nothing visible.
            progress.snapTo(1f)
        }
    }
    val t = progress.value

    // requiredSize ignores the parent's constraints so tile-centre coordinates line up with the
    // full board.
    Canvas(
        modifier = Modifier.requiredSize(width = contentWidth, height = contentHeight),
    ) {
        drawBowVolley(t, startCenter, endCenter, hexSizePx)
    }
}

// ── Drawing ───────────────────────────────────────────────────────────────

private fun DrawScope.drawBowVolley(
    progress: Float,
    start: Offset,
    end: Offset,
    hexSizePx: Float,
) {
    when {
        // ── Firing phase: source tile flash ───────────────────────────────
        progress < FIRING_PHASE_END -> {
            val fp = progress / FIRING_PHASE_END
            // Triangle fade that goes 0 → 1 → 0, peaking at fp 0.5, which is overall progress 0.1.
            val glowAlpha = if (fp < 0.5f) fp * 2f else (1f - fp) * 2f

            drawCircle(
                color = Color(0xFF99CC00).copy(alpha = glowAlpha * 0.35f),
                radius = hexSizePx * (0.6f + fp * 0.35f),
                center = start,
            )
            drawCircle(
                color = Color(0xFFFFFF00).copy(alpha = glowAlpha * 0.55f),
                radius = hexSizePx * (0.30f + fp * 0.18f),
                center = start,
            )
        }

        // ── Travel phase: multi-arrow flight ──────────────────────────────
        progress <= 1f -> {
            // Maps overall progress 0.2..1 onto flight 0..1. For example, progress 0.6 gives 0.5.
            val flyProgress = (progress - FIRING_PHASE_END) / (1f - FIRING_PHASE_END)

            val dx = end.x - start.x
            val dy = end.y - start.y
            val dist = sqrt(dx * dx + dy * dy)
            // When source and target share a centre, no direction exists. The return exits the
            // whole function, so no arrows and no impact burst are drawn.
            if (dist < 0.01f) return

            val nx = dx / dist   // unit vector toward target
            val ny = dy / dist
            // Perpendicular for lateral spread
            val px = -ny
            val py = nx

            val arrowLength = hexSizePx * 0.75f
            val spreadPx = hexSizePx * 0.22f   // lateral clusters
            val shaftWidth = hexSizePx * 0.06f
            val tipLength = hexSizePx * 0.18f

            // 5 arrows: 3 front row, 2 back row (slightly behind & lagging).
            // Each arrow is defined by (lateral multiplier, lag fraction).
            val rows = listOf(
                -1f to 0f,     // front left
                0f to 0f,      // front center
                1f to 0f,      // front right
                -0.5f to BACK_ROW_LAG,  // back left (lags behind)
                0.5f to BACK_ROW_LAG,   // back right (lags behind)
            )

            // Alpha: full until hit burst starts, then rapid dissolve
            val arrowAlpha = if (flyProgress < HIT_BURST_START_FLY) {
                1f
            } else {
                // Over the last 12% of flight, alpha falls linearly from 1 to 0. For example,
                // flyProgress 0.94 gives hitT 0.5 and alpha 0.5.
                val hitT = (flyProgress - HIT_BURST_START_FLY) / (1f - HIT_BURST_START_FLY)
                (1f - hitT)
            }

            if (arrowAlpha > 0f) {
                rows.forEach { (lateralMul, lag) ->
                    // Per-arrow effective fly progress (lagged arrows trail behind)
                    val arrowFlyProgress = (flyProgress - lag).coerceAtLeast(0f)
                    // At flyProgress 0 even front arrows are skipped, so nothing is drawn exactly
                    // at the end of the firing phase.
                    if (arrowFlyProgress <= 0f) return@forEach

                    // Offset along the perpendicular. The outer front arrows sit 0.22 hex from the
                    // centre line, and the back arrows sit half that.
                    val lateralDx = px * spreadPx * lateralMul
                    val lateralDy = py * spreadPx * lateralMul

                    // Tip position (front of arrow)
                    val tipX = start.x + dx * arrowFlyProgress + lateralDx
                    val tipY = start.y + dy * arrowFlyProgress + lateralDy
                    val tipCenter = Offset(tipX, tipY)

                    // Tail position
                    val tailCenter = Offset(tipX - nx * arrowLength, tipY - ny * arrowLength)

                    // Shaft (elongated streak)
                    drawLine(
                        color = Color(0xFF8B4513).copy(alpha = arrowAlpha),
                        start = tailCenter,
                        end = Offset(
                            tipCenter.x - nx * tipLength * 0.5f,
                            tipCenter.y - ny * tipLength * 0.5f,
                        ),
                        strokeWidth = shaftWidth,
                        cap = StrokeCap.Round,
                    )

                    // Arrowhead (pointed tip)
                    val tipPath = Path().apply {
                        moveTo(tipCenter.x, tipCenter.y)
                        // Base corners lie one tipLength behind the point, each 0.55 tipLength off
                        // the shaft line. The shaft stops at half the tip length so it ends inside
                        // the head.
                        lineTo(
                            tipCenter.x - nx * tipLength - px * tipLength * 0.55f,
                            tipCenter.y - ny * tipLength - py * tipLength * 0.55f,
                        )
                        lineTo(
                            tipCenter.x - nx * tipLength + px * tipLength * 0.55f,
                            tipCenter.y - ny * tipLength + py * tipLength * 0.55f,
                        )
                        close()
                    }
                    drawPath(
                        path = tipPath,
                        color = Color(0xFFC8C8C8).copy(alpha = arrowAlpha),
                    )

                    // Fletching (2 small lines at tail)
                    val fletchLen = arrowLength * 0.22f
                    val fletchSpread = hexSizePx * 0.07f
                    // Fletching lines run forward from the tail and angle out to either side of
                    // the shaft.
                    drawLine(
                        color = Color(0xFFCCCCFF).copy(alpha = arrowAlpha * 0.8f),
                        start = tailCenter,
                        end = Offset(
                            tailCenter.x + nx * fletchLen + px * fletchSpread,
                            tailCenter.y + ny * fletchLen + py * fletchSpread,
                        ),
                        strokeWidth = shaftWidth * 0.7f,
                        cap = StrokeCap.Round,
                    )
                    drawLine(
                        color = Color(0xFFCCCCFF).copy(alpha = arrowAlpha * 0.8f),
                        start = tailCenter,
                        end = Offset(
                            tailCenter.x + nx * fletchLen - px * fletchSpread,
                            tailCenter.y + ny * fletchLen - py * fletchSpread,
                        ),
                        strokeWidth = shaftWidth * 0.7f,
                        cap = StrokeCap.Round,
                    )
                }
            }

            // Hit burst overlay
            if (flyProgress >= HIT_BURST_START_FLY) {
                // Same 0..1 ramp as the arrow fade, so the burst grows while the arrows dissolve.
                val hp = (flyProgress - HIT_BURST_START_FLY) / (1f - HIT_BURST_START_FLY)
                drawArrowImpactBurst(end, hp, hexSizePx)
            }
        }
    }
}

/**
 * Particle burst triggered when the volley reaches the target.
 * Bright yellow rays radiate outward from the hex centre.
 */
private fun DrawScope.drawArrowImpactBurst(
    center: Offset,
    burstProgress: Float,
    hexSizePx: Float,
) {
    val maxLen = hexSizePx * 0.55f
    val startR = hexSizePx * 0.12f
    // At burstProgress 1 the alpha reaches 0, so the burst ends invisible.
    val alpha = (1f - burstProgress) * 0.85f

    val rays = 8
    val strokeW = hexSizePx * 0.055f

    for (i in 0 until rays) {
        // Rays are 45° apart, and the whole star turns up to 20° over the burst.
        val angle = (i * (360.0 / rays) + burstProgress * 20.0) * PI / 180.0
        val len = maxLen * burstProgress
        val sx = (center.x + cos(angle) * startR).toFloat()
        val sy = (center.y + sin(angle) * startR).toFloat()
        val ex = (center.x + cos(angle) * (startR + len)).toFloat()
        val ey = (center.y + sin(angle) * (startR + len)).toFloat()

        drawLine(
            color = Color(0xFFFFCC00).copy(alpha = alpha),
            start = Offset(sx, sy),
            end = Offset(ex, ey),
            strokeWidth = strokeW,
            cap = StrokeCap.Round,
        )
    }

    drawCircle(
        color = Color(0xFFFFFFAA).copy(alpha = alpha * 0.7f),
        radius = hexSizePx * (0.08f + burstProgress * 0.18f),
        center = center,
    )
}

// ── Animation test/preview harness ────────────────────────────────────────

/**
 * Standalone test harness for the bow animation — renders a single
 * arrow volley looping continuously for visual testing/tuning.
 */
@Composable
fun BowAttackTestPreview(modifier: Modifier = Modifier) {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        // Loops forever with a 1000 ms volley followed by a 400 ms pause; the loop ends when the
        // composable leaves composition.
        while (true) {
            progress.snapTo(0f)
            progress.animateTo(1f, tween(1000, easing = LinearEasing))
            delay(400)
        }
    }
    val t = progress.value
    Canvas(modifier) {
        val startX = size.width * 0.15f
        val endX = size.width * 0.85f
        val centerY = size.height * 0.5f
        // Hex size follows canvas height, so the volley scales with the preview area.
        val hexSizePx = size.height * 0.35f
        drawBowVolley(
            t,
            Offset(startX, centerY),
            Offset(endX, centerY),
            hexSizePx
        )
    }
}
