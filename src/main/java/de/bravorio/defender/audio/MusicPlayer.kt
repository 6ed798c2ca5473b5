package de.bravorio.defender.audio

/**
 * Platform-agnostic interface for playing background music.
 */
interface MusicPlayer {
    /**
     * Start playing the background music.
     */
    fun start()
    
    /**
     * Stop playing the background music.
     */
    fun stop()
    
    /**
     * Pause the background music.
     */
    fun pause()
    
    /**
     * Resume the background music.
     */
    fun resume()
    
    /**
     * Set the volume (0.0 to 1.0).
     */
    fun setVolume(volume: Float)
}
