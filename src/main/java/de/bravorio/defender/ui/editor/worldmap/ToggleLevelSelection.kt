/*
 * Flips one level's membership in a shared set of selected level ids when its row is clicked. Each
 * click replaces the set with a new one rather than changing it in place.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorLevel

/** Level list row click: toggles whether the level is selected. */
@Suppress("ktlint:standard:function-naming")
class ToggleLevelSelection(
    private val level: EditorLevel,
    private val selectedLevelIds: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        selectedLevelIds.value =
            if (selectedLevelIds.value.contains(level.id)) {
                selectedLevelIds.value - level.id
            } else {
                selectedLevelIds.value + level.id
            }
    }
}
