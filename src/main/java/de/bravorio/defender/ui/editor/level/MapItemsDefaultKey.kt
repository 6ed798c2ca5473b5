package de.bravorio.defender.ui.editor.level

/** Default content type for the map grid items: null for every item. */
internal object MapItemsDefaultKey : (Any?) -> Any? {
    /**
     * Ignores the item, so every map shares the same content type, null.
     */
    override fun invoke(item: Any?): Any? = null
}
