/*
 * Drives the player dialogs two ways: once through the whole App from an empty data directory, and
 * once with SelectPlayerDialog mounted alone. In the second test, the callbacks only record what
 * they receive, so each key sequence can be checked against the list of selected ids and the
 * created and dismissed counters. Player "a" is the current player there, so the keyboard pointer
 * can only rest on "b" or "c".
 */
package de.bravorio.defender.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.withKeyDown
import de.bravorio.defender.App
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.useFreshDataDir
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class PlayerDialogsTest {
    @Test
    fun `the first start asks for the language, then creates the default player`() = runComposeUiTest {
        // An empty data directory has no language choice and no player yet, which is why the
        // language screen must come first.
        useFreshDataDir()
        setContent { App() }
        onNodeWithText("Choose Your Language").assertExists()
        onNodeWithText("Continue").performClick()
        // Waits up to five seconds for the default player's name to appear before using the
        // buttons that depend on it.
        waitUntil(timeoutMillis = 5000) { onAllNodesWithText("Player 1").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Switch Player").performClick()
        onNodeWithText("Select Player").assertExists()
    }

    @Test
    fun `the select player keys point at, select and create players`() = runComposeUiTest {
        // Three profiles with ids a, b and c, shown as "Name a" and so on; both number arguments
        // are zero.
        val players = listOf("a", "b", "c").map { PlayerProfile(it, "Name $it", 0L, 0L) }
        val selected = mutableListOf<String>()
        var created = 0
        var dismissed = 0
        setContent {
            SelectPlayerDialog(
                players = players,
                currentPlayerId = "a",
                onSelectPlayer = { selected += it },
                onDeletePlayer = {},
                onCreateNewPlayer = { created++ },
                onEditPlayer = {},
                onDismiss = { dismissed++ },
            )
        }
        val dialog = onNodeWithText("Select Player")
        // b and c are selectable; Down moves to b, Up stays at b, Tab wraps from c to b.
        dialog.performKeyInput { pressKey(Key.DirectionDown); pressKey(Key.DirectionUp); pressKey(Key.Enter) }
        // Trace: Tab moves the pointer from b to c, the second Tab wraps back to b, and Enter
        // selects b again.
        dialog.performKeyInput { pressKey(Key.Tab); pressKey(Key.Tab); pressKey(Key.Enter) }
        // Shift+Tab steps backwards from b and wraps to c, so this Enter selects c.
        dialog.performKeyInput { withKeyDown(Key.ShiftLeft) { pressKey(Key.Tab) }; pressKey(Key.Enter) }
        // Only Ctrl+N counts as create: the plain N after it leaves the counter at one, and Escape
        // dismisses once.
        dialog.performKeyInput { withKeyDown(Key.CtrlLeft) { pressKey(Key.N) }; pressKey(Key.N); pressKey(Key.Escape) }

        assertEquals(listOf("b", "b", "c"), selected)
        assertEquals(1, created)
        assertEquals(1, dismissed)
    }
}
