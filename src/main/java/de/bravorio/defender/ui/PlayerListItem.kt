/*
 * Renders one row of a lazy player list as a profile card and decides whether the row is the
 * current player or the keyboard-preselected one. The select and delete callbacks are wrapped in
 * remembered action objects keyed on their inputs, so the card gets the same instances across
 * recompositions until a key changes.
 */
package de.bravorio.defender.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.bravorio.defender.save.PlayerProfile

@Composable
internal fun LazyItemScope.PlayerListItem(
    index: Int,
    items: List<PlayerProfile>,
    currentPlayerId: String?,
    selectablePlayers: List<PlayerProfile>,
    onSelectPlayer: (playerId: String) -> Unit,
    onDeletePlayer: (playerId: String) -> Unit,
    preselectedIndex: MutableState<Int>
) {
    val player = items[index]
    val isCurrentPlayer = player.id == currentPlayerId
    val selectableIndex = selectablePlayers.indexOfFirst { it.id == player.id }
    // Preselection is matched by position in selectablePlayers, not in items, and never marks the
    // current player.
    val isPreselected = !isCurrentPlayer && selectableIndex == preselectedIndex.value

    val selectAction = remember(isCurrentPlayer, onSelectPlayer, player) {
        PlayerSelectAction(
            isCurrentPlayer = isCurrentPlayer,
            onSelectPlayer = onSelectPlayer,
            player = player
        )
    }
    val deleteAction = remember(onDeletePlayer, player) {
        PlayerDeleteAction(
            onDeletePlayer = onDeletePlayer,
            player = player
        )
    }

    PlayerProfileCard(
        player = player,
        isSelected = isCurrentPlayer,
        isPreselected = isPreselected,
        onSelect = selectAction,
        onDelete = deleteAction
    )
}
