/*
 * Maps a grid index to the key that the supplied key function returns for the level at that index.
 */
package de.bravorio.defender.ui.editor.level

import de.bravorio.defender.editor.EditorLevel

/**
 * Adapter that provides item-specific keys for LazyGridScope.items().
 */
internal class LevelItemKey(
    private val key: (EditorLevel) -> Any,
    private val items: List<EditorLevel>,
) : (Int) -> Any {
    /**
     * Compose lazy grids need these keys to be unique across the levels.
     */
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(item)
    }
}
