/*
 * Starts the whole app in a Compose UI test against a fresh data folder with one profile, then
 * checks that saving a new language and dark mode changes the running screen. setUp must create
 * the profile before the app starts, and tearDown puts the settings and current language back
 * because later tests share them. The test waits for the English menu and samples one corner
 * pixel. It then saves the new settings, waits for recomposition, and checks the German text and a
 * darker pixel.
 */
package de.bravorio.defender

import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.runComposeUiTest
import com.galroto.resources.AppLocale
import com.galroto.resources.currentLanguage
import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.ui.settings.AppSettings
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class AppStartTest {
    @BeforeEach
    fun setUp() {
        useFreshDataDir()
        PlayerProfileStorage.createProfile("Tester")
    }

    @AfterEach
    fun tearDown() {
        AppSettings.resetToDefaults()
        currentLanguage.value = AppLocale.DEFAULT
    }

    @Test
    fun `app starts on the main menu and follows language and dark mode`() = runComposeUiTest {
        setContent { App() }
        waitUntil(timeoutMillis = 5000) { onAllNodesWithText("Exit Game").fetchSemanticsNodes().isNotEmpty() }
        // Masking with 0xFFFFFF drops the alpha byte, so only the red, green and blue of the pixel
        // at (2,2) are compared.
        val lightCorner = onRoot().captureToImage().toAwtImage().getRGB(2, 2) and 0xFFFFFF

        AppSettings.saveLanguage(AppLocale.DE)
        AppSettings.saveDarkMode(true)
        waitForIdle()

        onNodeWithText("Spiel beenden").assertExists()
        val darkCorner = onRoot().captureToImage().toAwtImage().getRGB(2, 2) and 0xFFFFFF
        assertTrue(brightness(darkCorner) < brightness(lightCorner), "dark mode darkens the background")
    }

    /**
     * Sums the three 8-bit channels into a value from 0 to 765; for example 0x808080 gives 128 +
     * 128 + 128 = 384.
     */
    private fun brightness(rgb: Int) = (rgb shr 16 and 0xFF) + (rgb shr 8 and 0xFF) + (rgb and 0xFF)
}
