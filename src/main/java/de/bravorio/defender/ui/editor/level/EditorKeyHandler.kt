/*
 * Turns key-down events on the level editor screen into actions. Escape or Back calls onBack, Left
 * and Right step through tabs, and I, Period and Comma set flags in the shared MutableState
 * holders for the owner to react to. Returning true marks the event as handled, and any other key
 * falls through with false.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import de.bravorio.defender.ui.editor.EditorTab

/**
 * Key event handler for the level editor screen.
 */
class EditorKeyHandler(
    private val onBack: () -> Unit,
    private val tabs: List<EditorTab>,
    private val currentTab: MutableState<EditorTab>,
    private val showHowToDialog: MutableState<Boolean>,
    private val triggerFeedback: MutableState<Boolean>,
    private val triggerSettings: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyDown acts, so a press and its release trigger one action, not two.
        if (event.type != KeyEventType.KeyDown) return false

        return when {
            event.key == Key.Escape || event.key == Key.Back -> {
                onBack()
                true
            }

            event.key == Key.DirectionLeft && !event.isCtrlPressed && !event.isAltPressed -> {
                // indexOf gives -1 if the current tab is not in tabs, and then Left changes
                // nothing.
                val i = tabs.indexOf(currentTab.value)
                // On the first tab the key is still consumed, but the tab stays the same.
                if (i > 0) currentTab.value = tabs[i - 1]
                true
            }

            event.key == Key.DirectionRight && !event.isCtrlPressed && !event.isAltPressed -> {
                // If the current tab is not in the list, i is -1, so Right selects tabs[0].
                val i = tabs.indexOf(currentTab.value)
                if (i < tabs.size - 1) currentTab.value = tabs[i + 1]
                true
            }

            event.key == Key.I && !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                showHowToDialog.value = true
                true
            }

            event.key == Key.Period && !event.isCtrlPressed && !event.isAltPressed -> {
                triggerFeedback.value = true
                true
            }

            event.key == Key.Comma && !event.isCtrlPressed && !event.isAltPressed -> {
                triggerSettings.value = true
                true
            }

            else -> false
        }
    }
}
