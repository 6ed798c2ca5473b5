/*
 * Tests the gameplay UI at three depths. The first runs the whole App from the main menu into the
 * first level and through one enemy turn. The second calls the routeBoardClick decision directly
 * against a GameEngine state built by hand. The third checks the pan clamp constrainMapOffsets
 * with plain numbers. Only the first composes a UI; it turns animations off and waits on visible
 * text rather than on the clock.
 */
package de.bravorio.defender.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.IntSize
import de.bravorio.defender.App
import de.bravorio.defender.editor.InitialAttacker
import de.bravorio.defender.editor.InitialBarricade
import de.bravorio.defender.editor.InitialData
import de.bravorio.defender.game.GameEngine
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.Position
import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.useFreshDataDir
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class GamePlayScreenTest {
    @Test
    fun `a level opened from the world map takes a tower, starts the battle and plays an enemy turn`() = runComposeUiTest {
        useFreshDataDir()
        PlayerProfileStorage.createProfile("Ann")
        // The tile animations loop for ever, and a test only goes on once the screen is idle.
        AppSettings.enableAnimations.value = false
        setContent { App() }
        // App shows the main menu only after its start-up work, so the test polls for the button
        // before clicking.
        waitUntil(timeoutMillis = 5000) { onAllNodesWithText("Start Game").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Start Game").performClick()
        onNodeWithText("First Defense").performClick()
        onNodeWithText("Bow").performClick()
        // With Bow chosen, a click on this tile places the tower. The first tower also brings up a
        // tip, which Got it! closes before the battle starts.
        onNodeWithTag("tile_1_2").performClick()
        onNodeWithText("60").assertExists()
        onNodeWithText("First Tower").assertExists()
        onNodeWithText("Got it!").performClick()
        onNodeWithText("Start Battle").performClick()
        onNodeWithText("End Turn").performClick()
        onNodeWithText("Enemy Turn").assertExists()
        // End Turn shows again only once the enemy turn is over and the player's turn is back.
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("End Turn").fetchSemanticsNodes().isNotEmpty() }
        // Two goblins came in at the spawn point and walked two tiles together.
        onNodeWithText("10 +1").assertExists()
    }

    @Test
    fun `a board click places, selects, attacks or clears by what is on the tile and what is chosen`() {
        // A single row of path from (1,1) to (8,1), with build cells on row 0 above it, goblins on
        // path tiles 2 and 7, and a barricade on tile 5.
        val path = (1..8).map { Position(it, 1) }
        val level = Level(
            1, "Line", 10, 3, path, listOf(Position(0, 1)), setOf(Position(9, 1)), emptyList(),
            buildAreaCells = (0..9).map { Position(it, 0) }.toSet(),
            initialData = InitialData(
                attackers = listOf(InitialAttacker(AttackerType.GOBLIN, Position(2, 1)), InitialAttacker(AttackerType.GOBLIN, Position(7, 1))),
                barricades = listOf(InitialBarricade(Position(5, 1), 10)),
            ),
        )
        val engine = GameEngine.start(level)
        // Towers get ids in placement order: the spike tower is 1 and the wizard tower is 2, as
        // the expected results below use.
        engine.placeDefender(DefenderType.SPIKE_TOWER, Position(2, 0))
        engine.placeDefender(DefenderType.WIZARD_TOWER, Position(4, 0))
        engine.startBattle()
        val state = engine.state
        // Wraps routeBoardClick with the engine's own range check for the selected tower, so each
        // result follows the real attack rules.
        fun click(at: Position, type: DefenderType? = null, selected: Int? = null) =
            routeBoardClick(state, at, type, selected) { id, p -> engine.canAttack(state.defenders.first { it.id == id }, p) }

        // A chosen tower type on a free build cell places that tower.
        assertEquals(BoardClick.PlaceTower(DefenderType.BOW_TOWER, Position(6, 0)), click(Position(6, 0), DefenderType.BOW_TOWER))
        // A tile that already holds a tower selects it, even while a tower type is chosen.
        assertEquals(BoardClick.SelectTower(1), click(Position(2, 0), DefenderType.BOW_TOWER))
        // Clicking the selected tower's own tile clears the selection.
        assertEquals(BoardClick.ClearSelection, click(Position(2, 0), selected = 1))
        assertEquals(BoardClick.AttackEnemy(1, 1), click(Position(2, 1), selected = 1))
        assertEquals(BoardClick.SelectEnemy(2), click(Position(7, 1), selected = 1), "out of the spike tower's reach")
        assertEquals(BoardClick.SelectBarricade(Position(5, 1)), click(Position(5, 1)))
        // The wizard tower may target an empty path tile. The spike tower may not, as the next
        // line shows.
        assertEquals(BoardClick.AttackTile(2, Position(3, 1)), click(Position(3, 1), selected = 2))
        assertEquals(BoardClick.ClearSelection, click(Position(3, 1), selected = 1), "a spike tower does not attack an empty tile")
        // Moves the second goblin onto the wizard tower's build cell, so the click finds both a
        // tower and an enemy on the same tile.
        state.attackers[1].position.value = Position(2, 0)
        assertEquals(BoardClick.AttackEnemy(2, 2), click(Position(2, 0), selected = 2), "an enemy on a tower's tile, as a dragon on its lair")
    }

    @Test
    fun `the board pans only as far as its zoomed content reaches past the view`() {
        val container = IntSize(800, 600)
        val content = IntSize(1000, 500)
        // At zoom 2 the content is 2000 by 1000, which overflows the 800 by 600 view by 1200 and
        // 400. Half of that, 600 and 200, is the limit, so 900 and -300 are clamped to 600 and
        // -200.
        assertEquals(600f to -200f, constrainMapOffsets(900f, -300f, 2f, container, content))
        // At zoom 1 the overflow is 200 and 100, so the limits are 100 and 50.
        assertEquals(-100f to -50f, constrainMapOffsets(-300f, -300f, 1f, container, IntSize(1000, 700)))
        // Content smaller than the view has no room to pan, so both offsets become 0.
        assertEquals(0f to 0f, constrainMapOffsets(40f, 40f, 1f, container, IntSize(400, 300)))
        // With no measured content yet, the offsets are returned as given.
        assertEquals(5f to 7f, constrainMapOffsets(5f, 7f, 1f, container, IntSize.Zero))
    }
}
