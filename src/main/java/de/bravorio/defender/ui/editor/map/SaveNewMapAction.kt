/*
 * Saves a new map on Dispatchers.Default, then, in the caller's context, reloads the list, closes
 * the creating dialog and opens the map for editing; other failures store the exception message
 * instead.
 */
package de.bravorio.defender.ui.editor.map

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Action to save a newly created map in a background thread.
 */
internal class SaveNewMapAction(
    private val maps: MutableState<List<EditorMap>>,
    private val newMap: EditorMap,
    private val showCreatingMapDialog: MutableState<Boolean>,
    private val editingMap: MutableState<EditorMap?>,
    private val creatingMapError: MutableState<String?>
) {
    suspend operator fun invoke() {
        try {
            // Save map in background thread
            withContext(Dispatchers.Default) {
                // The Boolean result is discarded, so only a thrown exception stops the steps
                // below.
                SaveMapInBackground(newMap)()
            }
            // Reload the map list
            maps.value = allMapsForEditor()
            showCreatingMapDialog.value = false
            editingMap.value = newMap
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a save error.
            throw e
        } catch (e: Exception) {
            creatingMapError.value = e.message
        }
    }
}
