/*
 * Stores the clicked location in the dialog state, so a non-null value names the location being
 * edited.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.WorldMapLocationData

internal fun openLocationEditor(
    location: WorldMapLocationData,
    showEditLocationDialog: MutableState<WorldMapLocationData?>
) {
    showEditLocationDialog.value = location
}
