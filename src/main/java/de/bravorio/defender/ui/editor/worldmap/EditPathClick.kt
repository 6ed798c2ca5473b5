/*
 * Sets the path dialog state to the clicked path, naming the path to edit.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.WorldMapPathData

internal fun openPathEditor(
    path: WorldMapPathData,
    showEditPathDialog: MutableState<WorldMapPathData?>
) {
    showEditPathDialog.value = path
}
