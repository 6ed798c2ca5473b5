/*
 * Removes a location from the world map state, together with any path touching it, and clears the
 * selection when it named that location.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.WorldMapData
import de.bravorio.defender.editor.WorldMapLocationData

internal fun deleteLocation(
    location: WorldMapLocationData,
    worldMapData: MutableState<WorldMapData>,
    selectedLocationId: MutableState<String?>
) {
    worldMapData.value = worldMapData.value.copy(
        locations = worldMapData.value.locations.filter { it.id != location.id },
        paths = worldMapData.value.paths.filter {
            // Dropping paths by either end leaves no path pointing at a missing id.
            it.fromLocationId != location.id && it.toLocationId != location.id
        }
    )
    if (selectedLocationId.value == location.id) {
        selectedLocationId.value = null
    }
}
