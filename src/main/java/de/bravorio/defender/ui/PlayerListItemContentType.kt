package de.bravorio.defender.ui

import de.bravorio.defender.save.PlayerProfile

// Maps a list index to the content type of the item at that index.
internal class PlayerListItemContentType(
    private val contentType: ((PlayerProfile) -> Any?),
    private val items: List<PlayerProfile>
) : (Int) -> Any? {
    /**
     * Throws if index is outside items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
