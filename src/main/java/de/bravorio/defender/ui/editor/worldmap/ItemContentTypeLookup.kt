package de.bravorio.defender.ui.editor.worldmap

/**
 * Resolves the content type of the item at a given position in [items].
 */
class ItemContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Maps a position to its item as ItemKeyLookup does. The index must lie within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
