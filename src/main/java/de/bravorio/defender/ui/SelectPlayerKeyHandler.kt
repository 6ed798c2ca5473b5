/*
 * Handles keys for the player selection dialog, moving a shared preselection index over
 * selectablePlayers and acting on it. Only key-down events are handled. The index lives in a
 * MutableState that the list items read, so changing it here recomposes their highlight.
 * Navigation keys are consumed even when the list is empty.
 */
package de.bravorio.defender.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import de.bravorio.defender.save.PlayerProfile
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

internal class SelectPlayerKeyHandler(
    private val onDismiss: () -> Unit,
    private val selectablePlayers: List<PlayerProfile>,
    private val onSelectPlayer: (playerId: String) -> Unit,
    private val onCreateNewPlayer: () -> Unit,
    private val preselectedIndex: MutableState<Int>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.Escape, Key.Back -> {
                onDismiss()
                true
            }
            // Up and Down clamp at the ends: from 0, Up stays at 0, and with 3 players, Down from
            // 2 stays at 2.
            Key.DirectionUp -> {
                if (selectablePlayers.isNotEmpty()) {
                    preselectedIndex.value =
                        (preselectedIndex.value - 1).coerceAtLeast(0)
                }
                true
            }
            Key.DirectionDown -> {
                if (selectablePlayers.isNotEmpty()) {
                    preselectedIndex.value =
                        (preselectedIndex.value + 1).coerceAtMost(selectablePlayers.size - 1)
                }
                true
            }
            // Tab wraps around: with 3 players, Tab from 2 gives 0, and Shift+Tab from 0 gives
            // (0-1+3)%3 = 2.
            Key.Tab -> {
                if (!event.isShiftPressed && selectablePlayers.isNotEmpty()) {
                    preselectedIndex.value =
                        (preselectedIndex.value + 1) % selectablePlayers.size
                } else if (event.isShiftPressed && selectablePlayers.isNotEmpty()) {
                    preselectedIndex.value =
                        (preselectedIndex.value - 1 + selectablePlayers.size) % selectablePlayers.size
                }
                true
            }
            Key.Enter -> {
                // Enter does nothing when the index is out of range, for example when it is
                // negative or the list has shrunk.
                if (preselectedIndex.value in 0 until selectablePlayers.size) {
                    onSelectPlayer(selectablePlayers[preselectedIndex.value].id)
                }
                true
            }
            Key.N -> {
                // N creates a player only without Ctrl or Alt, so those shortcuts fall through
                // unconsumed.
                if (!event.isCtrlPressed && !event.isAltPressed) {
                    onCreateNewPlayer()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}
