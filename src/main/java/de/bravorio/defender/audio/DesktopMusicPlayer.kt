/*
 * Implements MusicPlayer on the desktop. The clip opens lazily on first use. start rewinds and
 * loops, while pause and stop both halt the clip at its current frame. resume loops on from that
 * frame.
 */
package de.bravorio.defender.audio

import java.io.BufferedInputStream
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Clip
import javax.sound.sampled.FloatControl
import kotlin.math.log10

/**
 * Loops one audio file from the class path through javax.sound. Without a sound device, or
 * without the file, it stays silent.
 */
class DesktopMusicPlayer(private val resourcePath: String) : MusicPlayer {
    private val clip: Clip? by lazy {
        runCatching {
            // If the resource is absent, the !! throws inside runCatching, so clip is null rather
            // than failing.
            val input = BufferedInputStream(javaClass.classLoader.getResourceAsStream(resourcePath)!!)
            AudioSystem.getClip().apply { open(AudioSystem.getAudioInputStream(input)) }
        }.getOrNull()
    }

    override fun start() {
        clip?.apply {
            framePosition = 0
            loop(Clip.LOOP_CONTINUOUSLY)
        }
    }

    override fun stop() {
        clip?.stop()
    }

    override fun pause() {
        clip?.stop()
    }

    override fun resume() {
        clip?.loop(Clip.LOOP_CONTINUOUSLY)
    }

    override fun setVolume(volume: Float) {
        runCatching {
            val gain = clip?.getControl(FloatControl.Type.MASTER_GAIN) as? FloatControl ?: return
            // Converts linear volume to decibels: 0.5 gives about -6 dB, 0 is raised to 0.0001
            // giving -80 dB, and the result is clamped to the control's range.
            gain.value = (20 * log10(volume.coerceIn(0.0001f, 1f))).coerceIn(gain.minimum, gain.maximum)
        }
    }
}
