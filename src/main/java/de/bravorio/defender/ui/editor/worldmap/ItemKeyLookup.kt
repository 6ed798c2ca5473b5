package de.bravorio.defender.ui.editor.worldmap

/**
 * Resolves the key of the item at a given position in [items].
 */
class ItemKeyLookup(
    private val key: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException from the list access.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
