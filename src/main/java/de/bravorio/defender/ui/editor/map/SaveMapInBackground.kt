/*
 * Stores one map via EditorStorage and returns its Boolean; SaveNewMapAction supplies the
 * background dispatcher.
 */
package de.bravorio.defender.ui.editor.map

import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage

/**
 * Save map in background thread.
 */
internal class SaveMapInBackground(
    private val newMap: EditorMap
) {
    suspend operator fun invoke(): Boolean {
        return EditorStorage.saveMap(newMap)
    }
}
