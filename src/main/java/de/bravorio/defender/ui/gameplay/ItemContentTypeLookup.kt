package de.bravorio.defender.ui.gameplay

/**
 * Content-type lookup for grid items; no item has a content type.
 */
internal class ItemContentTypeLookup(
    private val items: Array<out Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Reading the item makes an out-of-range index throw; the value itself is discarded.
        items[index]
        return null
    }
}
