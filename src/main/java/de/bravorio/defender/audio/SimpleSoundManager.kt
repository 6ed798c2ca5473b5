package de.bravorio.defender.audio

import de.bravorio.defender.ui.settings.AppSettings

/**
 * SoundManager implementation that plays generated tones for each sound event.
 */
class SimpleSoundManager : SoundManager {
    /**
     * Defaults to true, so sounds can play before initialize runs.
     */
    private var enabled: Boolean = true
    
    private var volume: Float = 1.0f
    
    override fun initialize() {
        // Load settings from AppSettings
        enabled = AppSettings.isSoundEnabled.value == true && 
                     AppSettings.isEffectsEnabled.value == true
        volume = AppSettings.effectsVolume.value
    }
    
    override fun playSound(event: SoundEvent, volume: Float) {
        // Skipping at zero volume avoids generating and playing a silent tone.
        if (!enabled || this.volume <= 0.0f) return
        // The settings are re-read on every call because the enabled flag is only captured in
        // initialize, so a later change in AppSettings still mutes effects.
        if (AppSettings.isSoundEnabled.value != true || 
            AppSettings.isEffectsEnabled.value != true) return
        
        // Calculate final volume: master volume * sound volume * event volume
        val finalVolume = (AppSettings.soundVolume.value * this.volume * volume)
            .coerceIn(0.0f, 1.0f)
        
        // With sound volume 0.8, effects volume 0.5 and event volume 1.0, the tone plays at 0.4.
        // The product is clamped to 0.0 to 1.0 before playback.
        playTone(getSoundFrequency(event), getSoundDuration(event), finalVolume)
    }
    
    override fun setVolume(volume: Float) {
        // Out-of-range values are clamped, so 1.5 stores 1.0 and a negative value stores 0.0,
        // which silences every event.
        this.volume = volume.coerceIn(0.0f, 1.0f)
    }
    
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
    
    override fun isEnabled(): Boolean = enabled
    
    override fun getVolume(): Float = volume
    
    override fun release() {
        // No resources to release
    }
    
    /**
     * Get frequency in Hz for a sound event.
     */
    private fun getSoundFrequency(event: SoundEvent): Int = when (event) {
        // Combat sounds
        SoundEvent.ATTACK_MELEE -> 400
        // This when has no else branch, so every new SoundEvent needs a frequency here and a
        // duration in getSoundDuration.
        SoundEvent.ATTACK_RANGED -> 600
        SoundEvent.ATTACK_AREA -> 800
        SoundEvent.ATTACK_LASTING -> 300
        SoundEvent.ATTACK_BALLISTA -> 500
        
        // Enemy sounds
        SoundEvent.ENEMY_SPAWN -> 500
        SoundEvent.ENEMY_MOVE -> 350
        SoundEvent.ENEMY_DESTROYED -> 700
        
        // Mine sounds
        SoundEvent.MINE_DIG -> 250
        SoundEvent.MINE_COIN_FOUND -> 1200
        SoundEvent.MINE_TRAP_BUILT -> 450
        SoundEvent.MINE_DRAGON_SPAWN -> 200
        
        // Event sounds
        SoundEvent.TRAP_TRIGGERED -> 900
        SoundEvent.LIFE_LOST -> 150
        SoundEvent.DRAGON_EAT -> 300
        
        // Management sounds
        SoundEvent.TOWER_UPGRADED -> 1000
        SoundEvent.TOWER_SOLD -> 400
        SoundEvent.BATTLE_START -> 650
        
        // Bomb sounds
        SoundEvent.BOMB_TICKING -> 440  // A4 note for ticking
        SoundEvent.BOMB_EXPLOSION -> 200
    }
    
    /**
     * Get duration in milliseconds for a sound event.
     */
    private fun getSoundDuration(event: SoundEvent): Int = when (event) {
        // Combat sounds
        SoundEvent.ATTACK_MELEE -> 100
        SoundEvent.ATTACK_RANGED -> 150
        SoundEvent.ATTACK_AREA -> 200
        SoundEvent.ATTACK_LASTING -> 250
        SoundEvent.ATTACK_BALLISTA -> 200
        
        // Enemy sounds
        SoundEvent.ENEMY_SPAWN -> 100
        SoundEvent.ENEMY_MOVE -> 50
        SoundEvent.ENEMY_DESTROYED -> 200
        
        // Mine sounds
        SoundEvent.MINE_DIG -> 150
        SoundEvent.MINE_COIN_FOUND -> 100
        SoundEvent.MINE_TRAP_BUILT -> 120
        SoundEvent.MINE_DRAGON_SPAWN -> 300
        
        // Event sounds
        SoundEvent.TRAP_TRIGGERED -> 150
        SoundEvent.LIFE_LOST -> 400
        SoundEvent.DRAGON_EAT -> 250
        
        // Management sounds
        SoundEvent.TOWER_UPGRADED -> 150
        SoundEvent.TOWER_SOLD -> 100
        SoundEvent.BATTLE_START -> 300
        
        // Bomb sounds
        SoundEvent.BOMB_TICKING -> 80   // Short tick sound
        SoundEvent.BOMB_EXPLOSION -> 500  // Long explosion sound
    }
    
    /**
     * Plays a generated tone through the platform-specific implementation.
     */
    private fun playTone(frequency: Int, durationMs: Int, volume: Float) {
        playToneImpl(frequency, durationMs, volume)
    }
}
