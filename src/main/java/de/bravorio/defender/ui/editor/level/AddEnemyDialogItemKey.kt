/*
 * Maps a list index to the key that the given function builds for that enemy type.
 */
package de.bravorio.defender.ui.editor.level

import de.bravorio.defender.model.AttackerType

class AddEnemyDialogItemKey(
    private val key: ((AttackerType) -> Any),
    private val items: List<AttackerType>
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
