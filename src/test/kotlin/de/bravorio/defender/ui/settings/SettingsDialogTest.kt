/*
 * Drives the settings dialog's keyboard handling in two ways: directly through a
 * SettingsDialogKeyHandler built from plain states, and through the composed SettingsDialog and
 * InfoPage. The tests check that the key presses change AppSettings and that those changes come
 * back after initialize(). Each test takes a fresh data directory and then resets AppSettings,
 * since its state is shared across tests.
 */
package de.bravorio.defender.ui.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.runComposeUiTest
import de.bravorio.defender.ui.infopage.InfoPage
import de.bravorio.defender.ui.infopage.KeybindFocusManager
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class SettingsDialogTest {
    @OptIn(InternalComposeUiApi::class)
    private fun key(key: Key) = KeyEvent(key, KeyEventType.KeyDown)

    @Test
    fun `the settings keys change the tab, flip a switch and reset, and the settings come back after a restart`() {
        useFreshDataDir()
        AppSettings.resetToDefaults()
        val tab = mutableStateOf(0)
        var dismissed = false
        // The Unconfined scope runs launched work in the calling thread until its first
        // suspension, so effects of a key press are visible right after the call; tab is the only
        // state here the test reads.
        val handler = SettingsDialogKeyHandler(
            { dismissed = true }, SettingsTab.entries.size, CoroutineScope(Dispatchers.Unconfined), KeybindFocusManager(3), tab,
            ScrollState(0), mutableStateOf(0), mutableStateOf(false), mutableStateOf(false), mutableStateOf(false), mutableStateOf(false), mutableStateOf(0),
        )
        // Seven presses outrun the tabs, and the handler clamps at the last tab rather than
        // wrapping.
        repeat(7) { handler(key(Key.DirectionRight)) }
        assertEquals(SettingsTab.SHORTCUTS.ordinal, tab.value, "stops at the last tab")
        // ACCESSIBILITY is the tab just before SHORTCUTS.
        handler(key(Key.DirectionLeft))
        assertEquals(SettingsTab.ACCESSIBILITY.ordinal, tab.value)
        // The handler returns true when it has consumed the key.
        assertTrue(handler(key(Key.One)))
        assertTrue(AppSettings.highContrastEnabled.value, "1 flips the tab's first switch")
        // The equals key steps the font size up one step, from the default MEDIUM to LARGE.
        assertTrue(handler(key(Key.Equals)))
        assertEquals(FontSize.LARGE, AppSettings.fontSize.value)

        // Alt+Q is saved, then the in-memory shortcut and high contrast are changed without
        // saving, so initialize() must restore both from storage; this also proves the switch
        // flipped by the 1 key was saved.
        AppSettings.saveShortcut(AppSettings.shortcutToggleEnemyList, ShortcutBinding("Q", ctrl = false, alt = true, shift = false, meta = false))
        AppSettings.shortcutToggleEnemyList.value = ShortcutBinding("E", ctrl = false, alt = false, shift = false, meta = false)
        AppSettings.highContrastEnabled.value = false
        AppSettings.initialize()
        assertTrue(AppSettings.highContrastEnabled.value, "saved and loaded back")
        assertEquals("Alt+Q", formatShortcutBindingForDisplay(AppSettings.shortcutToggleEnemyList.value))

        // X resets everything to defaults, including the enemy list shortcut, whose default
        // displays as E.
        handler(key(Key.X))
        assertFalse(AppSettings.highContrastEnabled.value, "X resets")
        assertEquals("E", formatShortcutBindingForDisplay(AppSettings.shortcutToggleEnemyList.value))
        // Escape calls the dismiss callback given first to the handler.
        handler(key(Key.Escape))
        assertTrue(dismissed)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `D opens the difficulty choice on General and flips the detailed sound settings on Sound, - steps a volume by a tenth, and Esc leaves the Info page`() = runComposeUiTest {
        useFreshDataDir()
        AppSettings.resetToDefaults()
        var infoOpen by mutableStateOf(false)
        setContent { if (infoOpen) InfoPage(onBack = { infoOpen = false }) else SettingsDialog {} }
        // Keys are sent to the Close button node, inside the dialog.
        fun press(key: Key) = onNodeWithText("Close").performKeyInput { pressKey(key) }
        onNodeWithText("Sound").performClick()
        onAllNodesWithText("Music Volume", substring = true).assertCountEquals(0)
        press(Key.D)
        onNodeWithText("Hide Detailed Sound Settings").assertExists()
        onNodeWithText("Music Volume", substring = true).assertExists()
        // Two presses take the sound volume from 100% to 80%, a tenth each, and the stored float
        // must equal 0.8f exactly.
        repeat(2) { press(Key.Minus) }
        onNodeWithText("Sound Volume: 80%", substring = true).assertExists()
        assertEquals(0.8f, AppSettings.soundVolume.value)
        // General lies three tabs left of Sound, and there the D key opens the difficulty choice
        // instead.
        repeat(3) { press(Key.DirectionLeft) }
        press(Key.D)
        onNodeWithText("Nightmare").performClick()
        assertEquals(Difficulty.NIGHTMARE, AppSettings.difficulty.value)

        // Flipping the state recomposes into InfoPage, whose onBack sets infoOpen to false when
        // Escape is pressed after a page is opened.
        infoOpen = true
        onNodeWithText("How to Play").performClick()
        onRoot().performKeyInput { pressKey(Key.Escape) }
        assertFalse(infoOpen)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `a shortcut is captured with the modifier held before its key`() = runComposeUiTest {
        useFreshDataDir()
        AppSettings.resetToDefaults()
        setContent { SettingsDialog {} }
        onNodeWithText("Shortcuts").performClick()
        // Tab moves focus onto the first shortcut, Enter starts capturing, and Ctrl is held down
        // before K is pressed, so the captured binding must combine both.
        onNodeWithText("Close").performKeyInput { pressKey(Key.Tab); pressKey(Key.Enter); keyDown(Key.CtrlLeft); pressKey(Key.K); keyUp(Key.CtrlLeft) }
        assertEquals("Ctrl+K", formatShortcutBindingForDisplay(AppSettings.bindings.values.first().value))
    }
}
