package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorLevel

/** Level list checkbox change: adds or removes the level from the selection. */
@Suppress("ktlint:standard:function-naming")
class SetLevelSelected(
    private val level: EditorLevel,
    private val selectedLevelIds: MutableState<Set<String>>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Adding an id already present or removing an absent one leaves the set unchanged.
        selectedLevelIds.value =
            if (it) {
                selectedLevelIds.value + level.id
            } else {
                selectedLevelIds.value - level.id
            }
    }
}
