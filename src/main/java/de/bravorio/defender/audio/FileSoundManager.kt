package de.bravorio.defender.audio

/**
 * The desktop sound manager. No sound effect files ship with the game, so every event plays the
 * generated tone of [SimpleSoundManager].
 */
class FileSoundManager(private val tones: SoundManager = SimpleSoundManager()) : SoundManager by tones
