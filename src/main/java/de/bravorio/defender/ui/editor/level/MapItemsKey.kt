package de.bravorio.defender.ui.editor.level

import de.bravorio.defender.editor.EditorMap

/** Maps a grid index to the key of the map at that position. */
internal class MapItemsKey(
    private val key: (EditorMap) -> Any,
    private val items: List<EditorMap>,
) : (Int) -> Any {
    /**
     * The key must be unique across items; the lazy grid throws on duplicate keys.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
