/*
 * Checkbox callback that adds or removes one level's id in the shared selected set.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorLevel

private class LevelSelectionChange(
    private val level: EditorLevel,
    private val selectedLevelIds: MutableState<Set<String>>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Adding an id that is already present, or removing one that is absent, leaves the set
        // unchanged.
        selectedLevelIds.value =
            if (checked) {
                selectedLevelIds.value + level.id
            } else {
                selectedLevelIds.value - level.id
            }
    }
}
