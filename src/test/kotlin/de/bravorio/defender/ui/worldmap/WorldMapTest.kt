/*
 * Checks how GameViewModel derives world map level statuses from saved wins and prerequisites. It
 * covers keeping them per player and across new view models, importing exported progress through a
 * conflict choice, and cheat codes. Two compose tests start the whole App and check the level
 * cards and the screen for missing game data. Every test starts from a fresh data directory, and
 * the status lists show the shipped data holds four levels in this order.
 */
package de.bravorio.defender.ui.worldmap

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import de.bravorio.defender.App
import de.bravorio.defender.editor.RepositoryManager
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.LevelStatus.LOCKED
import de.bravorio.defender.model.LevelStatus.UNLOCKED
import de.bravorio.defender.model.LevelStatus.WON
import de.bravorio.defender.model.WorldLevel
import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.ui.GameViewModel
import de.bravorio.defender.ui.Screen
import de.bravorio.defender.ui.loadEditorData
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class WorldMapTest {
    /**
     * Each new view model stands for a restart; loadEditorData is awaited so worldLevels is filled
     * before use.
     */
    private fun loadedViewModel(): GameViewModel = GameViewModel().also { runBlocking { it.loadEditorData(false) } }

    /**
     * Statuses come in worldLevels order, which the expected lists rely on.
     */
    private val GameViewModel.statuses: List<LevelStatus> get() = worldLevels.value.map(WorldLevel::status)

    @Test
    fun `prerequisites unlock levels, all of them or any N, per player and after a restart`() {
        useFreshDataDir()
        val viewModel = loadedViewModel()
        viewModel.createPlayer("Ann")
        assertEquals(listOf(UNLOCKED, LOCKED, LOCKED, LOCKED), viewModel.statuses)

        // Copies the current list with the levels of the given ids marked WON, for saving as if
        // those levels had been won.
        fun won(vararg ids: Int) = viewModel.worldLevels.value.map { if (it.level.id in ids) it.copy(status = WON) else it }
        SaveFileStorage.saveWorldMapStatus(won(1))
        // initializeWorldMap recomputes the statuses from the saved ones, so winning level 1
        // unlocks level 2.
        viewModel.initializeWorldMap()
        assertEquals(listOf(WON, UNLOCKED, LOCKED, LOCKED), viewModel.statuses)
        // Level 4 needs any one of levels 2 and 3.
        SaveFileStorage.saveWorldMapStatus(won(1, 2))
        viewModel.initializeWorldMap()
        assertEquals(listOf(WON, WON, UNLOCKED, UNLOCKED), viewModel.statuses)

        val ann = viewModel.currentPlayer.value!!.id
        viewModel.createPlayer("Bob")
        // Creating Bob makes him the current player with fresh statuses, so Ann's wins do not
        // carry over.
        assertEquals(listOf(UNLOCKED, LOCKED, LOCKED, LOCKED), viewModel.statuses)
        viewModel.switchPlayer(ann)
        // A new view model after switching back reads Ann's progress from storage.
        assertEquals(listOf(WON, WON, UNLOCKED, UNLOCKED), loadedViewModel().statuses)
    }

    @Test
    fun `exported progress imports into another player after the conflict choice, and other text is refused`() {
        useFreshDataDir()
        val viewModel = loadedViewModel()
        viewModel.createPlayer("Ann")
        // The unlockall code unlocks all four levels before the export.
        viewModel.applyWorldMapCheatCode("unlockall")
        val exported = SaveFileStorage.exportWorldMapProgress()

        viewModel.createPlayer("Bob")
        // Text that is not an export is refused, and no conflict is set up.
        assertFalse(viewModel.importWorldMapProgress("[1, 2]"))
        assertTrue(viewModel.importWorldMapProgress(exported))
        // Bob has level 1 unlocked like the export, and levels 2 to 4 differ as LOCKED versus
        // UNLOCKED, giving 3 differences.
        assertEquals(3, viewModel.worldMapConflict.value!!.differences.size, "the conflict lists the differing levels")
        // useSaved false keeps the current player's statuses, and useSaved true below takes the
        // imported ones.
        viewModel.resolveWorldMapConflict(useSaved = false)
        assertEquals(listOf(UNLOCKED, LOCKED, LOCKED, LOCKED), viewModel.statuses)
        viewModel.importWorldMapProgress(exported)
        viewModel.resolveWorldMapConflict(useSaved = true)
        assertEquals(List(4) { UNLOCKED }, viewModel.statuses)
    }

    @Test
    fun `world map cheat codes unlock and lock levels and refuse others`() {
        useFreshDataDir()
        // The profile is created through storage before the view model exists, so the cheat codes
        // apply to it.
        PlayerProfileStorage.createProfile("Ann")
        val viewModel = loadedViewModel()
        // Unlocking level 3 touches only level 3, whatever its prerequisites are.
        assertTrue(viewModel.applyWorldMapCheatCode("unlock 3"))
        assertEquals(listOf(UNLOCKED, LOCKED, UNLOCKED, LOCKED), viewModel.statuses)
        // Codes are trimmed and matched without regard to case.
        assertTrue(viewModel.applyWorldMapCheatCode(" UnlockAll "))
        assertEquals(List(4) { UNLOCKED }, viewModel.statuses)
        assertTrue(viewModel.applyWorldMapCheatCode("lock 2"))
        assertEquals(LOCKED, viewModel.statuses[1])
        // A level id outside the four and an unknown command are both refused and change nothing.
        assertFalse(viewModel.applyWorldMapCheatCode("unlock 9"))
        assertFalse(viewModel.applyWorldMapCheatCode("cash"))
        // The cheat results are persisted, as a new view model reads back the state left by the
        // last accepted code.
        assertEquals(listOf(UNLOCKED, LOCKED, UNLOCKED, UNLOCKED), loadedViewModel().statuses)
    }

    @Test
    fun `the world map shows the level cards and starts only unlocked levels`() = runComposeUiTest {
        useFreshDataDir()
        PlayerProfileStorage.createProfile("Ann")
        setContent { App() }
        // Start Game appears only once App has finished loading, so waitUntil polls for it for up
        // to 5000 ms.
        waitUntil(timeoutMillis = 5000) { onAllNodesWithText("Start Game").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Start Game").performClick()
        onNodeWithText("The Ork March").assertExists()
        // Only level 1 is unlocked for a new profile, so the other three cards show Locked.
        assertEquals(3, onAllNodesWithText("Locked").fetchSemanticsNodes().size)

        onNodeWithText("The Ork March").performClick()
        onNodeWithText("Meadows of Bravorio").assertExists()
        onNodeWithText("First Defense").performClick()
        onNodeWithText("1. First Defense").assertExists()
    }

    @Test
    fun `missing official data shows the missing game data screen`() = runComposeUiTest {
        useFreshDataDir()
        // RepositoryManager.root is shared state, so the finally block restores it to repository/
        // even when the checks fail.
        RepositoryManager.root = "no-such-repository/"
        try {
            setContent { App() }
            waitUntil(timeoutMillis = 5000) { onAllNodesWithText("Missing Game Data").fetchSemanticsNodes().isNotEmpty() }
            // The missing-data screen lists the levels data as a bullet entry.
            onNodeWithText("• levels").assertExists()
        } finally {
            RepositoryManager.root = "repository/"
        }
    }
}
