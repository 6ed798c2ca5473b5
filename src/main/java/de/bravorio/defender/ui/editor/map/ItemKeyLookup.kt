/*
 * Turns a grid index into an item key by calling key on items[index].
 */
package de.bravorio.defender.ui.editor.map

internal class ItemKeyLookup(
    private val items: List<Any?>,
    private val key: (Any?) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
