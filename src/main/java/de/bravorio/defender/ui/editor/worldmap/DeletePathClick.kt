/*
 * Replaces the world map state with a copy that lacks the given path.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.WorldMapData
import de.bravorio.defender.editor.WorldMapPathData

internal fun deletePath(
    worldMapData: MutableState<WorldMapData>,
    path: WorldMapPathData
) {
    worldMapData.value = worldMapData.value.copy(
        paths = worldMapData.value.paths.filter {
            // Matching uses the end ids in this direction; every duplicate goes, and the reverse
            // path stays.
            !(it.fromLocationId == path.fromLocationId && it.toLocationId == path.toLocationId)
        }
    )
}
