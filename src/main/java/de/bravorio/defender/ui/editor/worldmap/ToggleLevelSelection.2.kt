package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorLevel

private class ToggleLevelSelection(
    private val level: EditorLevel,
    private val selectedLevelIds: MutableState<Set<String>>
) : () -> Unit {
    override fun invoke() {
        // A new set is assigned instead of mutating the old one, so observers see the change. Two
        // toggles restore the set.
        selectedLevelIds.value =
            if (selectedLevelIds.value.contains(level.id)) {
                selectedLevelIds.value - level.id
            } else {
                selectedLevelIds.value + level.id
            }
    }
}
