package de.bravorio.defender.ui.editor.worldmap

/**
 * Default content type for LazyListScope.items(): every item gets null.
 */
internal object SecondNullItemKey : (Any?) -> Void? {
    /**
     * Null puts all rows in one content type for reuse.
     */
    override fun invoke(item: Any?): Void? = null
}
