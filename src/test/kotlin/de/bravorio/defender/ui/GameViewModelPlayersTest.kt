/*
 * Tests the player list kept by GameViewModel and PlayerProfileStorage: creating, renaming,
 * switching and deleting players, and refusing bad names. Each test starts on a fresh data folder.
 * A second GameViewModel on the same folder stands in for a restart, so what it reads back shows
 * what was written to disk.
 */
package de.bravorio.defender.ui

import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.useFreshDataDir
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class GameViewModelPlayersTest {
    @BeforeEach
    fun setUp() {
        useFreshDataDir()
    }

    @Test
    fun `players are created, renamed and switched, and a restart keeps them`() {
        val viewModel = GameViewModel()
        assertTrue(viewModel.allPlayers.value.isEmpty())
        viewModel.createDefaultPlayer()
        assertEquals("Player 1", viewModel.currentPlayer.value?.name)

        // Surrounding spaces are trimmed before the name is stored.
        assertTrue(viewModel.createPlayer("  Bob "))
        assertEquals("Bob", viewModel.currentPlayer.value?.name)
        assertTrue(viewModel.renameCurrentPlayer("Alice"))
        val first = viewModel.allPlayers.value.first { it.name == "Player 1" }
        viewModel.switchPlayer(first.id)

        // The restarted view model lists players in the order they were created and remembers the
        // last one switched to, so no selection screen is needed.
        val restarted = GameViewModel()
        assertEquals(listOf("Player 1", "Alice"), restarted.allPlayers.value.map { it.name })
        assertEquals(first.id, restarted.currentPlayer.value?.id)
        assertFalse(restarted.needsPlayerSelection.value)
    }

    @Test
    fun `a refused name keeps its reason and changes nothing`() {
        val viewModel = GameViewModel()
        viewModel.createPlayer("Bob")
        viewModel.createPlayer("Carol")

        assertFalse(viewModel.createPlayer("   "))
        assertEquals(PlayerNameError.EMPTY, viewModel.playerNameError.value)
        // A name one character over MAX_PLAYER_NAME_LENGTH is refused.
        assertFalse(viewModel.createPlayer("x".repeat(MAX_PLAYER_NAME_LENGTH + 1)))
        assertEquals(PlayerNameError.TOO_LONG, viewModel.playerNameError.value)
        // Renaming to another player's name is refused. Renaming to the current player's own name
        // is allowed and clears the error.
        assertFalse(viewModel.renameCurrentPlayer("Bob"))
        assertEquals(PlayerNameError.EXISTS, viewModel.playerNameError.value)
        assertEquals(listOf("Bob", "Carol"), viewModel.allPlayers.value.map { it.name })

        assertTrue(viewModel.renameCurrentPlayer("Carol"))
        assertNull(viewModel.playerNameError.value)
    }

    @Test
    fun `deleting the current player removes its data and asks for another player`() {
        val viewModel = GameViewModel()
        viewModel.createPlayer("Bob")
        viewModel.createPlayer("Carol")
        val carol = viewModel.currentPlayer.value!!
        // Writes a progress file into the player's folder, so the check below can see that
        // deleting the player also removes its data.
        val carolData = PlayerProfileStorage.playerDir(carol.id).resolve("progress.json").apply { writeText("{}") }

        viewModel.deletePlayer(carol.id)

        assertFalse(carolData.exists())
        assertNull(viewModel.currentPlayer.value)
        assertTrue(viewModel.needsPlayerSelection.value)
        // A fresh view model also asks for a player, so the cleared current player was saved and
        // not only held in memory.
        assertTrue(GameViewModel().needsPlayerSelection.value)
        assertEquals(listOf("Bob"), viewModel.allPlayers.value.map { it.name })
    }

    @Test
    fun `a players file that cannot be read is kept when a player is created`() {
        val dir = useFreshDataDir()
        File(dir, "players.json").writeText("{damaged")
        GameViewModel().createDefaultPlayer()
        // The unreadable players file is copied to players.json.bak before a new list is written
        // over it.
        assertEquals("{damaged", File(dir, "players.json.bak").readText())
    }
}
