package de.bravorio.defender.analytics

private const val PLATFORM = "DESKTOP"

/**
 * Desktop actual; every event is tagged with the DESKTOP platform string.
 */
actual fun reportEvent(eventType: GameEventType, levelName: String?, turnNumber: Int?, difficulty: String?) {
    postEventJson(eventType, levelName, PLATFORM, turnNumber, difficulty)
}
