/*
 * Tests the online features against a local backend server whose base URL is passed in through the
 * defender.backendUrl property. Login follows a device-code flow: the view model asks for a code,
 * the test opens the verification URL with a username to approve it, and then awaits the login.
 * The tests cover settings, XP and saves syncing across two logins, community levels downloaded
 * from files the server lists from a temp folder, and feedback sent again after a failed attempt.
 * Teardown stops the server, clears the URL, logs out and resets the settings.
 */
package de.bravorio.defender.ui

import backend.BackendStub
import de.bravorio.defender.iam.IamService
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.Position
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.save.BackendHttp
import de.bravorio.defender.save.CommunityFileInfo
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.feedback.FeedbackFormContent
import de.bravorio.defender.ui.worldmap.WorldMapScreen
import de.bravorio.defender.useFreshDataDir
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import java.net.URI
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class OnlineTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own community folder and
     * its own server.
     */
    private val communityDir = kotlin.io.path.createTempDirectory("community").toFile()
    private val stub = BackendStub(0, communityDir).start().also { System.setProperty("defender.backendUrl", "http://localhost:${it.port}") }

    @AfterEach
    fun stop() {
        stub.stop()
        System.clearProperty("defender.backendUrl")
        IamService.logoutLocal()
        AppSettings.resetToDefaults()
    }

    /**
     * Polls every 50 ms for up to ten seconds and fails with the description, because uploads and
     * downloads finish on background work.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /** A new data folder and player who logs in as [username], approving the device code as the stand-in's page does. */
    private fun signedIn(username: String): GameViewModel {
        useFreshDataDir()
        IamService.logoutLocal()
        val viewModel = GameViewModel().apply {
            runBlocking { loadEditorData(false) }
            createPlayer("Local")
        }
        viewModel.login()
        waitFor("the device code") { viewModel.iamDeviceAuthState.value != null }
        // Appending the username approves the device code. The & assumes the verification URL
        // already carries a query.
        URI.create(viewModel.iamDeviceAuthState.value!!.verificationUri + "&username=$username").toURL().readText()
        runBlocking { viewModel.awaitLogin() }
        assertEquals(username, IamService.state.value.username)
        return viewModel
    }

    @Test
    fun `settings, progress and saves made on one machine come back on another after a login there`() {
        val first = signedIn("ann")
        AppSettings.saveDarkMode(true)
        first.applyCheatCode("addxp 300")
        first.startLevel(1)
        first.placeDefender(DefenderType.BOW_TOWER, Position(1, 2))
        val saveId = first.saveCurrentGame("remote")
        // Each upload runs in the background, so the test polls the server's own endpoints until
        // the save, the settings and the XP all show up.
        waitFor("the remote save") { BackendHttp.get("/api/saves/$saveId", IamService.getToken()!!) != null }
        waitFor("the settings") { BackendHttp.get("/api/settings", IamService.getToken()!!)?.contains("\"darkMode\":\"true\"") == true }
        waitFor("the user data") { BackendHttp.get("/api/userdata", IamService.getToken()!!)?.contains("\"totalXP\":300") == true }
        assertTrue(stub.events.any { "LEVEL_START" in it })

        IamService.logoutLocal()
        AppSettings.resetToDefaults()
        // signedIn starts a new data folder, so the dark mode, XP and save seen afterwards can
        // only have come from the server.
        val second = signedIn("ann")
        assertTrue(AppSettings.isDarkMode.value, "remote settings applied")
        assertEquals(300, second.currentPlayer.value!!.abilities.totalXP, "the remote abilities have more XP")
        waitFor("the remote saves") { second.savedGames.value.any { it.id == saveId } }
        assertTrue(second.savedGames.value.single { it.id == saveId }.isRemote)
        second.loadGame(saveId)
        assertEquals(listOf(DefenderType.BOW_TOWER), second.gameState.value!!.defenders.map { it.type })

        val token = IamService.getToken()!!
        second.logout()
        assertNull(IamService.getToken())
        // After logout the old token is refused with 401, which shows the token was revoked on the
        // server and not only dropped locally.
        waitFor("the token revoked") { BackendHttp.call("GET", "/api/settings", token)?.first == 401 }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `a community level downloads with its map and joins the world map, online while the backend lists it, a missing or broken one does not`() {
        fun resource(path: String) = javaClass.getResource("/repository/$path")!!.readText()
        // Community files are stored as type/author/id.json, with bob as the author.
        fun put(type: String, id: String, text: String) = communityDir.resolve("$type/bob/$id.json").apply { parentFile.mkdirs() }.writeText(text)
        // The level is a copy of the first bundled level, renamed to comm_level and pointing at
        // the renamed map comm_map.
        put("LEVEL", "comm_level", resource("levels/level_first_defense.json").replace("level_first_defense", "comm_level").replace("map_meadow", "comm_map"))
        put("MAP", "comm_map", resource("maps/map_meadow.json").replace("map_meadow", "comm_map"))
        put("LEVEL", "broken", "{ not a level")
        useFreshDataDir()
        val viewModel = GameViewModel().apply { runBlocking { loadEditorData(false) }; createPlayer("Local") }
        viewModel.refreshCommunityFiles()
        waitFor("the remote list") { viewModel.remoteCommunityLevelsMeta.value.size == 2 }
        val results = mutableMapOf<String, Boolean>()
        // A file id that the server does not have is added to the two it lists.
        for (info in viewModel.remoteCommunityLevelsMeta.value + CommunityFileInfo("missing")) {
            viewModel.downloadCommunityLevelOnDemand(info) { results[info.fileId] = it }
        }
        // Every download reports through its callback, so the test waits until all three results
        // are in.
        waitFor("the downloads") { results.size == 3 }
        assertEquals(mapOf("comm_level" to true, "broken" to false, "missing" to false), results)
        assertEquals("bob", EditorStorage.getCommunityLevel("comm_level")!!.authorUsername)
        // A successful download leaves the remote list. The broken level stays listed.
        assertEquals(listOf("broken"), viewModel.remoteCommunityLevelsMeta.value.map { it.fileId })
        val level = viewModel.worldLevels.value.single { it.level.editorLevelId == "comm_level" }
        viewModel.startLevel(level.level.id)
        // The started level uses the downloaded map and not the bundled one it was copied from.
        assertEquals("comm_map", viewModel.gameState.value!!.level.mapId)

        // Its card is local, and online only while the backend lists it.
        runComposeUiTest {
            AppSettings.showWorldMapImage.value = false
            setContent { WorldMapScreen(viewModel) {} }
            // Counts the nodes showing "local" and "remote", the two chips on the community
            // level's card.
            fun chips() = listOf("local", "remote").map { onAllNodesWithText(it).fetchSemanticsNodes().size }
            onNode(hasScrollToNodeAction()).performScrollToNode(hasText("local"))
            assertEquals(listOf(1, 1), chips())
            communityDir.resolve("LEVEL/bob/comm_level.json").delete()
            viewModel.refreshCommunityFiles()
            // After the file is gone from the server and the list is refreshed, only the local
            // chip is left.
            waitUntil(timeoutMillis = 5000) { chips() == listOf(1, 0) }
        }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `feedback is refused while empty, keeps the form when sending fails, and reaches the backend on retry`() = runComposeUiTest {
        useFreshDataDir()
        setContent { Column(Modifier.verticalScroll(rememberScrollState())) { FeedbackFormContent() } }
        onNodeWithTag("feedback_submit").assertIsNotEnabled()
        onNodeWithTag("feedback_message").performTextInput("The river tiles flicker")
        // Points the backend at port 1 on localhost, so the first send fails with a network error.
        System.setProperty("defender.backendUrl", "http://localhost:1")
        onNodeWithTag("feedback_submit").performScrollTo().performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Network error", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The typed message is still in the form after the failure.
        onNodeWithText("The river tiles flicker").assertExists()
        System.setProperty("defender.backendUrl", "http://localhost:${stub.port}")
        onNodeWithTag("feedback_submit").performScrollTo().performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Feedback submitted successfully", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The second send reaches the server, which has exactly one feedback entry holding the
        // message.
        assertTrue("The river tiles flicker" in stub.feedback.single())
        // After a successful send the submit button is disabled again.
        onNodeWithTag("feedback_submit").assertIsNotEnabled()
    }
}
