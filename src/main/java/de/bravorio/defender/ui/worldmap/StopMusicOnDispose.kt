package de.bravorio.defender.ui.worldmap

import androidx.compose.runtime.DisposableEffectResult

import de.bravorio.defender.audio.GlobalBackgroundMusicManager

/**
 * Compose calls dispose when the effect leaves composition, which stops the global music.
 */
class StopMusicOnDispose : DisposableEffectResult {
    override fun dispose() {
        // Stop background music when leaving world map
        GlobalBackgroundMusicManager.stopMusic()
    }
}
