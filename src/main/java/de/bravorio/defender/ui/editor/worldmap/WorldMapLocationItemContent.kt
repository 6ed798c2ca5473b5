/*
 * Renders one row of a lazy list of world-map locations. invoke takes the item at index, reads the
 * current map, levels and selection from shared MutableState holders, and passes them with select,
 * edit and remove callbacks to LocationListItem.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.bravorio.defender.editor.EditorLevel
import de.bravorio.defender.editor.WorldMapData
import de.bravorio.defender.editor.WorldMapLocationData

internal class WorldMapLocationItemContent(
    private val items: List<WorldMapLocationData>,
    private val worldMapData: MutableState<WorldMapData>,
    private val allLevels: MutableState<List<EditorLevel>>,
    private val selectedLocationId: MutableState<String?>,
    private val showEditLocationDialog: MutableState<WorldMapLocationData?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val location = items[index]
        val worldMap = worldMapData.value
        val levels = allLevels.value
        // Reading .value during composition makes the row recompose when the selected id changes.
        val isSelected = location.id == selectedLocationId.value
        // remember keyed on location rebuilds these lambdas only when the item changes; they
        // capture the state holders, not their current values.
        val onSelect = remember(location) { { toggleLocationSelection(location, selectedLocationId) } }
        val onEdit = remember(location) { { openLocationEditor(location, showEditLocationDialog) } }
        val onRemove = remember(location) {
            { deleteLocation(location, worldMapData, selectedLocationId) }
        }

        LocationListItem(location, worldMap, levels, isSelected, onSelect, onEdit, onRemove)
    }
}
