package de.bravorio.defender.ui.editor.level.waypoint

/** Single shared contentType lambda (captures no state). */
internal object NullContentType : (Any?) -> Any? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(it: Any?): Any? = null
}
