package de.bravorio.defender.ui

import de.bravorio.defender.save.PlayerProfile

// Maps a list index to the key of the item at that index.
internal class PlayerListItemKey(
    private val key: ((PlayerProfile) -> Any),
    private val items: List<PlayerProfile>
) : (Int) -> Any {
    /**
     * Throws if index is outside items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
