package de.bravorio.defender.ui.editor.level

/**
 * Function for LazyGridScope.items() that returns null for any item.
 */
internal object LevelItemNoKey : (Any?) -> Any? {
    /**
     * Null makes the grid key each item by its position in the list.
     */
    override fun invoke(item: Any?): Any? = null
}
