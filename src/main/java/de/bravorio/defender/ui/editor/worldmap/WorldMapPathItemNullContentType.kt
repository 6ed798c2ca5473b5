package de.bravorio.defender.ui.editor.worldmap

import de.bravorio.defender.editor.WorldMapPathData

// Default content type for path list items: every item has no content type.
internal object WorldMapPathItemNullContentType : (WorldMapPathData) -> Nothing? {
    /**
     * Returns null for every path, so all path items share one content type.
     */
    override fun invoke(item: WorldMapPathData): Nothing? = null
}
