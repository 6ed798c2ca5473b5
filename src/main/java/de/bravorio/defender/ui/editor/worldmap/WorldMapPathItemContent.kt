/*
 * Renders one row of a lazy list of world-map paths: invoke takes the path at index, reads the
 * map's locations and the level list from shared state, and passes them with edit and remove
 * callbacks to PathListItem.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.bravorio.defender.editor.EditorLevel
import de.bravorio.defender.editor.WorldMapData
import de.bravorio.defender.editor.WorldMapPathData

internal class WorldMapPathItemContent(
    private val items: List<WorldMapPathData>,
    private val worldMapData: MutableState<WorldMapData>,
    private val allLevels: MutableState<List<EditorLevel>>,
    private val showEditPathDialog: MutableState<WorldMapPathData?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val path = items[index]
        val locations = worldMapData.value.locations
        val levels = allLevels.value
        val onEdit = remember(path) { { openPathEditor(path, showEditPathDialog) } }
        // Keyed on path, so the lambda survives recomposition until the item changes; it gets the
        // map state holder itself.
        val onRemove = remember(path) { { deletePath(worldMapData, path) } }

        PathListItem(path, locations, levels, onEdit, onRemove)
    }
}
