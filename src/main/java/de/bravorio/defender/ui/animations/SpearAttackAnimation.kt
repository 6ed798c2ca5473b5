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
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.SpearAttackEffect
import kotlinx.coroutines.delay
import kotlin.math.sqrt

/**
 * Spear Attack Animation.
 *
 * ## Animation arc
 * 0 – [FIRING_PHASE_END]  : Spear **winds up** at the source tile – a glow
 *                           pulses around the source tile.
 * [FIRING_PHASE_END] – 1 : Spear **flies** across (straight, very fast).
 */


// ─── Tuning ─────────────────────────────────────────────────────────────────

private const val TOTAL_DURATION_MS = 900

/** Fraction of the total animation taken up by the spear wind-up. */
private const val FIRING_PHASE_END = 0.20f

// ─── Public composable ──────────────────────────────────────────────────────

/**
 * Overlay drawn for every [SpearAttackEffect] in [effects].
 *
 * @param effects      Spear-attack events to animate.
 * @param hexSizeDp    Hex radius in dp.
 * @param contentSize  Inner content size in pixels.
 * @param animate      When `false`, effects are rendered in the final state
 *                     immediately.
 */
@Composable
fun SpearAttackOverlay(
    effects: List<SpearAttackEffect>,
    hexSizeDp: Float,
    contentSize: IntSize,
    animate: Boolean,
) {
    val density = LocalDensity.current.density
    val hexSizePx = hexSizeDp * density

    // The negative gap pulls columns closer than one hex width, so neighbouring hexes overlap.
    val colSpacingPx = -10f * density
    val rowVerticalAdjPx = -7f * density

    // Pixels are converted back to dp because requiredSize takes dp.
    val canvasWidthDp = Dp(contentSize.width.toFloat() / density)
    val canvasHeightDp = Dp(contentSize.height.toFloat() / density)

    effects.forEach { effect ->
        key(effect.turnNumber, effect.sourcePosition.x, effect.sourcePosition.y) {
            SingleSpearOverlay(
                effect = effect,
                hexSizePx = hexSizePx,
                colSpacingPx = colSpacingPx,
                rowVerticalAdjPx = rowVerticalAdjPx,
                canvasWidthDp = canvasWidthDp,
                canvasHeightDp = canvasHeightDp,
                animate = animate,
            )
        }
    }
}

// ─── Private: single-effect Composable ──────────────────────────────────────

@Composable
private fun SingleSpearOverlay(
    effect: SpearAttackEffect,
    hexSizePx: Float,
    colSpacingPx: Float,
    rowVerticalAdjPx: Float,
    canvasWidthDp: Dp,
    canvasHeightDp: Dp,
    animate: Boolean,
) {
    val hexWidthPx = hexSizePx * sqrt(3f)
    val hexHeightPx = hexSizePx * 2f
    // This simplifies to -0.25 × hex height plus the adjustment, so rows overlap. For example,
    // with hexSizePx 20 and density 1, it is 30 - 40 - 7 = -17, giving a row pitch of 23 px.
    val rowSpacingPx = 0.75f * hexHeightPx - hexHeightPx + rowVerticalAdjPx
    val rowOffsetPx = hexWidthPx * 0.42f

    val sourcePx = tileCenterPx(
        rowOffsetPx, hexWidthPx, colSpacingPx, hexHeightPx, rowSpacingPx, effect.sourcePosition
    )
    val targetPx = tileCenterPx(
        rowOffsetPx, hexWidthPx, colSpacingPx, hexHeightPx, rowSpacingPx, effect.targetPosition
    )

    val progress = remember { Animatable(0f) }
    LaunchedEffect(effect.turnNumber, effect.sourcePosition) {
        if (animate) {
            progress.animateTo(1f, tween(TOTAL_DURATION_MS, easing = LinearEasing))
        } else {
            // Progress 1 draws nothing, so when animation is off the effect is invisible straight
            // away.
            progress.snapTo(1f)
        }
    }

    // Reading the value here recomposes this Composable on every animation frame.
    val p = progress.value

    // requiredSize ignores the parent's constraints, so the canvas spans the whole content and
    // tile pixel coordinates line up with it.
    Canvas(
        modifier = Modifier.requiredSize(canvasWidthDp, canvasHeightDp)
    ) {
        drawSpear(
            progress = p,
            sourcePx = sourcePx,
            targetPx = targetPx,
            hexSizePx = hexSizePx,
        )
    }
}

// ─── Drawing helpers ────────────────────────────────────────────────────────

/**
 * Draws the spear at animation [progress] 0 → 1.
 *
 * - 0 → [FIRING_PHASE_END] : firing glow at the source tile.
 * - [FIRING_PHASE_END] → 1 : straight flight from source to target.
 * - At 1 nothing is drawn.
 */
private fun DrawScope.drawSpear(
    progress: Float,
    sourcePx: Offset,
    targetPx: Offset,
    hexSizePx: Float,
) {
    // With 900 ms in total, the wind-up lasts 180 ms and the flight lasts 720 ms.
    if (progress < FIRING_PHASE_END) {
        // ── Wind-up phase: glow swells around the source tile ─────────────────
        val t = progress / FIRING_PHASE_END          // 0 → 1 within this phase
        // This is a triangle wave that peaks at the middle of the wind-up.
        val pulse = if (t < 0.5f) t * 2f else 2f - t * 2f  // 0 → 1 → 0

        // Soft blue radial halo
        drawCircle(
            color = Color(0xFF4488FF).copy(alpha = pulse * 0.35f),
            radius = hexSizePx * (0.65f + t * 0.35f),
            center = sourcePx,
        )
        // Bright inner core
        drawCircle(
            color = Color.White.copy(alpha = pulse * 0.55f),
            radius = hexSizePx * (0.32f + t * 0.18f),
            center = sourcePx,
        )

    } else if (progress < 1f) {
        // ── Flight phase: fast straight spear flight ──────────────────────────
        val t = (progress - FIRING_PHASE_END) / (1f - FIRING_PHASE_END)

        val dx = targetPx.x - sourcePx.x
        val dy = targetPx.y - sourcePx.y
        val dist = sqrt(dx * dx + dy * dy)
        // When source and target are the same tile, the direction is undefined and would divide by
        // zero, so nothing is drawn.
        if (dist < 0.01f) return

        val nx = dx / dist          // normalised flight direction
        val ny = dy / dist
        val px = -ny                // perpendicular (for arrowhead width)
        val py = nx

        val spearLen = hexSizePx * 1.5f
        val shaftW = hexSizePx * 0.10f
        val headLen = hexSizePx * 0.42f   // arrowhead length (back from tip)
        val headW = hexSizePx * 0.20f     // arrowhead width

        // Tip (leading end) and tail (trailing end)
        val tipX = sourcePx.x + dx * t
        val tipY = sourcePx.y + dy * t
        val tipPoint = Offset(tipX, tipY)
        val tailPoint = Offset(tipX - nx * spearLen, tipY - ny * spearLen)

        // Drop shadow (slightly offset, semi-transparent)
        val shadowOff = shaftW * 0.6f
        // The draw order matters. The shadow goes under the shaft, and the arrowhead covers the
        // shaft's rounded end, which stops 0.6 × headLen behind the tip, inside the triangle.
        drawLine(
            color = Color(0x44000000),
            start = Offset(tailPoint.x + shadowOff, tailPoint.y + shadowOff),
            end = Offset(tipPoint.x + shadowOff, tipPoint.y + shadowOff),
            strokeWidth = shaftW,
            cap = StrokeCap.Round,
        )

        // Wood shaft
        drawLine(
            color = Color(0xFF5C3317),
            start = tailPoint,
            end = Offset(
                (tipPoint.x - nx * headLen * 0.6f),
                (tipPoint.y - ny * headLen * 0.6f),
            ),
            strokeWidth = shaftW,
            cap = StrokeCap.Round,
        )

        // Arrowhead (filled triangle)
        val headBase = Offset(tipPoint.x - headLen * nx, tipPoint.y - headLen * ny)
        // The two base corners sit half of headW to each side of the flight line.
        val hL = Offset(headBase.x - px * headW * 0.5f, headBase.y - py * headW * 0.5f)
        val hR = Offset(headBase.x + px * headW * 0.5f, headBase.y + py * headW * 0.5f)
        val headPath = Path().apply {
            moveTo(tipPoint.x, tipPoint.y)
            lineTo(hL.x, hL.y)
            lineTo(hR.x, hR.y)
            close()
        }
        drawPath(headPath, Color(0xFFD0D0D0))

        // Shaft shine (narrow highlight strip)
        drawLine(
            color = Color(0xCCFFFFFF),
            start = Offset(
                (tipPoint.x - nx * headLen * 0.65f),
                (tipPoint.y - ny * headLen * 0.65f),
            ),
            end = tipPoint,
            strokeWidth = shaftW * 0.35f,
            cap = StrokeCap.Round,
        )

        // Small knot / binding at the tail
        val knotCenter = Offset(
            tailPoint.x + nx * spearLen * 0.12f,
            tailPoint.y + ny * spearLen * 0.12f,
        )
        // The knot is a short, thick segment along the shaft, 12% of spearLen from the tail.
        drawLine(
            color = Color(0xFF3A200A),
            start = Offset(knotCenter.x - nx * shaftW, knotCenter.y - ny * shaftW),
            end = Offset(knotCenter.x + nx * shaftW, knotCenter.y + ny * shaftW),
            strokeWidth = shaftW * 1.6f,
            cap = StrokeCap.Round,
        )
    }
}

// ─── Test / Preview Composable ────────────────────────────────────────────────

/**
 * Self-contained preview composable that loops the spear-launch animation.
 * Use this in isolation for quick visual testing without a running game.
 *
 * @param modifier  Any size modifiers for the canvas area.
 */
@Composable
fun SpearAttackTestPreview(modifier: Modifier = Modifier) {
    val progress = remember { Animatable(0f) }

    // The loop runs a 1000 ms cycle and then pauses 400 ms. The pause stays blank because progress
    // 1 draws nothing.
    LaunchedEffect(Unit) {
        while (true) {
            progress.snapTo(0f)
            progress.animateTo(1f, tween(1_000, easing = LinearEasing))
            delay(400)
        }
    }

    val p = progress.value

    Canvas(modifier = modifier) {
        val srcX = size.width * 0.15f
        val srcY = size.height * 0.50f
        val dstX = size.width * 0.85f
        val dstY = size.height * 0.50f
        val hsz = size.height * 0.35f

        drawSpear(
            progress = p,
            sourcePx = Offset(srcX, srcY),
            targetPx = Offset(dstX, dstY),
            hexSizePx = hsz,
        )
    }
}

// ─── Internal helpers ────────────────────────────────────────────────────────

/**
 * Pixel center of a tile in the offset hex layout, where odd rows are
 * shifted sideways by [rowOffsetPx].
 */
private fun tileCenterPx(
    rowOffsetPx: Float,
    hexWidthPx: Float,
    colSpacingPx: Float,
    hexHeightPx: Float,
    rowSpacingPx: Float,
    pos: Position,
): Offset {
    // Only rows where y % 2 == 1 are shifted. Kotlin's % keeps the sign, so a negative odd y gives
    // -1 and is not shifted.
    val rowOffset = if (pos.y % 2 == 1) rowOffsetPx else 0f
    // For example, with hexSizePx 20 and density 1, the hex width is 34.64 and the column pitch is
    // 24.64. For x = 2 on an even row, cx = 49.28 + 17.32 = 66.6.
    val cx = pos.x * (hexWidthPx + colSpacingPx) + hexWidthPx / 2f + rowOffset
    val cy = pos.y * (hexHeightPx + rowSpacingPx) + hexHeightPx / 2f
    return Offset(cx, cy)
}
