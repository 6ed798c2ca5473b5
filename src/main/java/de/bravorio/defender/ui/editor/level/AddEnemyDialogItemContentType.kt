/*
 * Maps a list index to that enemy type's content type by applying the given function.
 */
package de.bravorio.defender.ui.editor.level

import de.bravorio.defender.model.AttackerType

class AddEnemyDialogItemContentType(
    private val contentType: (AttackerType) -> Any?,
    private val items: List<AttackerType>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
