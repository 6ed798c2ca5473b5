/*
 * Draws one grid cell for a stored editor map by giving MapListCard the map, whether its id
 * matches the selected id, and three click handlers that are remembered per map. Selecting a map
 * sets the id and closes any open editor, and editing a map sets both the id and the map being
 * edited.
 */
package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.bravorio.defender.editor.EditorMap

internal class EditorMapItemContent(
    private val items: List<Any?>,
    private val selectedMapIdState: MutableState<String?>,
    private val editingMapState: MutableState<EditorMap?>,
    private val mapsState: MutableState<List<EditorMap>>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Precondition: the item at this index must be an EditorMap, or the cast throws.
        val map = items[index] as EditorMap
        MapListCard(
            map,
            selectedMapIdState.value == map.id,
            remember(map) {
                {
                    selectedMapIdState.value = map.id
                    // Clearing this leaves a plain selection with no map open for editing.
                    editingMapState.value = null
                }
            },
            remember(map) {
                {
                    // Deletes the stored map and reloads the list.
                    DeleteMapAction(map, mapsState)()
                }
            },
            remember(map) {
                {
                    // Edit the latest stored version of the map, if there is one
                    val current = mapsState.value.firstOrNull { it.id == map.id } ?: map
                    selectedMapIdState.value = current.id
                    editingMapState.value = current
                }
            }
        )
    }
}
