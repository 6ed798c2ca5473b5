/*
 * Checks that AppSettings saves its values into the fresh data directory and that initialize()
 * reads them back, including values set through applyFromSettingsMap. It also checks that
 * unparseable map entries are skipped and that resetToDefaults leaves the language alone. tearDown
 * resets AppSettings and the shared currentLanguage after every test, because both are global
 * state that would otherwise leak into later tests.
 */
package de.bravorio.defender.ui.settings

import com.galroto.resources.AppLocale
import com.galroto.resources.currentLanguage
import de.bravorio.defender.ui.a11y.ColorBlindPalette
import de.bravorio.defender.useFreshDataDir
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class AppSettingsTest {
    @AfterEach
    fun tearDown() {
        AppSettings.resetToDefaults()
        currentLanguage.value = AppLocale.DEFAULT
    }

    @Test
    fun `saved settings load back after a restart`() {
        useFreshDataDir()
        AppSettings.saveDarkMode(true)
        AppSettings.saveSoundEnabled(false)
        // Values applied from the map are persisted as well, since the reload below expects
        // TRITANOPIA and LARGE.
        AppSettings.applyFromSettingsMap(mapOf("colorBlindPalette" to "TRITANOPIA", "fontSize" to "LARGE"))
        AppSettings.saveLanguage(AppLocale.IT)

        // What a new start begins with, before initialize() runs
        AppSettings.isDarkMode.value = false
        AppSettings.isSoundEnabled.value = true
        AppSettings.colorBlindPalette.value = ColorBlindPalette.OFF
        AppSettings.fontSize.value = FontSize.MEDIUM
        currentLanguage.value = AppLocale.DEFAULT
        // initialize() has to overwrite every in-memory value set just above with the saved one.
        AppSettings.initialize()

        assertTrue(AppSettings.isDarkMode.value)
        assertFalse(AppSettings.isSoundEnabled.value)
        assertEquals(ColorBlindPalette.TRITANOPIA, AppSettings.colorBlindPalette.value)
        assertEquals(FontSize.LARGE, AppSettings.fontSize.value)
        assertEquals(AppLocale.IT, currentLanguage.value)
    }

    @Test
    fun `reset restores the defaults but keeps the language, and bad values are ignored`() {
        useFreshDataDir()
        AppSettings.saveLanguage(AppLocale.ES)
        // The unknown font size and the non-numeric volume are ignored and keep their defaults
        // MEDIUM and 1.0, while the valid darkMode entry in the same map still applies.
        AppSettings.applyFromSettingsMap(mapOf("darkMode" to "true", "fontSize" to "GIGANTIC", "soundVolume" to "loud"))
        assertTrue(AppSettings.isDarkMode.value)
        assertEquals(FontSize.MEDIUM, AppSettings.fontSize.value)
        assertEquals(1.0f, AppSettings.soundVolume.value)

        AppSettings.resetToDefaults()
        assertFalse(AppSettings.isDarkMode.value)
        assertEquals(AppLocale.ES, currentLanguage.value)
    }
}
