/*
 * Clicking the selected location clears the selection, while any other location becomes the single
 * selected id.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.WorldMapLocationData

internal fun toggleLocationSelection(
    location: WorldMapLocationData,
    selectedLocationId: MutableState<String?>
) {
    selectedLocationId.value = if (selectedLocationId.value == location.id) null else location.id
}
