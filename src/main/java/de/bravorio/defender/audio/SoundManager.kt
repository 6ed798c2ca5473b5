package de.bravorio.defender.audio

/**
 * Sound manager for playing game sound effects.
 * Each platform provides its own implementation.
 */
interface SoundManager {
    
    /**
     * Initialize the sound manager.
     */
    fun initialize()
    
    /**
     * Play a sound effect for the given event.
     * The sound is only played if sounds are enabled.
     * 
     * @param event The sound event to play
     * @param volume Volume multiplier (0.0 to 1.0), applied on top of master volume
     */
    fun playSound(event: SoundEvent, volume: Float = 1.0f)
    
    /**
     * Check if sound effects are currently enabled.
     */
    fun isEnabled(): Boolean
    
    /**
     * Set whether sound effects are enabled.
     */
    fun setEnabled(enabled: Boolean)
    
    /**
     * Set the master volume for all sound effects (0.0 to 1.0).
     */
    fun setVolume(volume: Float)
    
    /**
     * Get the current master volume (0.0 to 1.0).
     */
    fun getVolume(): Float
    
    /**
     * Release all sound resources.
     * Should be called when the sound manager is no longer needed.
     */
    fun release()
}
