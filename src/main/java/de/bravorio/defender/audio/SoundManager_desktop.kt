/*
 * Plays short sine tones on the desktop JVM and supplies its SoundManager. playToneImpl fills one
 * buffer of 16-bit mono samples, then opens, writes, drains and closes an audio line inside a
 * coroutine, so the caller returns at once.
 */
package de.bravorio.defender.audio

import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * JVM/Desktop implementation of SoundManager factory.
 * Returns a FileSoundManager.
 */
fun createSoundManager(): SoundManager {
    return FileSoundManager()
}

/**
 * JVM/Desktop implementation of tone playing.
 * Generates a sine wave and plays it through javax.sound.sampled on the IO dispatcher.
 */
fun playToneImpl(frequency: Int, durationMs: Int, volume: Float) {
    GlobalScope.launch(Dispatchers.IO) {
        try {
            val sampleRate = 44100f
            // Example: 100 ms gives 100 * 44100 / 1000 = 4410 samples, so 8820 bytes.
            val numSamples = (durationMs * sampleRate / 1000).toInt()
            val samples = ByteArray(numSamples * 2)
            
            for (i in 0 until numSamples) {
                // One cycle spans sampleRate / frequency samples (about 100 at 440 Hz), and the
                // peak is 32767 scaled by volume.
                val sample = (sin(2 * PI * i / (sampleRate / frequency)) * 32767 * volume).toInt()
                // Low byte first, matching the little-endian format below.
                samples[i * 2] = (sample and 0xFF).toByte()
                samples[i * 2 + 1] = ((sample shr 8) and 0xFF).toByte()
            }
            
            val audioFormat = AudioFormat(sampleRate, 16, 1, true, false)
            val line = AudioSystem.getSourceDataLine(audioFormat)
            line.open(audioFormat)
            line.start()
            line.write(samples, 0, samples.size)
            // Drain blocks until playback ends, so close does not cut the tone short.
            line.drain()
            line.stop()
            line.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
