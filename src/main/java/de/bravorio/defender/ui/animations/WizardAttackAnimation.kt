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
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.WizardAttackEffect
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Duration of the fireball flight animation in milliseconds.
 */
private const val FIREBALL_DURATION_MS = 1000

/**
 * Progress milestone where the fireball "has taken off" and becomes a flying projectile.
 * Before this point the fireball appears at the source wizard casting.
 */
private const val CHARGE_PHASE_END = 0.2f

/**
 * Renders animated fireball effects for all pending wizard fireball attacks.
 * Each effect is drawn as a flame projectile that launches from the source wizard tile
 * and flies to the target tile.
 *
 * @param effects      List of wizard attack effects to render.
 * @param hexSizeDp    Hex radius in dp (used to scale the fireball size).
 * @param contentSize  Rendered size in pixels of the board content (grid area).
 * @param animate      Whether to animate (false = snap to end state).
 */
@Composable
fun WizardAttackOverlay(
    effects: List<WizardAttackEffect>,
    hexSizeDp: Float,
    contentSize: IntSize,
    animate: Boolean,
) {
    val density = LocalDensity.current.density
    val hexSizePx = hexSizeDp * density

    // Grid geometry constants of the board layout
    val gridHorizontalSpacingPx = -10f * density
    val rowVerticalAdjustmentPx = -7f * density

    // Pixels are converted back to dp so the canvas covers exactly the rendered board area.
    val widthDp = (contentSize.width / density).dp
    val heightDp = (contentSize.height / density).dp

    // Each overlay is identified by turn plus source position, so its progress survives reordering
    // of the list. The target is not part of that identity.
    effects.forEach { effect ->
        key(effect.turnNumber, effect.sourcePosition.x, effect.sourcePosition.y) {
            SingleFireballOverlay(
                effect = effect,
                hexSizePx = hexSizePx,
                gridHorizontalSpacingPx = gridHorizontalSpacingPx,
                rowVerticalAdjustmentPx = rowVerticalAdjustmentPx,
                widthDp = widthDp,
                heightDp = heightDp,
                animate = animate,
            )
        }
    }
}

/**
 * Renders and animates a fireball flying from source wizard to target tile.
 * The fireball appears at the source position first (charge-up), then launches and
 * travels to the target position in flame-projectile style.
 *
 * A trailing flame trail is drawn as a tapered polygon narrowing toward the source.
 */
@Composable
private fun SingleFireballOverlay(
    effect: WizardAttackEffect,
    hexSizePx: Float,
    gridHorizontalSpacingPx: Float,
    rowVerticalAdjustmentPx: Float,
    widthDp: Dp,
    heightDp: Dp,
    animate: Boolean,
) {
    // Pointy-top hex: width is sqrt(3) times the radius and height is twice the radius.
    val hexWidthPx = hexSizePx * sqrt(3f)
    val hexHeightPx = hexSizePx * 2f
    val hexVerticalAdvancePx = hexHeightPx * 0.75f
    val rowItemHeightPx = hexHeightPx
    // Rows overlap by a quarter hex height, plus the extra adjustment. With hexSizePx 30 at
    // density 1: height 60, advance 45, spacing -15 - 7 = -22, row pitch 38.
    val rowVerticalSpacingPx = (hexVerticalAdvancePx - rowItemHeightPx) + rowVerticalAdjustmentPx
    val oddRowOffsetPx = hexWidthPx * 0.42f

    fun tileCenterPx(pos: Position): Offset {
        // Kotlin's % keeps the sign, so a negative odd y yields -1 and that row gets no offset.
        val oddOffset = if (pos.y % 2 == 1) oddRowOffsetPx else 0f
        // With hexSizePx 30 at density 1, pos (2,1) gives x = 2 * (51.96 - 10) + 25.98 + 21.82 ≈
        // 131.7 and y = 1 * 38 + 30 = 68.
        val x = pos.x * (hexWidthPx + gridHorizontalSpacingPx) + hexWidthPx / 2f + oddOffset
        val y = pos.y * (rowItemHeightPx + rowVerticalSpacingPx) + rowItemHeightPx / 2f
        return Offset(x, y)
    }

    val sourceCenter = tileCenterPx(effect.sourcePosition)
    val targetCenter = tileCenterPx(effect.targetPosition)

    // Not keyed. The surrounding key() in WizardAttackOverlay gives each turn and source a fresh
    // instance, and that fresh instance is what restarts progress at 0.
    val progress = remember { Animatable(0f) }

    // Keyed only on turn and source, so flipping animate or changing the target mid-flight does
    // not restart the flight. A new turn or source starts a new run.
    LaunchedEffect(effect.turnNumber, effect.sourcePosition) {
        if (animate) {
            progress.animateTo(
                1f,
                tween(FIREBALL_DURATION_MS, easing = LinearEasing)
            )
        } else {
            progress.snapTo(1f)
        }
    }

    // Reading value during composition recomposes this overlay on every animation frame.
    val p = progress.value

    // requiredSize ignores parent constraints, so tile coordinates stay aligned with the board
    // even if the parent is smaller.
    Canvas(modifier = Modifier.requiredSize(widthDp, heightDp)) {
        drawFireball(
            progress = p,
            sourceCenter = sourceCenter,
            targetCenter = targetCenter,
            hexSizePx = hexSizePx,
        )
    }
}

/**
 * Draws the flying fireball onto the Canvas.
 *
 * Before [CHARGE_PHASE_END] progress: a charge-up glow pulses at the source center,
 * making it look like the wizard is summoning energy.
 *
 * After [CHARGE_PHASE_END] and until the end of the animation: the fireball flies along
 * the source→target line with a multi-layer flame trail trailing behind it (drawn as four
 * overlapping tapered polygons to create the depth appearance of fire).
 */
private fun DrawScope.drawFireball(
    progress: Float,
    sourceCenter: Offset,
    targetCenter: Offset,
    hexSizePx: Float,
) {
    val fireRadius = hexSizePx * 0.28f   // base fireball radius

    // Progress 1f draws nothing, so a finished effect (or one snapped with animate = false) leaves
    // no trace on the board.
    if (progress < CHARGE_PHASE_END) {
        // ── Charge phase: flickering glow growing at source ──────────────────
        val t = progress / CHARGE_PHASE_END        // 0 → 1 within charge phase
        // Triangle pulse that peaks at t = 0.5. For example, t = 0.25 and t = 0.75 both give 0.5,
        // so the glow fades out again before launch.
        val pulse = if (t < 0.5f) t * 2f else (1f - t) * 2f  // quick in-out for flicker feel

        // Outer glow halo
        drawCircle(
            color = Color(0xFFAA44FF).copy(alpha = pulse * 0.4f),
            radius = hexSizePx * (0.65f + t * 0.4f),
            center = sourceCenter,
        )
        // Mid ring
        drawCircle(
            color = Color(0xFFFF8800).copy(alpha = pulse * 0.45f),
            radius = hexSizePx * (0.4f + t * 0.25f),
            center = sourceCenter,
        )
        // Core white hot centre
        drawCircle(
            color = Color(0xFFFFFFFF).copy(alpha = pulse * 0.6f),
            radius = hexSizePx * (0.18f + t * 0.15f),
            center = sourceCenter,
        )
    } else if (progress < 1f) {
        // ── Flight phase ──────────────────────────────────────────────────────
        val flightT = (progress - CHARGE_PHASE_END) / (1f - CHARGE_PHASE_END)  // 0 → 1

        val dx = targetCenter.x - sourceCenter.x
        val dy = targetCenter.y - sourceCenter.y
        val totalDist = sqrt(dx * dx + dy * dy)
        // Source and target on the same tile would divide by zero below, so the flight phase draws
        // nothing.
        if (totalDist < 0.01f) return

        // Normalised direction from source to target
        val nx = dx / totalDist
        val ny = dy / totalDist

        // Perpendicular direction (for perpendicular trail spread)
        val px = -ny
        // Rotates the direction by 90 degrees, giving a unit vector across the flight line.
        val py = nx

        // Fireball current position (travels full distance linearly)
        val ballX = sourceCenter.x + dx * flightT
        // Example: totalDist 100, flightT 0.5 and hexSizePx 30 give a trail of 100 * 0.5 * 0.55 +
        // 12 = 39.5 px.
        val ballY = sourceCenter.y + dy * flightT
        val ballCenter = Offset(ballX, ballY)

        // Trail grows with the distance travelled, plus a minimum length
        val trailLen = (totalDist * flightT * 0.55f + hexSizePx * 0.4f)

        // Multi-layer trail polygons.
        // Trail is drawn BEHIND the ball (back toward source).

        // Flicker offset (sin oscillation across the trail)
        val flickerT = flightT * 6f

        // Layer 1 – outer dark red trail
        drawFlameTrail(
            ballCenter = ballCenter,
            nx = nx, ny = ny, px = px, py = py,
            trailLen = trailLen,
            halfWidth = fireRadius * 1.3f,
            trailColor = Color(0xAACC1100),
            numSegments = 6,
            flickerT = flickerT,
            flickerAmp = 0.18f,
        )
        // Layer 2 – orange flame body
        drawFlameTrail(
            ballCenter = ballCenter,
            nx = nx, ny = ny, px = px, py = py,
            trailLen = trailLen * 0.75f,
            halfWidth = fireRadius * 1.0f,
            trailColor = Color(0xBBFF5500),
            numSegments = 6,
            flickerT = flickerT + 1f,
            flickerAmp = 0.14f,
        )
        // Layer 3 – bright orange inner trail
        drawFlameTrail(
            ballCenter = ballCenter,
            nx = nx, ny = ny, px = px, py = py,
            trailLen = trailLen * 0.5f,
            halfWidth = fireRadius * 0.7f,
            trailColor = Color(0xCCFF9900),
            numSegments = 5,
            flickerT = flickerT + 2f,
            flickerAmp = 0.10f,
        )
        // Layer 4 – yellow core streak
        drawFlameTrail(
            ballCenter = ballCenter,
            nx = nx, ny = ny, px = px, py = py,
            trailLen = trailLen * 0.28f,
            halfWidth = fireRadius * 0.38f,
            trailColor = Color(0xDDFFDD00),
            numSegments = 4,
            flickerT = flickerT + 3f,
            flickerAmp = 0.06f,
        )

        // ── Fireball sphere ───────────────────────────────────────────────────
        // Outer red ring
        drawCircle(color = Color(0xBBCC2200), radius = fireRadius * 1.55f, center = ballCenter)
        // Red-orange ring
        drawCircle(color = Color(0xFFFF4400), radius = fireRadius * 1.25f, center = ballCenter)
        // Warm orange fill
        drawCircle(color = Color(0xFFFF8800), radius = fireRadius * 0.9f, center = ballCenter)
        // Bright core fill
        drawCircle(color = Color(0xFFFFCC00), radius = fireRadius * 0.62f, center = ballCenter)
        // Hot white centre
        drawCircle(color = Color(0xFFFFFFFF), radius = fireRadius * 0.35f, center = ballCenter.let {
            // slightly shifted back toward the trail for depth
            Offset(it.x - nx * fireRadius * 0.1f, it.y - ny * fireRadius * 0.1f)
        })
    }
}

/**
 * Draws one flame trail "slice" as a tapered polygon behind the fireball.
 *
 * The trail tapers from full [halfWidth] at the ball to a point at the far end.
 * A sinusoidal flicker offset perpendicular to the travel direction gives the
 * trail a wavy, animated fire look.
 */
private fun DrawScope.drawFlameTrail(
    ballCenter: Offset,
    nx: Float,
    ny: Float,
    px: Float,
    py: Float,
    trailLen: Float,
    halfWidth: Float,
    trailColor: Color,
    numSegments: Int,
    flickerT: Float,
    flickerAmp: Float,
) {
    // Fewer than two segments cannot form a tapered outline, and a near-zero length would be
    // invisible.
    if (trailLen < 0.01f || numSegments < 2) return

    val path = Path()
    val tipX = ballCenter.x - nx * trailLen
    val tipY = ballCenter.y - ny * trailLen

    // Build left and right edges, accounting for flicker on the sides
    val leftPts = ArrayList<Offset>()
    val rightPts = ArrayList<Offset>()

    // Inclusive range, so there are numSegments + 1 points per edge, and the last one sits at the
    // far end.
    for (i in 0..numSegments) {
        val t = i.toFloat() / numSegments            // 0 = near ball, 1 = far end
        val segX = ballCenter.x - nx * trailLen * t
        val segY = ballCenter.y - ny * trailLen * t
        // Width and flicker both reach zero at t = 1, so the two edges meet at the tip.
        val w = halfWidth * (1f - t)                // tapers to a point
        // The flicker is added on the left and subtracted on the right, so both edges move the
        // same way. The trail sways sideways while its width stays 2w. The per-layer flickerT
        // offsets keep the layers out of step.
        val flicker = sin(flickerT + t * PI.toFloat() * 2f) * flickerAmp * halfWidth * (1f - t)
        leftPts += Offset(segX + px * (w + flicker), segY + py * (w + flicker))
        rightPts += Offset(segX - px * (w - flicker), segY - py * (w - flicker))
    }

    // Draw as a filled polygon: start at ball → around left edge → tip → around right edge
    path.moveTo(leftPts[0].x, leftPts[0].y)
    for (i in 1..numSegments) path.lineTo(leftPts[i].x, leftPts[i].y)
    // This matches the last left and right points, closing the taper at a single point.
    path.lineTo(tipX, tipY)
    for (i in numSegments downTo 0) path.lineTo(rightPts[i].x, rightPts[i].y)
    path.close()

    drawPath(path, trailColor)
}

/**
 * Test-only composable for previews.
 * Renders the fireball projectile animation continuously in a standalone Canvas.
 */
@Composable
fun WizardAttackTestPreview(modifier: Modifier = Modifier) {
    val progress = remember { Animatable(0f) }

    // Loops for as long as the preview is composed. Each cycle snaps back to 0, animates the full
    // flight, then pauses 400 ms at progress 1, which draws nothing.
    LaunchedEffect(Unit) {
        while (true) {
            progress.snapTo(0f)
            progress.animateTo(1f, tween(FIREBALL_DURATION_MS, easing = LinearEasing))
            delay(400L)
        }
    }

    val p = progress.value

    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        val sourceCenter = Offset(w * 0.15f, h * 0.5f)
        val targetCenter = Offset(w * 0.85f, h * 0.5f)
        // Size is taken from the canvas height so the fireball scales with the preview.
        val hexSizePx = h * 0.35f

        drawFireball(
            progress = p,
            sourceCenter = sourceCenter,
            targetCenter = targetCenter,
            hexSizePx = hexSizePx,
        )
    }
}
