/*
 * Adapts a per-item contentType function to an index-based one by reading the item at that index
 * first.
 */
package de.bravorio.defender.ui.editor.level.waypoint

/**
 * Indexed [androidx.compose.foundation.lazy.items] contentType block.
 */
internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
