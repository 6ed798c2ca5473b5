package de.bravorio.defender.ui.gameplay

/**
 * Key lookup for grid items: returns the [key] computed for the item at the given index.
 */
internal class ItemKeyLookup(
    private val key: (Int, Any) -> Any,
    private val items: Array<out Any>,
) : Function1<Int, Any> {
    /**
     * An index outside items throws instead of producing a key.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
