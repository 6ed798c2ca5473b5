/*
 * UI tests of the level editor screen on a tiny two-hex map. openLevel gives each test a fresh
 * data directory, initialised editor storage, and a saved map and level, then opens that level.
 * One test builds an initial setup by tapping hexes and checks what the saved level stores. The
 * other sends key events the way the desktop window does, to check that text fields keep their
 * keys while the same keys act as editor shortcuts when no field has focus.
 */
package de.bravorio.defender.ui.editor

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performKeyPress
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.runComposeUiTest
import de.bravorio.defender.editor.EditorLevel
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.model.Position
import de.bravorio.defender.ui.editor.level.LevelEditorScreen
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.awt.Container
import java.awt.event.KeyEvent.KEY_PRESSED
import java.awt.event.KeyEvent.KEY_TYPED
import java.awt.event.KeyEvent.VK_UNDEFINED
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class, InternalComposeUiApi::class)
class EditorScreenTest {
    private fun openLevel(test: androidx.compose.ui.test.ComposeUiTest) = with(test) {
        useFreshDataDir()
        // Blocks until the editor storage is initialised; the progress callback ignores its three
        // arguments.
        runBlocking { EditorStorage.ensureInitializedAsync { _, _, _ -> } }
        // A 2×1 map: hex 0,0 is a build area for towers and hex 1,0 is path for enemies.
        EditorStorage.saveMap(EditorMap("map_pair", "Pair", 2, 1, tiles = mapOf("0,0" to TileType.BUILD_AREA, "1,0" to TileType.PATH)))
        EditorStorage.saveLevel(EditorLevel("pair_1", "map_pair", "Pair Level"))
        setContent { LevelEditorScreen(onBack = {}) }
        onNodeWithText("Pair Level").performClick()
    }

    @Test
    fun `initial setup keeps a tower, then an enemy and a barricade under the tower placed in one visit, and the tower's base goes with the barricade`() = runComposeUiTest {
        openLevel(this)
        onNodeWithText("Initial Setup").performClick()
        // Taps the centre of hex x in the single row. r is the largest hex radius for which 2.5
        // hex widths of √3·r fit across and two radii fit down the node. Example: a 433×200 node
        // gives r = min(100, 100) = 100, so tile(1) taps at (259.8, 100).
        fun tile(x: Int) = onNodeWithTag("initial_setup_map").performTouchInput {
            val r = min(width / (sqrt(3f) * 2.5f), height / 2f)
            click(Offset((x + 0.5f) * r * sqrt(3f), r))
        }
        // The first tap, made on the setup's opening tab, puts the tower on the build area at 0,0.
        tile(0)
        onNodeWithText("Enemies").performClick()
        tile(1)
        // A strong barricade put under the tower becomes its base.
        onNodeWithText("Barricades").performClick()
        onNodeWithText("Barricade HP: 50").performTextReplacement("150")
        tile(0)
        onNodeWithText("Save Level").performClick()
        val saved = EditorStorage.getLevel("pair_1")!!.initialData
        // Saved as one tower at 0,0 standing on a base, and one enemy at 1,0.
        assertEquals(listOf(Position(0, 0) to true), saved.defenders.map { it.position to it.onTowerBase })
        assertEquals(listOf(Position(1, 0)), saved.attackers.map { it.position })
        // Removed again, the barricade leaves the tower without a base.
        onAllNodesWithText("Remove").onLast().performScrollTo().performClick()
        onAllNodesWithText("Save Level", substring = true).onFirst().performClick()
        // With the barricade removed and the level saved again, the tower no longer stands on a
        // base.
        assertEquals(listOf(false), EditorStorage.getLevel("pair_1")!!.initialData.defenders.map { it.onTowerBase })
    }

    /** Presses and types [chars] as the window's keyboard does: a text field takes only the typed event. */
    private fun SemanticsNodeInteraction.typeKeys(chars: String) = chars.forEach { c ->
        val code = java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c.code)
        // Each character becomes a KeyDown backed by an AWT KEY_PRESSED event, then an
        // Unknown-type event backed by KEY_TYPED. The typed one carries VK_UNDEFINED and
        // Key.Unknown, as AWT sends it, and both carry the character itself.
        listOf(KeyEventType.KeyDown to KEY_PRESSED, KeyEventType.Unknown to KEY_TYPED).forEach { (type, id) ->
            val awt = java.awt.event.KeyEvent(Container(), id, 0, 0, if (id == KEY_TYPED) VK_UNDEFINED else code, c)
            performKeyPress(KeyEvent(if (id == KEY_TYPED) Key.Unknown else Key(code), type, c.code, nativeEvent = awt))
        }
    }

    @Test
    fun `a focused field takes i, comma, period, Backspace and arrows, and with no field focused they are shortcuts`() = runComposeUiTest {
        openLevel(this)
        val field = onNodeWithText("Level Title")
        field.performClick()
        // "\b" is Backspace: typing "i,." and then Backspace leaves "i," added to the title.
        field.typeKeys("i,.\b")
        field.performKeyInput { pressKey(Key.DirectionLeft) }
        onNodeWithText("Pair Leveli,").assertExists()
        // i and period did not act as shortcuts while the field had focus: neither the How-To
        // guide nor the feedback form opened.
        onAllNodesWithText("Level Editor – How-To Guide").assertCountEquals(0)
        onAllNodesWithText("Feedback Form").assertCountEquals(0)
        onNodeWithText("Enemy Spawns").assertExists()

        onNodeWithText("Map Editor").performClick()
        // With no field focused, Right steps from the Map Editor tab to the level list.
        onRoot().performKeyInput { pressKey(Key.DirectionRight) }
        onNodeWithText("Select a level to edit:").assertExists()
        // A button is not a text field, so "i" typed on it opens the How-To guide.
        onNodeWithText("New Level").typeKeys("i")
        onNodeWithText("Level Editor – How-To Guide").assertExists()
    }
}
