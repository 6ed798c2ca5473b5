/*
 * Tests the level editor's logic with small hand-built data. The tests cover spawn-turn editing in
 * EnemySpawnsTab, the order of spawn-point remapping, and the waypoint and prerequisite checks.
 * They also check that a saved level loads back and turns into a playable LevelData, and that
 * saving a level sequence keeps a backup and drives which world-map levels are unlocked. Several
 * tests share the lane map: a 6×3 board with a spawn at 0,1, path from 1,1 to 4,1 and a single-hit
 * target named "Keep" at 5,1.
 */
package de.bravorio.defender.ui.editor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import de.bravorio.defender.editor.EditorEnemySpawn
import de.bravorio.defender.editor.EditorLevel
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.editor.EditorWaypoint
import de.bravorio.defender.editor.InitialData
import de.bravorio.defender.editor.InitialDefender
import de.bravorio.defender.editor.LevelSequence
import de.bravorio.defender.editor.SpawnPointUtils
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.editor.validatePrerequisites
import de.bravorio.defender.editor.validateWaypoints
import de.bravorio.defender.game.GameEngine
import de.bravorio.defender.game.LevelData
import de.bravorio.defender.model.AttackerType.GOBLIN
import de.bravorio.defender.model.AttackerType.ORK
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.Position
import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.ui.GameViewModel
import de.bravorio.defender.ui.editor.level.enemies.EnemySpawnsTab
import de.bravorio.defender.ui.loadEditorData
import de.bravorio.defender.useFreshDataDir
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import java.io.File
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class LevelEditorTest {
    private fun p(x: Int, y: Int) = Position(x, y)

    private val map = EditorMap(
        "map_lane", "Lane", 6, 3,
        tiles = mapOf("0,1" to TileType.SPAWN_POINT, "5,1" to TileType.TARGET) + (1..4).associate { "$it,1" to TileType.PATH },
        singleHitTargets = setOf("5,1"), targetNames = mapOf("5,1" to "Keep"),
    )

    @Test
    fun `spawn turns are copied to a new last turn, swapped, and only the last one deleted`() = runComposeUiTest {
        // Held in Compose state so that the tab's callbacks writing them cause recomposition and
        // the next click sees the new values.
        var spawns by mutableStateOf(listOf(EditorEnemySpawn(GOBLIN, 1), EditorEnemySpawn(ORK, 2)))
        var maxTurn by mutableStateOf(2)
        setContent { EnemySpawnsTab(spawns, maxTurn, { maxTurn = it }, { spawns = it }, 0, {}, {}, map) }

        // Copying turn 1 adds its goblin as a new turn 3 and raises the turn count to 3.
        onAllNodesWithText("Copy Turn")[0].performClick()
        assertEquals(3, maxTurn)
        assertEquals(listOf(1, 2, 3), spawns.map { it.spawnTurn })
        onNodeWithContentDescription("Move turn 1 later").performClick()
        // Moving turn 1 later swaps it with turn 2: the ork moves to turn 1 and the first goblin
        // to turn 2.
        assertEquals(listOf(ORK to 1, GOBLIN to 2, GOBLIN to 3), spawns.map { it.attackerType to it.spawnTurn }.sortedBy { it.second })
        // Only the last turn can be deleted, so the first turn's Delete Turn button is disabled.
        onAllNodesWithText("Delete Turn")[0].assertIsNotEnabled()
        onAllNodesWithText("Delete Turn")[2].performClick()
        assertEquals(2, maxTurn)
        // Deleting turn 3 drops its goblin and lowers the count to 2; the other spawns keep their
        // order in the list.
        assertEquals(listOf(2, 1), spawns.map { it.spawnTurn })
    }

    @Test
    fun `spawn remapping drops no-ops and remaps a position before it is reused`() {
        val a = p(0, 0)
        val b = p(1, 0)
        val c = p(2, 0)
        // c→c moves nothing, so it is dropped. b→c must come before a→b, because b has to be moved
        // away before a is moved into it.
        assertEquals(listOf(b to c, a to b), SpawnPointUtils.computeRemappingOrder(mapOf(b to c, a to b, c to c)).toList())
        // A swap has no safe order, so both entries come back; the map comparison ignores order.
        assertEquals(mapOf(a to b, b to a), SpawnPointUtils.computeRemappingOrder(mapOf(a to b, b to a)))
    }

    @Test
    fun `waypoint validation finds chains, cycles and unconnected waypoints`() {
        val spawns = listOf(p(0, 0), p(0, 2))
        val target = p(5, 0)
        // One spawn leads via 2,0 to the target. The other runs into a loop between 2,2 and 3,2,
        // and the waypoint at 4,4 starts from no spawn.
        val waypoints = listOf(
            EditorWaypoint(p(0, 0), p(2, 0)), EditorWaypoint(p(2, 0), target),
            EditorWaypoint(p(0, 2), p(2, 2)), EditorWaypoint(p(2, 2), p(3, 2)), EditorWaypoint(p(3, 2), p(2, 2)),
            EditorWaypoint(p(4, 4), target),
        )
        val result = validateWaypoints(waypoints, spawns, listOf(target))
        assertFalse(result.isValid)
        assertEquals(setOf(p(2, 2), p(3, 2)), result.circularDependencies)
        val backToSpawn = listOf(EditorWaypoint(p(0, 0), p(2, 0)), EditorWaypoint(p(2, 0), p(0, 0)))
        // A chain that returns to a spawn counts as circular, with both of its positions listed.
        assertEquals(setOf(p(0, 0), p(2, 0)), validateWaypoints(backToSpawn, spawns, listOf(target)).circularDependencies)
        assertEquals(setOf(p(4, 4)), result.unconnectedWaypoints)
        assertEquals(target, result.waypointChains.first().endPosition)
        // The first two waypoints alone form one clean chain from spawn to target.
        assertTrue(validateWaypoints(waypoints.take(2), spawns, listOf(target)).isValid)
    }

    @Test
    fun `prerequisite validation finds missing levels, cycles, unreachable levels and a disconnected final level`() {
        // count is how many of the listed prerequisites must be won; null is passed when no count
        // is given.
        fun level(id: String, vararg prerequisites: String, count: Int? = null) = EditorLevel(id, "m", id, prerequisites = prerequisites.toSet(), requiredPrerequisiteCount = count)
        fun check(vararg levels: EditorLevel) = validatePrerequisites(levels.map { it.id }) { id -> levels.find { it.id == id } }

        // c needs only one of a and b, and every level can be reached from a, so the set is valid.
        assertTrue(check(level("a"), level("b", "a"), level("c", "a", "b", count = 1)).isValid)
        // b waits on c and c waits on b, so both are in a cycle and neither can be reached; d,
        // which needs only a, is unaffected.
        val cycle = check(level("a"), level("b", "a", "c"), level("c", "b"), level("d", "a"))
        assertEquals(setOf("b", "c"), cycle.circularDependencies)
        assertEquals(setOf("b", "c"), cycle.unreachableLevels)
        // b needs one of x and a. x does not exist, yet b stays reachable through a.
        val missing = check(level("a"), level("b", "x", "a", count = 1))
        assertEquals(setOf("x"), missing.missingLevelIds)
        assertEquals(emptySet(), missing.unreachableLevels)
        // Two levels with no prerequisite link between them leave the final level cut off.
        assertTrue(check(level("a"), level("b")).disconnectedFromFinal)
    }

    @Test
    fun `a saved level loads again and plays with its waypoints, initial towers and targets`() = runBlocking<Unit> {
        useFreshDataDir()
        // Blocks until storage is initialised, with a progress callback that ignores its
        // arguments.
        EditorStorage.ensureInitializedAsync { _, _, _ -> }
        EditorStorage.saveMap(map)
        val level = EditorLevel(
            "lane_1", "map_lane", "Lane",
            enemySpawns = listOf(EditorEnemySpawn(GOBLIN, 1, p(0, 1)), EditorEnemySpawn(ORK, 2)),
            waypoints = listOf(EditorWaypoint(p(0, 1), p(3, 1))),
            initialData = InitialData(defenders = listOf(InitialDefender(DefenderType.BOW_TOWER, p(2, 0)))),
        )
        EditorStorage.saveLevel(level)
        EditorStorage.loadAll()
        // After a full reload from disk, the level compares equal to the one saved.
        assertEquals(level, EditorStorage.getLevel("lane_1"))

        val playable = assertNotNull(LevelData.createLevels().find { it.editorLevelId == "lane_1" })
        assertEquals(5, playable.id)
        // The waypoint becomes a map from its start position to its destination.
        assertEquals(mapOf(p(0, 1) to p(3, 1)), playable.waypoints)
        assertEquals(setOf(p(5, 1)), playable.singleHitTargets)
        assertEquals("Keep", playable.targetNames[p(5, 1)])
        // Starting the engine places the initial bow tower from the editor data at 2,0.
        assertEquals(listOf(p(2, 0)), GameEngine.start(playable).state.defenders.map { it.position.value })
    }

    @Test
    fun `a saved sequence keeps the old one as a backup and the world map follows it`() {
        val dataDir = useFreshDataDir()
        val viewModel = GameViewModel().also { runBlocking { it.loadEditorData(false) } }
        viewModel.createPlayer("Ann")
        EditorStorage.saveMap(map)
        // lane_1 can only be unlocked after the first official level.
        EditorStorage.saveLevel(EditorLevel("lane_1", "map_lane", "Lane", prerequisites = setOf("level_first_defense")))
        val old = EditorStorage.levelSequence.sequence
        // Saving returns the name of the backup file, which holds the old sequence, including its
        // last level id.
        assertEquals("sequence-1.json", EditorStorage.saveLevelSequence(LevelSequence(old.take(1) + "lane_1" + old.drop(1))))
        assertTrue(File(dataDir, "gamedata/official/sequence-1.json").readText().contains(old.last()))

        viewModel.initializeWorldMap()
        val levels = viewModel.worldLevels.value
        // The world map follows the new sequence, with lane_1 inserted in second place.
        assertEquals(listOf("level_first_defense", "lane_1"), levels.take(2).map { it.level.editorLevelId })
        assertEquals(LevelStatus.LOCKED, levels[1].status)
        SaveFileStorage.saveWorldMapStatus(levels.map { if (it.level.id == 1) it.copy(status = LevelStatus.WON) else it })
        viewModel.initializeWorldMap()
        // Once level 1 is marked as won and the world map is rebuilt, lane_1 becomes unlocked.
        assertEquals(LevelStatus.UNLOCKED, viewModel.worldLevels.value[1].status)
    }
}
