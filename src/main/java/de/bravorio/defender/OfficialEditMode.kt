package de.bravorio.defender

/**
 * Controls whether the app is built in "official edit" mode.
 */
object OfficialEditMode {
    /**
     * Compile-time constant; changing it needs a rebuild, not a runtime switch.
     */
    const val enabled: Boolean = false
}
