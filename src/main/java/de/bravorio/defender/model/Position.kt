package de.bravorio.defender.model

import kotlinx.serialization.Serializable

/**
 * A tile of the hex map: column [x], row [y]. Odd rows are shifted half a tile to the right.
 */
@Serializable
data class Position(val x: Int, val y: Int)

/**
 * The six tiles around [position], for the layout in which odd rows are shifted right.
 */
fun getHexNeighbors(position: Position): List<Position> {
    val (x, y) = position
    // The rows above and below reach one column further left on even rows, further right on odd rows.
    val shift = if (y % 2 == 1) 0 else -1
    return listOf(
        Position(x - 1, y),
        Position(x + 1, y),
        Position(x + shift, y - 1),
        Position(x + shift + 1, y - 1),
        Position(x + shift, y + 1),
        Position(x + shift + 1, y + 1),
    )
}
