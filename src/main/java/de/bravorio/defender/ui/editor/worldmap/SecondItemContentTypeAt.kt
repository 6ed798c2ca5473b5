package de.bravorio.defender.ui.editor.worldmap

/**
 * Content type function for LazyListScope.items(): maps an index to the content type of the item at that index
 */
internal class SecondItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * Index must be below items.size, or items[index] throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
