/*
 * Maps a list index to the content type the wrapped function gives that item.
 */
package de.bravorio.defender.ui.editor.level.waypoint

internal class ItemContentTypeAtSecond(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
