package de.bravorio.defender.ui

import de.bravorio.defender.save.PlayerProfile

// Keeps dialog callbacks stable for remembered list items.
internal class PlayerSelectAction(
    private val isCurrentPlayer: Boolean,
    private val onSelectPlayer: (String) -> Unit,
    private val player: PlayerProfile
) : () -> Unit {
    override fun invoke() {
        // Tapping the current player does nothing, so it is never re-selected.
        if (!isCurrentPlayer) {
            onSelectPlayer(player.id)
        }
    }
}
