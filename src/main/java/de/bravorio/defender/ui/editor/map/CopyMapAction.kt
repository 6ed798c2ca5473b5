/*
 * Duplicates a map under a new ID derived from its name, stores the copy, reloads the list, and
 * makes the copy both selected and edited through the shared state holders.
 */
package de.bravorio.defender.ui.editor.map

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage

/**
 * Action to copy a map.
 */
internal class CopyMapAction(
    private val map: EditorMap,
    private val maps: MutableState<List<EditorMap>>,
    private val selectedMapId: MutableState<String?>,
    private val editingMap: MutableState<EditorMap?>
) : () -> Unit {
    override fun invoke() {
        // Create a sanitized copy of the name for the ID
        val sanitizedName = map.name
            .trim()
            .lowercase()
            .replace(" ", "_")
            .replace(Regex("[^a-z0-9_]"), "")
            .replace(Regex("_+"), "_")

        // E.g. "My Map #1" becomes "my_map_1", which gives "map_my_map_1_copy_" plus a number in
        // 1000..9998; if the cleaned name is empty, the old ID is used instead.
        val newId = if (sanitizedName.isNotEmpty()) {
            "map_${sanitizedName}_copy_${kotlin.random.Random.nextInt(1000, 9999)}"
        } else {
            "map_${map.id}_copy_${kotlin.random.Random.nextInt(1000, 9999)}"
        }
        val copiedMap = map.copy(
            id = newId,
            name = "${map.name} (Copy)",
            isOfficial = false
        )

        EditorStorage.copyMap(map, copiedMap)
        // Reload the map list
        maps.value = allMapsForEditor()
        // Set after the reload, so the selected ID refers to a map that is already in the list.
        selectedMapId.value = newId
        editingMap.value = copiedMap
    }
}
