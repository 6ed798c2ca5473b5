package de.bravorio.defender.ui

import de.bravorio.defender.config.LogConfig
import de.bravorio.defender.save.BackendSettingsService
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.ui.settings.AppSettings

/**
 * Downloads settings from the backend server and applies them locally.
 * Uses BackendSettingsService to fetch settings, then applies them to AppSettings.
 */
internal suspend fun GameViewModel.downloadAndApplySettings(accessToken: String, player: PlayerProfile) {
    try {
        val remoteSettings = BackendSettingsService.fetchSettings(accessToken)
        // A null or empty map leaves the local settings untouched.
        if (remoteSettings != null && remoteSettings.isNotEmpty()) {
            // Apply the settings to AppSettings
            AppSettings.applyFromSettingsMap(remoteSettings)

            if (LogConfig.ENABLE_SAVE_LOAD_LOGGING) {
                println("Applied remote settings for player ${player.name}")
            }
        }
    } catch (e: Exception) {
        // Any failure while fetching or applying is swallowed, so the caller never sees an
        // exception from here.
        if (LogConfig.ENABLE_SAVE_LOAD_LOGGING) {
            println("Failed to download/apply settings: ${e.message}")
        }
        // Silently fail - local settings will be still used
    }
}
