/*
 * Converts the grid's index-based content-type lookup into a call on the level at that index.
 */
package de.bravorio.defender.ui.editor.level

import de.bravorio.defender.editor.EditorLevel

/**
 * Adapter that provides content types for LazyGridScope.items().
 */
internal class LevelItemContentType(
    private val contentType: (EditorLevel) -> Any?,
    private val items: List<EditorLevel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws if index is outside items.
        val item = items[index]
        return contentType(item)
    }
}
