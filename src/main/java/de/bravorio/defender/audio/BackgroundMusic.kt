package de.bravorio.defender.audio

/**
 * The background music tracks and their files on the class path.
 */
enum class BackgroundMusic(val resourcePath: String) {
    WORLD_MAP("audio/music/world_map.wav"),
    GAMEPLAY_NORMAL("audio/music/gameplay_normal.wav"),
    GAMEPLAY_LOW_HEALTH("audio/music/gameplay_low_health.wav"),
}
