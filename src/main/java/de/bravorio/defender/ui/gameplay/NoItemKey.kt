package de.bravorio.defender.ui.gameplay

/**
 * Default key function for the spell grid: every item gets a null key, so the grid falls back
 * to positional keys.
 */
internal object NoItemKey : (Any) -> Any? {
    /**
     * Ignores the item entirely, so the key never depends on item content.
     */
    override fun invoke(item: Any): Any? = null
}
