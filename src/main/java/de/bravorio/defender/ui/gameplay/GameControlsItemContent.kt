/*
 * Draws one cell of the defender grid. Called with an index, it shows the compact button for the
 * defender type at that index, and at the last index of types it also adds the turn button in the
 * held column scope. Selection, coins and spell state are read from the constructor values, and
 * clicks go back out through onSelectDefenderType and onPrimaryAction.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.GameState
import de.bravorio.defender.ui.gameplay.defenderButtons.CompactDefenderButton

/**
 * Item content for the defender grid: shows a compact button for each defender type
 * and the turn button after the last one.
 */
internal class GameControlsItemContent(
    private val items: Array<out DefenderType>,
    private val types: Array<DefenderType>,
    private val selectedDefenderType: DefenderType?,
    private val coinsState: State<Int>,
    private val gameState: GameState,
    private val compactDefenderButtonModifier: Modifier,
    private val onSelectDefenderType: (DefenderType?) -> Unit,
    private val thisColumn: ColumnScope,
    private val isPlayerTurn: Boolean,
    private val onPrimaryAction: () -> Unit,
    private val highlightEndTurnButton: Boolean,
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        val type: DefenderType = items[index]
        // The last cell is decided by types, not items, so with 5 types the turn button appears
        // only at index 4.
        val isLast = index == types.lastIndex
        // A type is affordable when the coins reach its base cost, so 50 coins buys a 50-cost
        // type; DRAGONS_LAIR gets no shortcut index, while the other types use their grid index.
        CompactDefenderButton(
            type = type,
            isSelected = selectedDefenderType == type,
            canAfford = coinsState.value >= type.baseCost,
            instantTowerActive = gameState.instantTowerSpellActive.value,
            shortcutIndex = type.takeIf { it != DefenderType.DRAGONS_LAIR }?.let { index },
            modifier = compactDefenderButtonModifier,
            onClick = remember(onSelectDefenderType, selectedDefenderType, type) {
                {
                    // Clicking the selected type again clears the selection
                    onSelectDefenderType(
                        if (selectedDefenderType == type) null else type,
                    )
                }
            },
        )
        if (isLast) {
            thisColumn.TurnButton(
                isPlayerTurn = isPlayerTurn,
                modifier = compactDefenderButtonModifier,
                onPrimaryAction = onPrimaryAction,
                highlighted = highlightEndTurnButton,
            )
        }
    }
}
