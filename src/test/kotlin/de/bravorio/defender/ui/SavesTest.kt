/*
 * Covers saving and loading through GameViewModel on a fresh data directory. It checks the round
 * trip of a game in progress, the single autosave written at each turn's end, and the level named
 * on a Load Game card. It also checks ZIP export and re-import of all saves, with conflict
 * handling. levelInPlay builds the shared starting point: a new player in level 1 with a bow tower
 * placed and one full turn played, which leaves the game at turn 2.
 */
package de.bravorio.defender.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runComposeUiTest
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.Position
import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.save.fileExportImport
import de.bravorio.defender.ui.loadgame.LoadGameScreen
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.io.File
import java.nio.file.Files
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class SavesTest {
    private fun levelInPlay(): GameViewModel {
        useFreshDataDir()
        return GameViewModel().apply {
            runBlocking { loadEditorData(false) }
            createPlayer("Ann")
            startLevel(1)
            placeDefender(DefenderType.BOW_TOWER, Position(1, 2))
            onPrimaryAction()
            endTurn()
            // Blocks until the enemy turn has finished, so the state read afterwards is settled.
            runBlocking { awaitEnemyTurn() }
        }
    }

    @Test
    fun `a saved game loads back as it was, and the autosave replaces itself`() {
        val viewModel = levelInPlay()
        val state = viewModel.gameState.value!!
        // Returns the id under which this save is stored, with the given comment.
        val id = viewModel.saveCurrentGame("before the orks")
        // Snapshot of each attacker's position and health at save time, to compare with the loaded
        // game.
        val attackers = state.attackers.map { it.position.value to it.currentHealth.value }
        viewModel.placeDefender(DefenderType.SPIKE_TOWER, Position(3, 2))
        viewModel.endTurn()
        runBlocking { viewModel.awaitEnemyTurn() }
        // Ending turn 2 writes the autosave, which by then records turn 3.
        assertEquals(3, SaveFileStorage.readSaveGame(AUTOSAVE_ID)!!.turnNumber)

        // Loading replaces gameState with a new state object, so loaded and state are different
        // objects.
        viewModel.loadGame(id)
        val loaded = viewModel.gameState.value!!
        assertEquals(Screen.GamePlay, viewModel.currentScreen.value)
        assertEquals(2, loaded.turnNumber.value)
        // Only the bow tower comes back; the spike tower placed after the save is gone.
        assertEquals(listOf(DefenderType.BOW_TOWER), loaded.defenders.map { it.type })
        assertEquals(attackers, loaded.attackers.map { it.position.value to it.currentHealth.value })
        viewModel.endTurn()
        runBlocking { viewModel.awaitEnemyTurn() }
        // The loaded game moves on from turn 2 to 3, not from the turn the discarded game had
        // reached.
        assertEquals(3, loaded.turnNumber.value, "plays on from the saved turn")

        viewModel.refreshSavedGames()
        // Two turn ends happened, yet only one autosave entry exists, listed before the older
        // manual save.
        assertEquals(listOf(AUTOSAVE_ID, id), viewModel.savedGames.value.map { it.id }, "newest first, one autosave")
        assertEquals("before the orks", viewModel.savedGames.value.last().comment)
        viewModel.deleteSavedGame(id)
        assertEquals(listOf(AUTOSAVE_ID), viewModel.savedGames.value.map { it.id })
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `a Load Game card of a save on a map that two levels share names its own level`() = runComposeUiTest {
        useFreshDataDir()
        val viewModel = GameViewModel().apply { runBlocking { loadEditorData(false) }; createPlayer("Ann") }
        // Marking level 1 as won lets level 2 be started below.
        SaveFileStorage.saveWorldMapStatus(viewModel.worldLevels.value.map { if (it.level.id == 1) it.copy(status = LevelStatus.WON) else it })
        viewModel.initializeWorldMap()
        viewModel.startLevel(2)
        viewModel.saveCurrentGame(null)
        setContent { LoadGameScreen(viewModel) {} }
        onNodeWithText("The Ork March", substring = true).assertExists()
        // The card names level 2, "The Ork March", and never level 1, even though both levels use
        // that map.
        onAllNodesWithText("First Defense", substring = true).assertCountEquals(0)
    }

    @Test
    fun `all saves download as a ZIP and upload again, skipping or overriding taken ids, refusing broken files`() {
        val viewModel = levelInPlay()
        val transfer = Files.createTempDirectory("transfer").toFile()
        // Downloads and uploads go through this temporary directory while the property is set; it
        // is cleared in finally even when an assert fails.
        System.setProperty("defender.transferDir", transfer.path)
        try {
            val first = viewModel.saveCurrentGame("first")
            val second = viewModel.saveCurrentGame("second")
            viewModel.downloadAllSaveGames(false)
            val deadline = System.currentTimeMillis() + 5000
            // The download finishes in the background, so this polls every 20 ms for up to five
            // seconds until a ZIP shows up.
            while (transfer.listFiles()!!.none { it.extension == "zip" } && System.currentTimeMillis() < deadline) Thread.sleep(20)
            val zip = assertNotNull(transfer.listFiles()!!.singleOrNull { it.name.startsWith("defender-of-bravorio-saves-") })
            // An unreadable JSON file next to the ZIP checks that a bad file is reported rather
            // than imported.
            File(transfer, "broken.json").writeText("{ not a save")

            // Sets up three cases for the upload: first no longer exists, second exists with a
            // changed comment, and the autosave id still exists.
            viewModel.deleteSavedGame(first)
            SaveFileStorage.writeSaveGame(SaveFileStorage.readSaveGame(second)!!.copy(comment = "changed"))
            // The import unpacks the ZIP, so the result holds the saves it contains plus the
            // broken file; the ZIP name is only the failure message.
            val files = runBlocking { fileExportImport.importFiles() }
            assertEquals(setOf("broken.json", "$first.json", "$second.json", "$AUTOSAVE_ID.json"), files.map { it.filename }.toSet(), zip.name)

            viewModel.receiveUploads(files)
            assertEquals(listOf("broken.json"), viewModel.uploadErrors.value)
            val conflicts = mutableListOf<String>()
            // Conflicts come one at a time. Each answer brings up the next one, until none is
            // left. Only the autosave is overridden; second is skipped.
            while (viewModel.uploadConflict.value != null) {
                conflicts += viewModel.uploadConflict.value!!.id
                viewModel.resolveUploadConflict(override = viewModel.uploadConflict.value!!.id == AUTOSAVE_ID)
            }
            assertEquals(setOf(second, AUTOSAVE_ID), conflicts.toSet(), "the deleted save comes back without asking")
            assertEquals("first", SaveFileStorage.readSaveGame(first)?.comment)
            // Skipping keeps the local copy, so the comment changed before the import survives.
            assertEquals("changed", SaveFileStorage.readSaveGame(second)?.comment, "skipped")

            viewModel.receiveUploads(files.filter { it.filename == "$second.json" })
            // overrideAll answers this conflict and any that would follow it with override.
            viewModel.resolveUploadConflict(override = true, overrideAll = true)
            assertEquals("second", SaveFileStorage.readSaveGame(second)?.comment, "overridden")
            assertNull(viewModel.uploadConflict.value)
            // first, second and the autosave: three saves in all.
            assertTrue(viewModel.savedGames.value.size == 3)
        } finally {
            System.clearProperty("defender.transferDir")
        }
    }
}
