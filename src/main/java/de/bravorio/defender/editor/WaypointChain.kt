package de.bravorio.defender.editor

import de.bravorio.defender.model.Position

/**
 * A chain of waypoint positions from a start position to an optional end position.
 */
data class WaypointChain(
    val startPosition: Position,
    val positions: List<Position>,
    val endPosition: Position?,
    val hasCircularDependency: Boolean = false
)
