package de.bravorio.defender.ui.editor.map

import de.bravorio.defender.ui.tileColor
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.bravorio.defender.ui.hexagon.HexagonShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.model.Position
import kotlin.math.min
import kotlin.math.sqrt

/** Where the tiles of [map] lie in a canvas of [size]: the hex radius and each tile's centre. */
private class HexLayout(map: EditorMap, size: Size) {
    val radius = min(size.width / (sqrt(3f) * (map.width + 0.5f)), size.height / (1.5f * map.height + 0.5f))
    private val w = radius * sqrt(3f)

    fun center(p: Position) = Offset(p.x * w + (if (p.y % 2 == 1) w / 2 else 0f) + w / 2, p.y * 1.5f * radius + radius)
}

/** The project's pointy-top [HexagonShape] of [radius] around [center], as a path to draw. */
internal fun DrawScope.hexPath(center: Offset, radius: Float): Path = Path().apply {
    addOutline(HexagonShape().createOutline(Size(2 * radius, 2 * radius), layoutDirection, this@hexPath))
    translate(center - Offset(radius, radius))
}

/**
 * The map fitted into the canvas, read-only: [marks] draw a dot of their colour on tiles, [arrows]
 * a line from one tile to another, [selected] gets a yellow border; a click reports its tile.
 */
@Composable
fun HexMapCanvas(
    map: EditorMap,
    modifier: Modifier = Modifier,
    marks: Map<Position, Color> = emptyMap(),
    arrows: List<Pair<Position, Position>> = emptyList(),
    selected: Position? = null,
    onTileClick: (Position) -> Unit,
) {
    val click by rememberUpdatedState(onTileClick)
    Canvas(modifier.pointerInput(map.id, map.width, map.height) {
        detectTapGestures { point ->
            val layout = HexLayout(map, Size(size.width.toFloat(), size.height.toFloat()))
            (0 until map.height).flatMap { y -> (0 until map.width).map { Position(it, y) } }
                .minByOrNull { (layout.center(it) - point).getDistanceSquared() }
                ?.takeIf { (layout.center(it) - point).getDistance() <= layout.radius }
                ?.let(click)
        }
    }) {
        val layout = HexLayout(map, size)
        val r = layout.radius
        for (y in 0 until map.height) for (x in 0 until map.width) {
            val p = Position(x, y)
            val c = layout.center(p)
            val hex = hexPath(c, r)
            drawPath(hex, tileColor(map.tiles["$x,$y"] ?: TileType.NO_PLAY))
            drawPath(hex, if (p == selected) Color.Yellow else Color.Black.copy(alpha = 0.3f), style = Stroke(if (p == selected) 4f else 1f))
            marks[p]?.let { drawCircle(it, r * 0.45f, c) }
        }
        arrows.forEach { (from, to) ->
            val a = layout.center(from)
            val b = layout.center(to)
            drawLine(Color(0xFF0D47A1), a, b, strokeWidth = 3f)
            drawCircle(Color(0xFF0D47A1), r * 0.2f, a + (b - a) * 0.8f)
        }
    }
}
