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

/** The number of steps between two tiles of the hex map. */
fun hexDistance(a: Position, b: Position): Int {
    // Odd rows shifted right: turn the offset coordinates into axial ones.
    val aq = a.x - (a.y - (a.y and 1)) / 2
    val bq = b.x - (b.y - (b.y and 1)) / 2
    val dq = aq - bq
    val dr = a.y - b.y
    return (kotlin.math.abs(dq) + kotlin.math.abs(dr) + kotlin.math.abs(dq + dr)) / 2
}
