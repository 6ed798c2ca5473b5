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

    /** Plays [event] if a sound manager is set up and its switches allow it. */
    fun playSound(event: SoundEvent) {
        instance?.playSound(event)
    }
}
