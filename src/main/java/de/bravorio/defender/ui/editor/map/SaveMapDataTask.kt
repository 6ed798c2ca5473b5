package de.bravorio.defender.ui.editor.map

import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage

/**
 * Save the map data, passing the map's previous ID.
 */
internal class SaveMapDataTask(
    private val mapToSave: EditorMap,
    private val oldId: String?
) {
    suspend operator fun invoke(): EditorStorage.MapSaveResult {
        // Passes the previous id along with the map, whose own id may have changed.
        return EditorStorage.saveMapData(mapToSave, oldId)
    }
}
