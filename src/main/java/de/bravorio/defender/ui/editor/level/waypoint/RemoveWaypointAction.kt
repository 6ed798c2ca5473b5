/*
 * Removes one waypoint, writes the result to local state, then reports it to the callback; calling
 * the object runs the removal.
 */
package de.bravorio.defender.ui.editor.level.waypoint

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorWaypoint

/**
 * Removes [waypoint] from the local waypoint state and reports the new list.
 */
internal class RemoveWaypointAction(
    private val onWaypointsChange: (List<EditorWaypoint>) -> Unit,
    private val localWaypoints: MutableState<List<EditorWaypoint>>,
    private val waypoint: EditorWaypoint,
) : () -> Unit {
    fun removeWaypoint() {
        // Only the first equal entry is dropped; if none matches, the unchanged list is still
        // written and reported.
        val newWaypoints = readLocalWaypoints(localWaypoints).toMutableList().apply { remove(waypoint) }
        writeLocalWaypoints(localWaypoints, newWaypoints.toList())
        onWaypointsChange(newWaypoints)
    }

    override fun invoke() {
        removeWaypoint()
    }
}
