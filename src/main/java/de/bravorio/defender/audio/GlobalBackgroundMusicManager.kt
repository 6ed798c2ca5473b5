package de.bravorio.defender.audio

import de.bravorio.defender.ui.settings.AppSettings

/**
 * Plays one background track at a time. [currentMusic] is the track last asked for and stays set
 * while music is stopped, so a switch turned back on can resume it.
 */
object GlobalBackgroundMusicManager {
    var currentMusic: BackgroundMusic? = null
        private set

    private var players: Map<BackgroundMusic, MusicPlayer> = emptyMap()
    private var playing: BackgroundMusic? = null

    fun initialize() {
        if (players.isEmpty()) players = BackgroundMusic.entries.associateWith { DesktopMusicPlayer(it.resourcePath) }
    }

    /**
     * Makes [music] the current track and plays it if the sound, music and track switches allow;
     * [restart] starts it over when it is already playing.
     */
    fun playMusic(music: BackgroundMusic, restart: Boolean = false) {
        currentMusic = music
        val trackEnabled = if (music == BackgroundMusic.WORLD_MAP) AppSettings.isWorldMapMusicEnabled.value
        else AppSettings.isGameplayMusicEnabled.value
        if (!(AppSettings.isSoundEnabled.value && AppSettings.isMusicEnabled.value && trackEnabled)) {
            stopMusic()
            return
        }
        if (playing == music && !restart) return
        stopMusic()
        players[music]?.apply {
            setVolume(AppSettings.soundVolume.value * AppSettings.musicVolume.value)
            start()
        }
        playing = music
    }

    fun stopMusic() {
        playing?.let { players[it]?.stop() }
        playing = null
    }
}
