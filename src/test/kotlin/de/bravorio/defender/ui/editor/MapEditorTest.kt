/*
 * Tests map saving, copying, image generation and the editor's key handler. Saving validates a
 * map, writes it under the user maps folder and reports whether its image must be drawn again.
 * MapImageGenerator draws and compresses that image and skips the work while the map is unchanged.
 * CopyMapAction copies a map under a new user id and updates the maps and editing state it is
 * given. EditorKeyHandler maps key-down events onto that state: the selected tab, the two dialog
 * flags and the back callback.
 */
package de.bravorio.defender.ui.editor

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.ui.editor.level.EditorKeyHandler
import de.bravorio.defender.ui.editor.map.CopyMapAction
import de.bravorio.defender.ui.editor.map.MapImageGenerator
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.io.ByteArrayInputStream
import java.io.File
import javax.imageio.ImageIO
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class MapEditorTest {
    /**
     * A 5×3 map with a short lane, plus a path tile at 9,9 that lies outside its bounds.
     */
    private val map = EditorMap(
        "map_t", "T", 5, 3,
        tiles = mapOf("0,1" to TileType.SPAWN_POINT, "1,1" to TileType.PATH, "2,1" to TileType.TARGET, "9,9" to TileType.PATH),
        singleHitTargets = setOf("2,1"), targetNames = mapOf("2,1" to "Keep"),
    )

    @Test
    fun `a saved map gets its build areas, loses tiles outside it, loads again after a restart, and its image is drawn anew for another hex size`() = runBlocking<Unit> {
        val dataDir = useFreshDataDir()
        EditorStorage.ensureInitializedAsync { _, _, _ -> }
        val result = EditorStorage.saveMapData(map, null)
        assertTrue(result.imageNeedsRegeneration)
        assertTrue(File(dataDir, "gamedata/user/maps/map_t.json").isFile)

        EditorStorage.loadAll()
        val loaded = assertNotNull(EditorStorage.getMap("map_t"))
        assertEquals(result.validatedMap, loaded)
        // The out-of-bounds tile at 9,9 is dropped during validation.
        assertEquals(null, loaded.tiles["9,9"])
        // Hexes next to the lane become build areas, while 4,0, further away, stays empty.
        assertEquals(TileType.BUILD_AREA, loaded.tiles["1,0"])
        assertEquals(TileType.BUILD_AREA, loaded.tiles["3,1"])
        assertEquals(null, loaded.tiles["4,0"])
        assertEquals(TileType.PATH, loaded.tiles["1,1"])
        MapImageGenerator.generate(loaded) {}
        // Once an image exists, saving the same map asks for no new one, but a different hexSize
        // does.
        assertFalse(EditorStorage.saveMapData(loaded, null).imageNeedsRegeneration)
        assertTrue(EditorStorage.saveMapData(loaded.copy(hexSize = 30f), null).imageNeedsRegeneration, "drawn at another size")
    }

    @Test
    fun `a copy gets a new user id and name, and its image comes along`() = runBlocking<Unit> {
        useFreshDataDir()
        EditorStorage.ensureInitializedAsync { _, _, _ -> }
        val official = assertNotNull(EditorStorage.getMap("map_meadow"))
        MapImageGenerator.generate(official) {}
        val maps = mutableStateOf(EditorStorage.getAllMaps())
        val editing = mutableStateOf<EditorMap?>(null)
        // The action is built from the official map and the three states, then invoked once; it
        // leaves the copy in editing.
        CopyMapAction(official, maps, mutableStateOf(null), editing)()

        val copy = assertNotNull(editing.value)
        // The id is the copied map's base id, then "_copy_" and four digits; the id is the assert
        // message.
        assertTrue(Regex("map_green_meadow_copy_\\d{4}").matches(copy.id), copy.id)
        assertEquals("Green Meadow (Copy)", copy.name)
        assertFalse(copy.isOfficial)
        assertTrue(maps.value.any { it.id == copy.id })
        assertNotNull(EditorStorage.readMapImage(copy))
    }

    @Test
    fun `the map image has the board's size and is kept while the map stays the same`() = runBlocking<Unit> {
        useFreshDataDir()
        EditorStorage.ensureInitializedAsync { _, _, _ -> }
        val steps = mutableListOf<String>()
        val first = MapImageGenerator.generate(map) { steps += it }
        // The progress callback reports exactly two steps, in this order.
        assertEquals(listOf("generating", "compressing"), steps)
        val image = ImageIO.read(ByteArrayInputStream(assertNotNull(first.pixels)))
        // 24 px hexes: columns 31.57 px apart, rows 29 px apart, as the game board lays them out.
        assertEquals(186 to 106, image.width to image.height)
        // Calling generate again on the unchanged map reuses the image instead of drawing it
        // again.
        assertFalse(MapImageGenerator.generate(map) {}.wasRegenerated)
    }

    @OptIn(InternalComposeUiApi::class)
    @Test
    fun `the editor keys step through the tabs without wrapping and open the dialogs`() {
        val tab = mutableStateOf(EditorTab.LEVEL_EDITOR)
        val howTo = mutableStateOf(false)
        val feedback = mutableStateOf(false)
        var back = false
        // Starts on LEVEL_EDITOR with both dialogs closed; the last state passed in is false as
        // well.
        val handler = EditorKeyHandler({ back = true }, EditorTab.entries, tab, howTo, feedback, mutableStateOf(false))
        fun press(key: Key) = handler(KeyEvent(key, KeyEventType.KeyDown))

        // Left moves from LEVEL_EDITOR to MAP_EDITOR. A second Left stays there, since tabs do not
        // wrap, yet the key still counts as handled.
        assertTrue(press(Key.DirectionLeft))
        assertEquals(EditorTab.MAP_EDITOR, tab.value)
        assertTrue(press(Key.DirectionLeft))
        assertEquals(EditorTab.MAP_EDITOR, tab.value)
        // Four Right presses end on WORLD_MAP_POSITIONS.
        repeat(4) { press(Key.DirectionRight) }
        assertEquals(EditorTab.WORLD_MAP_POSITIONS, tab.value)
        // Only key-down events are handled; a KeyUp returns false.
        assertFalse(handler(KeyEvent(Key.DirectionRight, KeyEventType.KeyUp)))
        press(Key.I)
        press(Key.Period)
        press(Key.Escape)
        assertTrue(howTo.value && feedback.value && back)
        // A key with no binding is not consumed.
        assertFalse(press(Key.A))
    }
}
