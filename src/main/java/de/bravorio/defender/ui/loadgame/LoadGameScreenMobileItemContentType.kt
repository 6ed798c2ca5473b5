/*
 * Adapts a per-save content-type function into an index lookup by reading items at that index;
 * out-of-range indices throw.
 */
package de.bravorio.defender.ui.loadgame

import de.bravorio.defender.save.SaveGameMetadata

class LoadGameScreenMobileItemContentType(
    private val contentType: ((SaveGameMetadata) -> Any?),
    private val items: List<SaveGameMetadata>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
