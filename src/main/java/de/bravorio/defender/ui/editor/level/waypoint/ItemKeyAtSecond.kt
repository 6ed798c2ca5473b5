/*
 * Maps a list index to the key the wrapped function gives that item.
 */
package de.bravorio.defender.ui.editor.level.waypoint

internal class ItemKeyAtSecond(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
