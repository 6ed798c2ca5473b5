package de.bravorio.defender.ui.editor.worldmap

/**
 * Lambda that yields `null` for every item; the default per-item value of the grid's `items` call.
 */
internal object NoItemKey : (Any?) -> Nothing? {
    /**
     * Null for every item leaves Compose to key and type items by position.
     */
    override fun invoke(item: Any?): Nothing? = null
}
