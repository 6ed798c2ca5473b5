/*
 * Draws one lazy-list row for a spawn position: its coordinates, an arrow, then the target of the
 * waypoint that starts there, or a dimmed dash when none does. Rows are addressed by the lazy
 * list's index into the positions list, while the matching waypoint is searched for by position in
 * the shared waypoint state, so the two lists need not line up.
 */
package de.bravorio.defender.ui.editor.level.waypoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.bravorio.defender.editor.EditorWaypoint
import de.bravorio.defender.model.Position
import de.bravorio.defender.ui.icon.RightArrowIcon

internal class SpawnWaypointItem(
    private val items: List<Position>,
    private val localWaypoints: MutableState<List<EditorWaypoint>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this lookup throws.
        val itemSpawnPoint = items[index]
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both text columns have weight 1f, so they split the free width equally around the
            // fixed-size arrow.
            Text(
                text = "Spawn (${itemSpawnPoint.x}, ${itemSpawnPoint.y})",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
            )
            RightArrowIcon(
                modifier = Modifier.padding(horizontal = 8.dp),
                size = 14.dp,
            )
            // find returns the first waypoint whose position equals this spawn, so if several
            // start here only the first target is shown.
            val waypointFromSpawn = readLocalWaypoints(localWaypoints).find { it.position == itemSpawnPoint }
            if (waypointFromSpawn != null) {
                Text(
                    text = "(${waypointFromSpawn.nextTargetPosition.x}, ${waypointFromSpawn.nextTargetPosition.y})",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                // The placeholder keeps the second column filled, so rows without a waypoint stay
                // aligned with the others.
                Text(
                    text = "—",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // A fixed 40 dp gap ends the row, outside the two weighted columns.
            Spacer(modifier = Modifier.width(40.dp))
        }
    }
}
