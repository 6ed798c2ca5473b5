package de.bravorio.defender.editor

import de.bravorio.defender.model.Position

/**
 * Result of waypoint chain validation.
 * @param isValid True if all waypoint chains are properly formed
 * @param circularDependencies Set of waypoint positions involved in circular dependencies
 * @param unconnectedWaypoints Set of waypoint positions that are not connected to the main path
 * @param waypointChains List of waypoint chains
 */
data class WaypointValidationResult(
    val isValid: Boolean,
    val circularDependencies: Set<Position> = emptySet(),
    val unconnectedWaypoints: Set<Position> = emptySet(),
    val waypointChains: List<WaypointChain> = emptyList()
)
