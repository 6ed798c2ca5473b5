package de.bravorio.defender.ui.editor.worldmap

/**
 * Key function for LazyListScope.items(): maps an index to the key of the item at that index
 */
internal class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * Index must be below items.size; keys must be unique within the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
