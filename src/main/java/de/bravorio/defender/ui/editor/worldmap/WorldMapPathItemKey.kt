/*
 * Turns a per-item key function into an index-based one; an index outside items throws.
 */
package de.bravorio.defender.ui.editor.worldmap

import de.bravorio.defender.editor.WorldMapPathData

internal class WorldMapPathItemKey(
    private val key: (item: WorldMapPathData) -> Any,
    private val items: List<WorldMapPathData>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
