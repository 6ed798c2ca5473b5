package de.bravorio.defender.ui.editor.map

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage

/**
 * Action to delete a map.
 */
internal class DeleteMapAction(
    private val map: EditorMap,
    private val maps: MutableState<List<EditorMap>>
) : () -> Unit {
    override fun invoke() {
        // The list is rebuilt from storage after deletion instead of dropping the entry locally.
        EditorStorage.deleteMap(map.id)
        // Reload the map list
        maps.value = allMapsForEditor()
    }
}
