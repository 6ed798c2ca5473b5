package de.bravorio.defender.ui.gameplay

/** [IndexedItemKey]'s twin for the grid's content type, which must read the item list. */
internal class IndexedItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * A null from contentType is returned as is; the index must lie within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
