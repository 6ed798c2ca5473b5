/*
 * Gives the grid a content type for each index by passing items[index] to contentType.
 */
package de.bravorio.defender.ui.editor.map

internal class ItemContentTypeLookup(
    private val items: List<Any?>,
    private val contentType: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
