/*
 * Tests three GameViewModel features, each on a fresh data folder: demo mode, the deep link read
 * at start-up, and the play-time reminders. The demo is checked two ways. One run calls the view
 * model without a UI and waits for the demo job to finish. The other runs the full App with a
 * paused clock. The deep-link test sets a JVM-wide property before the view model is built, and
 * reset clears it after every test. The reminder test replaces reminderClock with a mutable time,
 * so each checkReminders call sees a chosen moment.
 */
package de.bravorio.defender.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.withKeyDown
import de.bravorio.defender.App
import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.ui.gameplay.ReminderType
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.io.File
import java.time.LocalDateTime
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DemoDeepLinkReminderTest {
    /**
     * Gives each test its own data folder before a view model exists. Editor data is loaded
     * blocking before the player is created, so the levels are in place when play starts.
     */
    private fun newGame(): GameViewModel {
        useFreshDataDir()
        return GameViewModel().also {
            runBlocking { it.loadEditorData(false) }
            it.createPlayer("Ann")
        }
    }

    @AfterEach
    fun reset() {
        // The property lives in the JVM, not the test, so leaving it set would hand the deep link
        // to view models built in later tests.
        System.clearProperty("defender.deepLink")
    }

    @Test
    fun `the demo plays the first level to its end within the rules, leaves the player's files alone and ends on the world map`() {
        val viewModel = newGame()
        // Maps every file under the data folder to its text, leaving out anything with gamedata in
        // its path. Comparing two of these maps catches files that were added, removed or changed.
        fun playerFiles() = File(System.getProperty("defender.dataDir")).walk().filter { it.isFile && "gamedata" !in it.path }.associate { it.path to it.readText() }
        val before = playerFiles()
        viewModel.initializeWorldMap()
        // With stepMs = 0 the demo runs its moves without pauses. The two-minute timeout only
        // keeps a stuck demo from hanging the run.
        viewModel.startDemo(stepMs = 0)
        // The state is taken right after the demo starts, so the asserts below look at the level
        // the demo played even after the screen has gone back to the world map.
        val state = viewModel.gameState.value!!
        runBlocking { withTimeout(120_000) { viewModel.demoJob!!.join() } }
        assertTrue(state.isLevelWon || state.isLevelLost)
        // Every tower the demo bought stands on a build-area cell of the level.
        assertTrue(state.defenders.isNotEmpty() && state.defenders.all { it.position.value in state.level.buildAreaCells })
        assertTrue(state.coins.value >= 0 && state.attackers.any { it.isDefeated.value }, "towers bought and enemies fought")
        assertNull(viewModel.demoSelectedDefenderId.value)
        // The player's files must be byte for byte as before the demo, so the demo's progress is
        // not saved.
        assertEquals(before, playerFiles())
        assertEquals(Screen.WorldMap, viewModel.currentScreen.value)
        assertNull(viewModel.newAchievement.value)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `the demo starts from the main menu, the board's keys leave it alone and a click stops it after the confirmation`() = runComposeUiTest {
        useFreshDataDir()
        PlayerProfileStorage.createProfile("Ann")
        AppSettings.enableAnimations.value = false
        setContent { App() }
        waitUntil(timeoutMillis = 5000) { onAllNodesWithText("Demo").fetchSemanticsNodes().isNotEmpty() }
        // With auto-advance off, time only moves through advanceTimeBy. Each 100 ms step lets the
        // demo and the dialogs settle in a known order.
        mainClock.autoAdvance = false
        onNodeWithText("Demo").performClick()
        mainClock.advanceTimeBy(100)
        // Ctrl+S and then Enter are pressed on the board while the demo runs. The next check shows
        // that no node containing "Add an optional comment" appeared from them.
        onRoot().performKeyInput { withKeyDown(Key.CtrlLeft) { pressKey(Key.S); pressKey(Key.Enter) } }
        mainClock.advanceTimeBy(100)
        onAllNodesWithText("Add an optional comment", substring = true).assertCountEquals(0)
        // Clicking the DEMO MODE banner first asks for confirmation. The demo only stops after
        // Yes.
        onNodeWithText("DEMO MODE").performClick()
        mainClock.advanceTimeBy(100)
        onNodeWithText("Stop Demo?").assertExists()
        onNodeWithText("Yes").performClick()
        mainClock.advanceTimeBy(100)
        onNodeWithText("World Map").assertExists()
        onNodeWithText("DEMO MODE").assertDoesNotExist()
    }

    @Test
    fun `a deep link given at the start is taken once`() {
        // Set before newGame builds the view model, which is where the deep link is picked up.
        System.setProperty("defender.deepLink", "settings")
        val viewModel = newGame()
        assertTrue(viewModel.pendingSettingsDeepLink.value)
        assertEquals("settings", viewModel.takeDeepLink())
        // takeDeepLink hands the link out once and returns null after that. The pending settings
        // flag is cleared at the same time.
        assertNull(viewModel.takeDeepLink())
        assertEquals(false, viewModel.pendingSettingsDeepLink.value)
    }

    @Test
    fun `the break reminder comes after an hour of play and the sleep reminders near and after midnight, each once`() {
        var now = LocalDateTime.of(2026, 12, 15, 22, 0)
        useFreshDataDir()
        // reminderClock now reads the local variable, so changing now moves the time the view
        // model sees.
        reminderClock = { now }
        val viewModel = GameViewModel()
        fun at(hour: Int, minute: Int): ReminderMessage? {
            // Hours before noon are moved to the next day, so 0:05 and 1:00 fall after 23:30 and
            // not before the 22:00 start.
            now = now.withHour(hour).withMinute(minute).let { if (hour < 12) it.withDayOfMonth(16) else it }
            viewModel.checkReminders()
            // Dismissing after every check keeps one step's reminder from showing up as the next
            // step's result.
            return viewModel.reminderMessage.value.also { viewModel.dismissReminder() }
        }
        // The view model was created at 22:00, so 22:59 is still short of an hour of play and
        // 23:00 is the first moment that reaches it.
        assertNull(at(22, 59))
        assertEquals(ReminderType.BREAK, at(23, 0)?.type)
        assertNull(at(23, 10), "the break reminder shows once")
        assertEquals("time_for_sleep_close_to_midnight", at(23, 30)?.textKey)
        assertEquals("time_for_sleep_midnight", at(0, 5)?.textKey)
        assertEquals("time_for_sleep_after_midnight", at(1, 0)?.textKey)
        // By 2:00 the after-midnight reminder has already been shown once, so nothing more comes.
        assertNull(at(2, 0))
    }
}
