package de.bravorio.defender.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.getHexNeighbors
import de.bravorio.defender.ui.hexagon.HexagonShape
import kotlin.math.PI
import kotlin.math.sqrt

/**
 * A hexagonal tile cell that blends its tile image with the images of neighboring tiles
 * by drawing them as semi-transparent overlays.
 * Does not modify original image resources.
 *
 * @param hexSize Radius from center to corner in dp
 * @param position Position of the current tile on the map
 * @param tileType Type of the current tile
 * @param backgroundColor Fallback background color
 * @param borderColor Border color for the hexagon
 * @param borderWidth Width of the hexagon border
 * @param onClick Click handler
 * @param modifier Additional modifier
 * @param backgroundPainter Optional painter for the tile image
 * @param onHover Optional hover handler
 * @param getNeighborTileType Function to get neighbor tile type
 * @param getNeighborTilePainter Function to get neighbor tile painter
 * @param content Content to display inside the tile (e.g., icons, badges)
 */
@Composable
fun GradientBlendedTileCell(
    hexSize: Dp,
    position: Position,
    tileType: TileType,
    backgroundColor: Color,
    borderColor: Color,
    borderWidth: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundPainter: Painter? = null,
    onHover: ((Boolean) -> Unit)? = null,
    getNeighborTileType: (Position) -> TileType?,
    getNeighborTilePainter: (Position, TileType) -> Painter?,
    content: @Composable BoxScope.() -> Unit = {}
) {
    // Pointy-top hexagon: the width is sqrt(3) times the corner radius. For example, a hexSize of
    // 40dp gives a width of about 69.28dp.
    val hexWidth: Dp = hexSize * sqrt(3.0).toFloat()
    // The height spans corner to corner, so a hexSize of 40dp gives a height of 80dp.
    val hexHeight = hexSize * 2f

    // Clipping comes before the background so the fill and the tile image stay inside the hexagon.
    val baseModifier = Modifier
        .width(hexWidth)
        .height(hexHeight)
        .clip(HexagonShape())
        .background(backgroundColor)
        .border(borderWidth, borderColor, HexagonShape())
        .clickable(onClick = onClick)

    val hoverModifier = if (onHover != null) {
        // Keyed on onHover, so a new callback builds a new handler instead of calling a stale
        // lambda.
        val pointerInputHandler = remember(onHover) {
            PointerInputEventHandler {
                awaitPointerEventScope {
                    // This loop runs until the pointer input coroutine is cancelled.
                    while (true) {
                        val event = awaitPointerEvent()
                        when (event.type) {
                            // Every Move also reports true, so onHover(true) can fire many times
                            // while the pointer stays inside. Press, Release and other event types
                            // are ignored.
                            PointerEventType.Enter, PointerEventType.Move -> onHover(true)
                            PointerEventType.Exit -> onHover(false)
                        }
                    }
                }
            }
        }
        Modifier.pointerInput(Unit, pointerInputHandler)
    } else {
        Modifier
    }

    // The caller's modifier is chained last, so its size changes are bounded by the fixed hex
    // width and height set first.
    val finalModifier = baseModifier.then(hoverModifier).then(modifier)

    Box(
        modifier = finalModifier,
        contentAlignment = Alignment.Center
    ) {
        // Draw background painter blended with neighbor tiles
        if (backgroundPainter != null && shouldBlendTileType(tileType)) {
            // Only reached when this tile's own type is blendable. Other types with a painter fall
            // through to a plain cropped image.
            GradientBlendedTileBackground(
                painter = backgroundPainter,
                hexSize = hexSize,
                position = position,
                tileType = tileType,
                getNeighborTileType = getNeighborTileType,
                getNeighborTilePainter = getNeighborTilePainter
            )
        } else if (backgroundPainter != null) {
            // No blending for this tile type, draw normally
            androidx.compose.foundation.Image(
                painter = backgroundPainter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // Draw content on top
        content()
    }
}

/**
 * Renders the tile background using the original painter plus semi-transparent
 * overlays of the painters of blendable neighboring tiles.
 */
@Composable
private fun GradientBlendedTileBackground(
    painter: Painter,
    hexSize: Dp,
    position: Position,
    tileType: TileType,
    getNeighborTileType: (Position) -> TileType?,
    getNeighborTilePainter: (Position, TileType) -> Painter?
) {
    androidx.compose.foundation.Canvas(
        modifier = Modifier.fillMaxSize()
    ) {
        val hexSizePx = hexSize.toPx()
        val centerX = size.width / 2
        val centerY = size.height / 2

        // Draw original painter first (preserves full detail)
        drawContext.canvas.apply {
            // The base image is drawn first at full canvas size, so the neighbor overlays tint it
            // rather than replace it.
            with(painter) {
                draw(size = size)
            }
        }

        // Overlay the painters of neighbor tiles that should blend with this tile
        val neighbors = getHexNeighbors(position)
        // Each qualifying neighbor adds its own layer, so the tints stack. After one overlay the
        // base keeps 85% weight; after two it keeps 0.85 × 0.85 ≈ 72%.
        neighbors.forEach { neighborPos ->
            val neighborTileType = getNeighborTileType(neighborPos)

            // A null type is skipped, just like a neighbor that must not blend.
            if (neighborTileType != null && shouldBlendWithNeighbor(tileType, neighborTileType)) {
                val neighborPainter = getNeighborTilePainter(neighborPos, neighborTileType)

                if (neighborPainter != null) {
                    // Draw the neighbor painter with low opacity on top of the current tile
                    drawContext.canvas.saveLayer(
                        bounds = androidx.compose.ui.geometry.Rect(0f, 0f, size.width, size.height),
                        paint = androidx.compose.ui.graphics.Paint().apply {
                            // The layer paint's alpha composites the whole neighbor image at 15%
                            // when the layer is restored.
                            alpha = 0.15f
                        }
                    )
                    with(neighborPainter) {
                        draw(size = size)
                    }
                    // This must pair with saveLayer. Otherwise later overlays would nest inside
                    // this layer and compound its alpha.
                    drawContext.canvas.restore()
                }
            }
        }
    }
}

/**
 * Determines if two tile types should blend smoothly with each other.
 */
private fun shouldBlendWithNeighbor(currentType: TileType, neighborType: TileType): Boolean {
    // Never blend with the same tile type (no gradient between similar tiles)
    if (currentType == neighborType) return false

    // Don't blend special tiles (spawn, target, river) with regular tiles
    if (neighborType == TileType.SPAWN_POINT ||
        neighborType == TileType.TARGET ||
        neighborType == TileType.RIVER) {
        // The BUILD_AREA and NO_PLAY rule below is one-way: a NO_PLAY tile still blends with a
        // BUILD_AREA neighbor.
        return false
    }

    // Don't blend buildable area with noPlay to avoid confusion
    if (currentType == TileType.BUILD_AREA && neighborType == TileType.NO_PLAY) return false

    // Only blend similar tile types (PATH, BUILD_AREA, NO_PLAY with each other)
    return shouldBlendTileType(currentType) && shouldBlendTileType(neighborType)
}

/**
 * Determines if a tile type should support gradient blending.
 */
private fun shouldBlendTileType(tileType: TileType): Boolean {
    // This also decides whether a tile blends at all, not only whether it may serve as a neighbor.
    return when (tileType) {
        TileType.PATH, TileType.BUILD_AREA, TileType.NO_PLAY -> true
        else -> false
    }
}

/**
 * Gets the angle (in radians) from the center of a hexagon to the edge closest to a neighbor.
 */
private fun getEdgeAngle(dx: Int, dy: Int, isOddRow: Boolean): Float {
    // Screen coordinates grow downward, so negative angles point up. Offsets not listed here
    // return 0f, the same as the right neighbor.
    return when {
        // Right neighbor
        dx == 1 && dy == 0 -> 0f
        // Top neighbors
        dx == 0 && dy == -1 && !isOddRow -> -PI.toFloat() / 3f
        dx == 1 && dy == -1 && isOddRow -> -PI.toFloat() / 3f
        dx == -1 && dy == -1 && !isOddRow -> -2f * PI.toFloat() / 3f
        dx == 0 && dy == -1 && isOddRow -> -2f * PI.toFloat() / 3f
        // Left neighbor
        dx == -1 && dy == 0 -> PI.toFloat()
        // Bottom neighbors
        dx == -1 && dy == 1 && !isOddRow -> 2f * PI.toFloat() / 3f
        dx == 0 && dy == 1 && isOddRow -> 2f * PI.toFloat() / 3f
        dx == 0 && dy == 1 && !isOddRow -> PI.toFloat() / 3f
        dx == 1 && dy == 1 && isOddRow -> PI.toFloat() / 3f
        else -> 0f
    }
}
