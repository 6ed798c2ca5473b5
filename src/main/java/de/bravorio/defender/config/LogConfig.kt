package de.bravorio.defender.config

/**
 * Switches for the optional console logging of each area.
 */
object LogConfig {
    const val ENABLE_SAVE_LOAD_LOGGING: Boolean = false
    const val ENABLE_GAME_STATE_LOGGING: Boolean = false
    const val ENABLE_UI_LOGGING: Boolean = false
}
