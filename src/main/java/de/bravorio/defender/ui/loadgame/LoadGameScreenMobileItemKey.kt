/*
 * Turns a per-save key function into an index lookup; each key comes from the save at that
 * position.
 */
package de.bravorio.defender.ui.loadgame

import de.bravorio.defender.save.SaveGameMetadata

class LoadGameScreenMobileItemKey(
    private val key: ((SaveGameMetadata) -> Any),
    private val items: List<SaveGameMetadata>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
