/*
 * Checks that official game data is installed from the repository into the data folder and loaded
 * as numbered levels. It also checks that missing files are found and resynced, that a restore
 * keeps a backup, and that levels survive the JSON round trip. Each test calls useFreshDataDir
 * first so files from one test never reach the next. Most tests then await ensureInitializedAsync
 * before they use EditorStorage or RepositoryManager. The test that points RepositoryManager.root
 * at a missing folder depends on tearDown setting that shared global back.
 */
package de.bravorio.defender.editor

import de.bravorio.defender.game.LevelData
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.Position
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class EditorStorageTest {
    @AfterEach
    fun tearDown() {
        // Runs after every test because the missing-data test changes this global; without it,
        // later tests would find no official files.
        RepositoryManager.root = "repository/"
    }

    @Test
    fun `official data is installed into the data folder and loaded as numbered levels`() = runBlocking<Unit> {
        val dataDir = useFreshDataDir()
        val progress = mutableListOf<Pair<Int, Int>>()
        // Records each (loaded, total) report so the checks below can see how the count grows.
        EditorStorage.ensureInitializedAsync { loaded, total, _ -> progress += loaded to total }

        assertTrue(File(dataDir, "gamedata/official/levels/level_first_defense.json").isFile)
        // The last report must have loaded everything, so loaded equals total.
        assertEquals(progress.last().second, progress.last().first)
        // There is one report per loaded item, in order, so n reports carry the loaded counts 1,
        // 2, ..., n.
        assertEquals((1..progress.size).toList(), progress.map { it.first })

        val levels = LevelData.createLevels()
        // The game levels are numbered 1 to 4 in the order of the level sequence, and each keeps
        // its editor id, which the next line checks.
        assertEquals(listOf(1, 2, 3, 4), levels.map { it.id })
        assertEquals(EditorStorage.levelSequence.sequence, levels.map { it.editorLevelId })
        val first = levels.first()
        assertEquals("map_meadow", first.mapId)
        assertEquals(listOf(Position(0, 3)), first.startPositions)
        assertTrue(first.waves.all { it.type == AttackerType.GOBLIN } && first.waves.size == 7)
        assertEquals(3, EditorStorage.worldMapData.locations.size)
    }

    @Test
    fun `new repository files are detected and synced`() = runBlocking<Unit> {
        val dataDir = useFreshDataDir()
        EditorStorage.ensureInitializedAsync { _, _, _ -> }
        // Right after a fresh install nothing is new, and the API reports that as null rather than
        // as an empty list.
        assertNull(RepositoryManager.detectNewRepositoryFiles())

        // Deleting an installed file makes its repository copy count as new again, named by its
        // path below the gamedata/official folder.
        File(dataDir, "gamedata/official/levels/level_river_ford.json").delete()
        assertEquals(listOf("levels/level_river_ford.json"), RepositoryManager.detectNewRepositoryFiles())
        assertTrue(RepositoryManager.syncNewRepositoryFiles())
        assertNull(RepositoryManager.detectNewRepositoryFiles())
        assertNotNull(EditorStorage.getLevel("level_river_ford"))
    }

    @Test
    fun `restoring moves the game data to a backup and installs the official data anew`() = runBlocking<Unit> {
        val dataDir = useFreshDataDir()
        EditorStorage.ensureInitializedAsync { _, _, _ -> }
        File(dataDir, "gamedata/user/levels/mine.json").apply { parentFile.mkdirs() }.writeText("{}")

        // restoreFromRepository returns the backup folder's path or null, and assertNotNull turns
        // null into a failure.
        val backup = File(assertNotNull(RepositoryManager.restoreFromRepository()))

        // The backup holds the content of gamedata without that folder level, and the reinstall
        // brings back only the official data, not the user folder.
        assertTrue(File(backup, "user/levels/mine.json").isFile)
        assertTrue(File(dataDir, "gamedata/official/sequence.json").isFile)
        assertTrue(!File(dataDir, "gamedata/user").exists())
    }

    @Test
    fun `missing official data names its categories`() {
        useFreshDataDir()
        RepositoryManager.root = "no-such-repository/"
        val error = assertFailsWith<MissingRepositoryDataException> { runBlocking { EditorStorage.ensureInitializedAsync { _, _, _ -> } } }
        // With the root absent, all four categories are reported, in this order.
        assertEquals(listOf("maps", "levels", "sequence", "worldmap"), error.missingCategories)
    }

    @Test
    fun `a level survives the JSON round trip, and other text is no level`() {
        val level = EditorLevel(
            id = "l1", mapId = "m1", title = "T",
            enemySpawns = listOf(EditorEnemySpawn(AttackerType.ORK, 2, Position(1, 2), 3)),
            prerequisites = setOf("a", "b"), requiredPrerequisiteCount = 1,
            localizedTitles = mapOf("DE" to "Titel"),
        )
        assertEquals(level, EditorJsonSerializer.deserializeLevel(EditorJsonSerializer.serializeLevel(level)))
        // Valid JSON without the level fields deserializes to null instead of throwing.
        assertNull(EditorJsonSerializer.deserializeLevel("{\"name\": 1}"))
        // An explicit count of 1 is used as given; with null the count falls back to the number of
        // prerequisites, here 2 for the set of a and b.
        assertEquals(1, level.effectiveRequiredCount)
        assertEquals(2, level.copy(requiredPrerequisiteCount = null).effectiveRequiredCount)
    }
}
