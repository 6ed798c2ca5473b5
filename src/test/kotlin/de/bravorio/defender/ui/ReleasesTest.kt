/*
 * Tests the release check against a local BackendStub that serves whatever list was last PUT to
 * /api/releases. The releases are fetched, parsed into tags and assets, and compared with this
 * build's version to decide whether a new-version notice appears. The third test runs the same
 * data through App, checking the start dialog and the Info screen's Downloads tab. Each test sets
 * up its stub and the backend URL property on construction and undoes both, along with the app
 * settings, after it runs.
 */
package de.bravorio.defender.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import backend.BackendStub
import de.bravorio.defender.App
import de.bravorio.defender.save.BackendHttp
import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.ui.infopage.GithubReleaseAsset
import de.bravorio.defender.ui.infopage.NewVersionInfo
import de.bravorio.defender.ui.infopage.RELEASES_PAGE_URL
import de.bravorio.defender.ui.infopage.compareVersions
import de.bravorio.defender.ui.infopage.findNewVersion
import de.bravorio.defender.ui.infopage.jvmFetchGithubReleases
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.useFreshDataDir
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertNull
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class ReleasesTest {
    /**
     * Port 0 lets the stub take any free port. The system property then points the backend calls
     * at it. JUnit creates one test instance per test method by default, so each test starts its
     * own stub.
     */
    private val stub = BackendStub(0).start().also { System.setProperty("defender.backendUrl", "http://localhost:${it.port}") }

    @AfterEach
    fun stop() {
        stub.stop()
        System.clearProperty("defender.backendUrl")
        // App can change settings during a UI test, so they are reset to keep later tests starting
        // from defaults.
        AppSettings.resetToDefaults()
    }

    /**
     * Replaces the release list held by the stub with the given body, whether it is valid JSON or
     * not.
     */
    private fun putReleases(json: String) = BackendHttp.call("PUT", "/api/releases", body = json)

    @Test
    fun `the releases list is read and its newest release counts when newer than this build`() {
        putReleases("""[{"tagName":"v1.9.2","assets":[]},{"tagName":"v1.10.0","body":"notes","assets":[{"name":"bravorio.deb","downloadUrl":"http://dl/bravorio.deb"}]}]""")
        val releases = jvmFetchGithubReleases()
        assertEquals(listOf("v1.9.2", "v1.10.0"), releases.map { it.tagName })
        assertEquals(GithubReleaseAsset("bravorio.deb", "http://dl/bravorio.deb"), releases[1].assets.single())
        // 1.10.0 is newer than 1.0.0, so a notice results. It points at the releases page, not at
        // the asset's download URL.
        assertEquals(NewVersionInfo("1.10.0", RELEASES_PAGE_URL), findNewVersion(releases, "1.0.0"))
        // "1.10" compares equal to the newest release, 1.10.0, so nothing newer is found and the
        // result is null.
        assertNull(findNewVersion(releases, "1.10"))

        putReleases("not a list")
        // A body that is not a JSON list makes the fetch throw instead of returning an empty list.
        assertFails { jvmFetchGithubReleases() }
    }

    @Test
    fun `versions compare number by number`() {
        // Parts compare as numbers, not as text: 10 beats 9 in the second place, and the leading
        // "v" is ignored.
        assertTrue(compareVersions("v1.10.0", "1.9.9") > 0)
        assertTrue(compareVersions("1.0", "1.0.1") < 0)
        // Trace: "v2.0.0-beta" reduces to 2.0.0 and "2" reduces to 2, with missing parts counting
        // as 0, so the result is 0.
        assertEquals(0, compareVersions("v2.0.0-beta", "2"))
    }

    @Test
    fun `a newer release shows the new-version dialog at start, and the Downloads tab lists it`() = runComposeUiTest {
        putReleases("""[{"tagName":"v9.0.0","assets":[{"name":"bravorio-9.msi","downloadUrl":"http://dl/9.msi"}]}]""")
        useFreshDataDir()
        // Gives App an existing player profile before it starts.
        PlayerProfileStorage.createProfile("Tester")
        setContent { App() }
        // The release fetch runs in the background, so the test waits up to ten seconds for the
        // dialog text.
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Version 9.0.0 is available for download.").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Later").performClick()
        onNodeWithText("Info").performClick()
        onNodeWithText("Downloads").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Latest version: v9.0.0").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Direct download: bravorio-9.msi").assertExists()
    }
}
