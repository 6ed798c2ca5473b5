/*
 * Makes one map current by writing its ID to the selection state and the map itself to the editing
 * state, both of which are shared with callers.
 */
package de.bravorio.defender.ui.editor.map

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorMap

/**
 * Action to select a map.
 */
internal class SelectMapAction(
    private val map: EditorMap,
    private val selectedMapId: MutableState<String?>,
    private val editingMap: MutableState<EditorMap?>
) : () -> Unit {
    override fun invoke() {
        // Select map
        selectedMapId.value = map.id
        editingMap.value = map
    }
}
