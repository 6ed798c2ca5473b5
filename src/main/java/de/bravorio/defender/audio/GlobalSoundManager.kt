package de.bravorio.defender.audio

/**
 * Holds the app's one sound manager once [initialize] has created it.
 */
object GlobalSoundManager {
    var instance: SoundManager? = null
        private set

    fun initialize() {
        instance = createSoundManager().apply { initialize() }
    }
}
