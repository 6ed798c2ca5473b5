/*
 * Adapts a per-item content-type function into an index-based one by looking the item up in items.
 */
package de.bravorio.defender.ui.editor.worldmap

import de.bravorio.defender.editor.WorldMapPathData

internal class WorldMapPathItemContentType(
    private val contentType: (item: WorldMapPathData) -> Any?,
    private val items: List<WorldMapPathData>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
