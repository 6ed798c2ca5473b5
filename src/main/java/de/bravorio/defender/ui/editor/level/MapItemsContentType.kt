package de.bravorio.defender.ui.editor.level

import de.bravorio.defender.editor.EditorMap

/** Maps a grid index to the content type of the map at that position. */
internal class MapItemsContentType(
    private val contentType: (EditorMap) -> Any?,
    private val items: List<EditorMap>,
) : (Int) -> Any? {
    /**
     * A null result from contentType is passed on to the grid unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
