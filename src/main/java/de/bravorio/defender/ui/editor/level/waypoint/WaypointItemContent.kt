/*
 * Adds one lazy-list entry per waypoint and shows a connection card for each waypoint that is not
 * a spawn point. Its warning flags come from matching the waypoint's own position or its next
 * target against the validation result. Deleting a waypoint updates the shared local state first,
 * then reports that same list to the callback.
 */
package de.bravorio.defender.ui.editor.level.waypoint

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorWaypoint
import de.bravorio.defender.editor.WaypointValidationResult
import de.bravorio.defender.model.Position

internal fun LazyListScope.waypointItems(
    items: List<EditorWaypoint>,
    spawnPoints: List<Position>,
    existingWaypointPositions: List<Position>,
    targets: List<Position>,
    validationResult: WaypointValidationResult,
    localWaypoints: MutableState<List<EditorWaypoint>>,
    onWaypointsChange: (List<EditorWaypoint>) -> Unit
) {
    // Spawn-point waypoints still get a list entry, but that entry shows nothing.
    items(items) { waypoint ->
        // Spawn points get no connection card
        val isSpawnPoint = spawnPoints.any { spawnPoint -> waypoint.position == spawnPoint }
        if (!isSpawnPoint) {
            // A match on either end of the link flags the waypoint, so the waypoint leading into a
            // cycle is marked too.
            val hasCircularDependency = validationResult.circularDependencies.any { cyclePos ->
                cyclePos == waypoint.position || cyclePos == waypoint.nextTargetPosition
            }
            val isUnconnected = validationResult.unconnectedWaypoints.any { unconnectedPos ->
                unconnectedPos == waypoint.position || unconnectedPos == waypoint.nextTargetPosition
            }
            // On delete, the filter removes every waypoint equal to this one, so equal duplicates
            // are removed together.
            WaypointConnectionCard(
                waypoint = waypoint,
                availableWaypoints = spawnPoints,
                existingWaypoints = existingWaypointPositions,
                availableTargets = targets,
                hasCircularDependency = hasCircularDependency,
                isUnconnected = isUnconnected,
                onDelete = {
                    val newLocalWaypoints = localWaypoints.value.filter { it != waypoint }
                    localWaypoints.value = newLocalWaypoints
                    onWaypointsChange(newLocalWaypoints)
                }
            )
        }
    }
}
