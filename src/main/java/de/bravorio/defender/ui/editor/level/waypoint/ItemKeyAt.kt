/*
 * Turns a per-item key function into an index-based one; an index outside the list throws.
 */
package de.bravorio.defender.ui.editor.level.waypoint

/**
 * Indexed [androidx.compose.foundation.lazy.items] key block.
 */
internal class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
