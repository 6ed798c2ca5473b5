package de.bravorio.defender.ui.editor.level

import de.bravorio.defender.model.AttackerType

// Default content type of LazyListScope.items: always null
object AddEnemyDialogNullContentType : (AttackerType) -> Nothing? {
    /**
     * Null for every type leaves all rows without a distinct content type.
     */
    override fun invoke(item: AttackerType) = null
}
