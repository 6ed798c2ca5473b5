/*
 * Lets the level editor connect map tiles into enemy routes; each EditorWaypoint leads from its
 * position to the next tile enemies head for. WaypointsTab keeps its own copy of the list in a
 * MutableState, reads it through readLocalWaypoints, and passes the state itself to the removal
 * and row helpers. The local set function writes that state and reports the same list to
 * onWaypointsChange. On every composition, validateWaypoints is run again on the current copy. Its
 * result feeds the red map marks, the status line, the connection cards and the chain list. A
 * connection is made with two map clicks while the select chip is on: first a source, then a
 * target.
 */
package de.bravorio.defender.ui.editor.level.waypoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorWaypoint
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.editor.validateWaypoints
import de.bravorio.defender.model.Position
import de.bravorio.defender.ui.editor.level.text
import de.bravorio.defender.ui.editor.map.HexMapCanvas
import de.bravorio.defender.ui.icon.RightArrowIcon
import de.bravorio.defender.ui.icon.WarningIcon

/**
 * Reads the current list from the shared state, so that all reads in this tab go through one
 * place.
 */
internal fun readLocalWaypoints(state: MutableState<List<EditorWaypoint>>): List<EditorWaypoint> = state.value

/**
 * Replaces the whole list. Because the value is a new list, Compose sees the change and recomposes
 * the readers.
 */
internal fun writeLocalWaypoints(state: MutableState<List<EditorWaypoint>>, waypoints: List<EditorWaypoint>) {
    state.value = waypoints
}

/** One connection: where enemies at its position head next, flagged when it is on a cycle or unconnected. */
@Composable
fun WaypointConnectionCard(
    waypoint: EditorWaypoint,
    availableWaypoints: List<Position>,
    existingWaypoints: List<Position>,
    availableTargets: List<Position>,
    hasCircularDependency: Boolean,
    isUnconnected: Boolean,
    onDelete: () -> Unit,
) {
    // The target decides the label and the coordinates shown on the right.
    val to = waypoint.nextTargetPosition
    // Targets are checked first, so a position that appears in both the target list and a waypoint
    // list is labelled as a target. A position in neither list gets an empty label, and only its
    // coordinates show.
    val kind = when (to) {
        in availableTargets -> text("target_text")
        in availableWaypoints, in existingWaypoints -> text("waypoint")
        else -> ""
    }
    // Either problem, a cycle or being unconnected, turns the whole card to the error colour.
    Card(colors = CardDefaults.cardColors(containerColor = if (hasCircularDependency || isUnconnected) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.surfaceVariant)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text("waypoint_position_format", waypoint.position.x, waypoint.position.y), Modifier.weight(1f))
            RightArrowIcon(size = 14.dp)
            Text("$kind (${to.x}, ${to.y})", Modifier.weight(1f))
            if (hasCircularDependency) Text(text("circular_dependency_warning"), color = MaterialTheme.colorScheme.error)
            if (isUnconnected) Text(text("unconnected_waypoint_warning"), color = MaterialTheme.colorScheme.error)
            IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, text("delete_waypoint")) }
        }
    }
}

/**
 * The Waypoints sub-tab: the map with the connections as arrows (Connect Waypoints: click a source,
 * a spawn point or path tile, then its target, a path tile or target), the spawn points with where
 * they lead, the connections with their warnings, and the chains from each spawn point.
 */
@Composable
internal fun WaypointsTab(waypoints: List<EditorWaypoint>, map: EditorMap?, onWaypointsChange: (List<EditorWaypoint>) -> Unit) {
    // With no map there are no tiles to click or validate, so the tab shows only a message and
    // returns.
    if (map == null) return Text(text("no_map_selected"))
    // The local copy is seeded from waypoints on the first composition only. After that it changes
    // through set and the helpers, not through the parameter.
    val localWaypoints = remember { mutableStateOf(waypoints) }
    // True while the two-click connect mode is on.
    var connecting by remember { mutableStateOf(false) }
    // The first tile clicked in connect mode; null means the next click picks a source.
    var source by remember { mutableStateOf<Position?>(null) }
    // The waypoint that already starts at a clicked source, kept so that it can be offered for
    // removal.
    var existing by remember { mutableStateOf<EditorWaypoint?>(null) }
    var confirmRemoveAll by remember { mutableStateOf(false) }
    val spawnPoints = map.spawnPoints
    // Connections may end on these TARGET tiles.
    val targets = map.positionsOf(TileType.TARGET)
    val current = readLocalWaypoints(localWaypoints)
    // Recomputed from the current copy on every composition, so warnings follow each edit at once.
    val validation = validateWaypoints(current, spawnPoints, targets)
    // Writes the local copy first so the canvas and lists redraw from it, then reports the same
    // list upward.
    fun set(list: List<EditorWaypoint>) {
        writeLocalWaypoints(localWaypoints, list)
        onWaypointsChange(list)
    }

    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Column(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // Toggling the mode in either direction drops a half-made connection and any
                // pending duplicate notice.
                FilterChip(selected = connecting, onClick = { connecting = !connecting; source = null; existing = null }, label = { Text(text("select_on_map")) })
                OutlinedButton(onClick = { confirmRemoveAll = true }, enabled = current.isNotEmpty()) { Text(text("remove_all_waypoints")) }
            }
            // The hint follows the stage: mode off, waiting for a source, or waiting for a target.
            Text(
                if (!connecting) text("click_to_connect_waypoints")
                else if (source == null) text("click_source_waypoint") else text("click_target_waypoint"),
                style = MaterialTheme.typography.bodySmall,
            )
            // Shown after a source click on a tile that already has a waypoint.
            existing?.let { wp ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text("waypoint_exists_error"), color = MaterialTheme.colorScheme.error, modifier = Modifier.weight(1f))
                    // Builds the removal action from the callback, the local state and this
                    // waypoint, runs it at once, then hides the notice.
                    TextButton(onClick = { RemoveWaypointAction({ onWaypointsChange(it) }, localWaypoints, wp)(); existing = null }) { Text(text("remove")) }
                }
            }
            // Positions with a cycle or no connection get a red dot. A position in both sets is
            // still marked once, because associateWith gives one key per position. Each waypoint
            // is drawn as an arrow to its target.
            HexMapCanvas(
                map, Modifier.fillMaxWidth().weight(1f),
                marks = (validation.circularDependencies + validation.unconnectedWaypoints).associateWith { Color.Red },
                arrows = current.map { it.position to it.nextTargetPosition },
                selected = source,
            ) { tile ->
                val type = map.tiles["${tile.x},${tile.y}"]
                // Copied to a local so the checks below use one stable value.
                val from = source
                // Clicks do nothing outside connect mode.
                if (!connecting) return@HexMapCanvas
                // First click: only path or spawn-point tiles can be sources. If a waypoint
                // already starts there, the source stays null and the notice appears, so no second
                // connection can start from that tile.
                if (from == null) {
                    if (type == TileType.PATH || type == TileType.SPAWN_POINT) {
                        existing = current.find { it.position == tile }
                        if (existing == null) source = tile
                    }
                } else if (tile != from && (type == TileType.PATH || type == TileType.TARGET)) {
                    set(current + EditorWaypoint(from, tile))
                    // After a connection is added, the mode stays on and the next click starts a
                    // new connection. A click on the source itself, or on a tile that is neither
                    // path nor target, is ignored and keeps the source.
                    source = null
                }
            }
        }
        // The right-hand column lists, in order: the header and status, the spawn points, the
        // connections and the chains.
        LazyColumn(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            item {
                Text(text("waypoints_title"), style = MaterialTheme.typography.titleMedium)
                Text(text("waypoints_description"), style = MaterialTheme.typography.bodySmall)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The warning icon appears only when validation fails.
                    if (!validation.isValid) WarningIcon(18.dp)
                    // A note about cycles is added whenever any cycle was found.
                    Text(
                        text(if (validation.isValid) "waypoint_validation_success" else "waypoint_validation_error") +
                            if (validation.circularDependencies.isNotEmpty()) " – " + text("circular_dependency_detected") else "",
                        color = if (validation.isValid) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                    )
                }
                Text(text("spawn_point_text"), style = MaterialTheme.typography.titleSmall)
            }
            // The row content for each spawn point, built from the spawn points and the shared
            // state.
            val spawnRow = SpawnWaypointItem(spawnPoints, localWaypoints)
            // One item per spawn point, keyed through the "spawn" label so the keys stay apart
            // from the chain keys.
            items(
                count = spawnPoints.size,
                key = ItemKeyAt({ "spawn $it" }, spawnPoints),
                contentType = ItemContentTypeAt(NullContentType, spawnPoints),
            ) { spawnRow(this, it) }
            // Shown when no waypoint starts away from a spawn point, which includes an empty list.
            if (current.none { it.position !in spawnPoints }) item { Text(text("no_waypoints_configured")) }
            // The start positions of all current waypoints are passed on as the existing waypoint
            // positions.
            waypointItems(current, spawnPoints, current.map { it.position }, targets, validation, localWaypoints, onWaypointsChange)
            item { Text(text("waypoint_chains_title"), style = MaterialTheme.typography.titleSmall) }
            // The chains come from the same validation run that drives the warnings.
            val chains = validation.waypointChains
            items(
                count = chains.size,
                key = ItemKeyAtSecond({ "chain $it" }, chains),
                contentType = ItemContentTypeAtSecond(NullContentType, chains),
            ) { index ->
                val chain = chains[index]
                // Start, then the middle positions, then the end if there is one. For example,
                // start (0, 1), middle [(2, 1)] and end (4, 1) read "(0, 1) → (2, 1) → (4, 1)"; a
                // cyclic chain gets " ⟲" added.
                Text(
                    (listOf(chain.startPosition) + chain.positions + listOfNotNull(chain.endPosition)).joinToString(" → ") { "(${it.x}, ${it.y})" } +
                        if (chain.hasCircularDependency) " ⟲" else "",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    // Yes clears through set, so the parent is told as well, and then closes the dialog. Cancel
    // and dismiss only close it.
    if (confirmRemoveAll) {
        AlertDialog(
            onDismissRequest = { confirmRemoveAll = false },
            title = { Text(text("remove_all_waypoints")) },
            text = { Text(text("confirm_remove_all_waypoints")) },
            confirmButton = { TextButton(onClick = { set(emptyList()); confirmRemoveAll = false }) { Text(text("yes")) } },
            dismissButton = { TextButton(onClick = { confirmRemoveAll = false }) { Text(text("cancel")) } },
        )
    }
}
