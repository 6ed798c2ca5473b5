package de.bravorio.defender.analytics

private const val PLATFORM = "DESKTOP"

/**
 * Fires a game analytics event to the backend (`POST /api/events`), tagged with the DESKTOP
 * platform string.
 *
 * @param eventType  Which event occurred.
 * @param levelName  The level that was played, or `null` if not applicable.
 * @param turnNumber The battle turn number at the time of the event, or `null`.
 * @param difficulty The difficulty, or `null`.
 */
fun reportEvent(eventType: GameEventType, levelName: String?, turnNumber: Int? = null, difficulty: String? = null) {
    postEventJson(eventType, levelName, PLATFORM, turnNumber, difficulty)
}
