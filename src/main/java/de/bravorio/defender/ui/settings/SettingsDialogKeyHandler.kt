/*
 * Turns key-down events in the settings dialog into tab changes, scrolling, focus moves and
 * per-tab shortcuts, and returns whether the event was consumed. Shared dialog state arrives as
 * MutableState objects: this handler writes the selected tab, selected volume and slider indices,
 * and raises trigger flags that other code reacts to. Each event first looks up the current
 * SettingsTab from the selected index. Digit and letter keys then pick a tab-specific action, and
 * keys with no action here fall through to handleSettingsNumberKey or handleSettingsLetterKey.
 */
package de.bravorio.defender.ui.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import de.bravorio.defender.ui.infopage.KeybindFocusManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Key handler for the settings dialog: tab switching, scrolling, number and letter
 * shortcuts per tab. Returns true when the event was consumed.
 */
internal class SettingsDialogKeyHandler(
    private val onDismiss: () -> Unit,
    private val tabCount: Int,
    private val scope: CoroutineScope,
    private val keybindFocusManager: KeybindFocusManager,
    private val selectedTabIndexDelegate: MutableState<Int>,
    private val settingsScrollState: ScrollState,
    private val selectedVolumeIndexDelegate: MutableState<Int>,
    private val triggerOpenLanguageDelegate: MutableState<Boolean>,
    private val triggerOpenDifficultyDelegate: MutableState<Boolean>,
    private val triggerRestoreDataDelegate: MutableState<Boolean>,
    private val triggerShowSoundDetailsDelegate: MutableState<Boolean>,
    private val selectedA11ySliderIndexDelegate: MutableState<Int>
) : (KeyEvent) -> Boolean {

    /**
     * Only KeyDown events are handled, so key-up events always return false and are left for other
     * handlers.
     */
    override fun invoke(event: KeyEvent): Boolean {
        return if (event.type == KeyEventType.KeyDown) {
            when {
                event.key == Key.Back || event.key == Key.Escape -> {
                    onDismiss()
                    true
                }
                event.key == Key.DirectionRight -> {
                    var tab by selectedTabIndexDelegate
                    // The index is clamped to the last tab rather than wrapping: with tabCount 6,
                    // pressing Right on tab 5 leaves it at 5.
                    tab = (tab + 1).coerceAtMost(tabCount - 1)
                    true
                }
                event.key == Key.DirectionLeft  -> {
                    var tab by selectedTabIndexDelegate
                    // On the first tab, Left keeps the index at 0 instead of going negative.
                    tab = (tab - 1).coerceAtLeast(0)
                    true
                }
                // Scrolling runs in a launched coroutine, so the event counts as consumed before
                // the scroll has finished.
                event.key == Key.DirectionUp    -> { scope.launch { scrollSettingsUp(settingsScrollState) }; true }
                event.key == Key.DirectionDown  -> { scope.launch { scrollSettingsDown(settingsScrollState) }; true }
                event.key == Key.Tab -> {
                    // An out-of-range selected index falls back to GENERAL instead of failing.
                    val currentTab = SettingsTab.entries.getOrNull(
                        selectedTabIndexDelegate.value
                    ) ?: SettingsTab.GENERAL
                    // Tab is consumed only on the SHORTCUTS tab, where Shift+Tab moves keybind
                    // focus back; on every other tab it returns false.
                    if (currentTab == SettingsTab.SHORTCUTS) {
                        if (event.isShiftPressed) keybindFocusManager.focusPrevious()
                        else keybindFocusManager.focusNext()
                        true
                    } else false
                }
                else -> {
                    // Maps the top-row digit keys to 0..9; any other key gives null and is handled
                    // as a possible letter shortcut.
                    val digit = when (event.key) {
                        Key.Zero  -> 0; Key.One   -> 1; Key.Two  -> 2; Key.Three -> 3
                        Key.Four  -> 4; Key.Five  -> 5; Key.Six  -> 6; Key.Seven -> 7
                        Key.Eight -> 8; Key.Nine  -> 9
                        else      -> null
                    }
                    val currentTab = SettingsTab.entries.getOrNull(
                        selectedTabIndexDelegate.value
                    ) ?: SettingsTab.GENERAL
                    // Digits with Ctrl or Alt held are not handled at all, but Shift is allowed.
                    if (digit != null && !event.isCtrlPressed && !event.isAltPressed) {
                        when {
                            // On SOUND, 0 selects volume index 0 and 7, 8, 9 select indices 1, 2,
                            // 3 (for example 8 - 6 = 2); the other digits go to the shared number
                            // handler.
                            currentTab == SettingsTab.SOUND && digit == 0 -> { selectedVolumeIndexDelegate.value = 0; true }
                            currentTab == SettingsTab.SOUND && digit in 7..9 -> { selectedVolumeIndexDelegate.value = digit - 6; true }
                            else -> handleSettingsNumberKey(currentTab, digit)
                        }
                    } else if (!event.isCtrlPressed && !event.isAltPressed) {
                        when {
                            // X resets all settings on every tab, and because it is checked first,
                            // no tab can bind X to anything else.
                            event.key == Key.X -> {
                                AppSettings.resetToDefaults()
                                true
                            }
                            // These only set trigger flags to true; this handler never sets them
                            // back to false.
                            currentTab == SettingsTab.GENERAL && event.key == Key.L -> { triggerOpenLanguageDelegate.value = true; true }
                            currentTab == SettingsTab.GENERAL && event.key == Key.D -> { triggerOpenDifficultyDelegate.value = true; true }
                            currentTab == SettingsTab.GENERAL && event.key == Key.R -> { triggerRestoreDataDelegate.value = true; true }
                            // D depends on the tab: on GENERAL it opens difficulty, on SOUND it
                            // shows sound details.
                            currentTab == SettingsTab.SOUND && event.key == Key.D -> { triggerShowSoundDetailsDelegate.value = true; true }
                            // Plus and Equals both raise the volume of whichever channel index is
                            // currently selected.
                            currentTab == SettingsTab.SOUND && (event.key == Key.Plus || event.key == Key.Equals) -> { adjustSoundVolume(selectedVolumeIndexDelegate.value, true); true }
                            currentTab == SettingsTab.SOUND && event.key == Key.Minus -> { adjustSoundVolume(selectedVolumeIndexDelegate.value, false); true }
                            // F and T choose which accessibility slider the +/- keys adjust,
                            // slider 0 or slider 1.
                            currentTab == SettingsTab.ACCESSIBILITY && event.key == Key.F -> { selectedA11ySliderIndexDelegate.value = 0; true }
                            currentTab == SettingsTab.ACCESSIBILITY && event.key == Key.T -> { selectedA11ySliderIndexDelegate.value = 1; true }
                            currentTab == SettingsTab.ACCESSIBILITY && (event.key == Key.Plus || event.key == Key.Equals) -> { adjustA11ySlider(selectedA11ySliderIndexDelegate.value, true); true }
                            currentTab == SettingsTab.ACCESSIBILITY && event.key == Key.Minus -> { adjustA11ySlider(selectedA11ySliderIndexDelegate.value, false); true }
                            else -> handleSettingsLetterKey(currentTab, event.key)
                        }
                    } else false
                }
            }
        } else false
    }
}
