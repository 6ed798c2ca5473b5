/*
 * Checks the world map position editor on freshly initialised game data. It places a location by
 * clicking the letterboxed canvas and filling in its dialog, moves it, and saves it to the
 * official world map file. It also checks that deleting a location removes its paths, that
 * deleting a path removes one direction only, and that auto-connect joins locations by level
 * prerequisites. Tests that read EditorStorage call loadGameData first, so initialisation has
 * finished before anything is composed or read, while the deletePath test works on a plain mutable
 * state alone.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import de.bravorio.defender.editor.ConnectionType
import de.bravorio.defender.editor.EditorJsonSerializer
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.editor.OfficialDataChangeTracker
import de.bravorio.defender.editor.WorldMapData
import de.bravorio.defender.editor.WorldMapLocationData
import de.bravorio.defender.editor.WorldMapPathData
import de.bravorio.defender.editor.WorldMapPoint
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class WorldMapPositionEditorTest {
    /**
     * Takes a fresh data directory and blocks until EditorStorage has finished initialising,
     * passing a callback that ignores its three arguments, so the editor content sees loaded data.
     */
    private fun loadGameData(): File = useFreshDataDir().also { runBlocking { EditorStorage.ensureInitializedAsync { _, _, _ -> } } }

    @Test
    fun `a click on the letterboxed map places a location there, and Save writes the world map`() = runComposeUiTest {
        val dataDir = loadGameData()
        setContent { WorldMapPositionEditorContent() }
        val canvas = onNodeWithTag("world_map_canvas")
        val size = canvas.fetchSemanticsNode().size
        // The 320x200 map image, fitted into the canvas and centred.
        val scale = minOf(size.width / 320f, size.height / 200f)
        // Worked example: on an 800x400 canvas, scale is min(2.5, 2.0) = 2, so the image is
        // 640x400, left is 80 and top is 0, leaving a bar on each side.
        val left = (size.width - 320 * scale) / 2
        val top = (size.height - 200 * scale) / 2
        // The click lies at 25.05% across and 75.05% down the image, which the check below expects
        // to show as (250, 750), so positions are counted in thousandths of the image.
        canvas.performTouchInput { click(Offset(left + 320 * scale * 0.2505f, top + 200 * scale * 0.7505f)) }

        onNodeWithText("Location Name").performTextInput("Harbour")
        // The level and the location type are picked by their labels, and the expected data
        // further down stores them as level_first_defense and location_island.
        onNodeWithText("First Defense").performClick()
        onNodeWithText("Island").performClick()
        onNodeWithText("OK").performClick()
        onNodeWithText("(250, 750)").assertExists()
        // With the new location selected, a click on a bar beside the image moves it to the edge.
        onNodeWithText("4. Harbour").performClick()
        // If the canvas has bars only above and below, left is 0 and the click lands on the
        // image's left edge, so in either layout the point expected after saving is (0, 0).
        canvas.performTouchInput { click(Offset(left / 2, top / 2)) }
        onNodeWithText("Save Worldmap").performClick()

        // The id is left empty because the editor generates it, and the saved copy gets its id
        // blanked the same way before the comparison.
        val expected = WorldMapLocationData("", "Harbour", WorldMapPoint(0, 0), listOf("level_first_defense"), "location_island")
        // The new location is expected at the end of the list.
        val saved = EditorStorage.worldMapData.locations.last()
        assertEquals(expected, saved.copy(id = ""))
        val file = File(dataDir, "gamedata/official/worldmap.json").readText()
        // What is written under gamedata/official must decode with EditorJsonSerializer's Json
        // into exactly the data held in memory.
        assertEquals(EditorStorage.worldMapData, EditorJsonSerializer.json.decodeFromString(WorldMapData.serializer(), file))
        assertTrue(OfficialDataChangeTracker.hasModifiedOfficialData())
        onNodeWithText("Worldmap saved successfully.").assertExists()
    }

    @Test
    fun `deleting a location deletes its paths`() = runComposeUiTest {
        loadGameData()
        setContent { WorldMapPositionEditorContent() }
        // The second Delete button removes a location other than loc_meadow and loc_fortress,
        // which are the two that remain.
        onAllNodesWithText("Delete")[1].performClick()
        onNodeWithText("Save Worldmap").performClick()

        assertEquals(listOf("loc_meadow", "loc_fortress"), EditorStorage.worldMapData.locations.map { it.id })
        // The only remaining path joins the two kept locations, so every path from or to the
        // deleted location has gone.
        assertEquals(listOf("loc_meadow" to "loc_fortress"), EditorStorage.worldMapData.paths.map { it.fromLocationId to it.toLocationId })
    }

    @Test
    fun `deleting a path deletes that direction only`() {
        val there = WorldMapPathData("a", "b")
        val back = WorldMapPathData("b", "a")
        // The third path has the same direction as the first but another type.
        val state = mutableStateOf(WorldMapData(paths = listOf(there, back, there.copy(type = ConnectionType.SEA))))
        deletePath(state, there)
        // Both a-to-b paths are removed whatever their type, so deletion matches on the from and
        // to ids, and b-to-a is kept.
        assertEquals(listOf(back), state.value.paths)
    }

    @Test
    fun `auto-connect joins the locations of prerequisites to their levels where no path is`() {
        loadGameData()
        val levels = EditorStorage.getAllLevels()
        val data = EditorStorage.worldMapData.copy(paths = listOf(WorldMapPathData("loc_ford", "loc_meadow")))
        // The existing path stays first and new paths are appended after it, with no
        // meadow-to-ford path added next to the ford-to-meadow one.
        val connected = data.autoConnected(levels)
        // River Ford needs The Ork March (at the meadow), which the reverse path already joins.
        assertEquals(
            listOf("loc_ford" to "loc_meadow", "loc_meadow" to "loc_fortress", "loc_ford" to "loc_fortress"),
            connected.paths.map { it.fromLocationId to it.toLocationId },
        )
        // A second pass adds nothing, so auto-connect can be run repeatedly without duplicating
        // paths.
        assertEquals(connected, connected.autoConnected(levels))
    }
}
