package de.bravorio.defender.ui.editor.level.waypoint

/** Single shared key lambda (captures no state). */
internal object NullItemKey : (Any?) -> Any? {
    /**
     * Returns null for every item, so no item supplies its own key.
     */
    override fun invoke(it: Any?): Any? = null
}
