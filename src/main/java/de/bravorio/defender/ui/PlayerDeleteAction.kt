/*
 * Binds one player's id to a delete callback as a no-argument action.
 */
package de.bravorio.defender.ui

import de.bravorio.defender.save.PlayerProfile

internal class PlayerDeleteAction(
    private val onDeletePlayer: (String) -> Unit,
    private val player: PlayerProfile
) : () -> Unit {
    override fun invoke() {
        onDeletePlayer(player.id)
    }
}
