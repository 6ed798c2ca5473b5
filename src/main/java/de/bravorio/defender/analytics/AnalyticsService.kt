package de.bravorio.defender.analytics

/**
 * Base URL of the defender analytics backend.
 */
val backendUrl: String = "https://backend.example"

/**
 * Fires a game analytics event to the backend (`POST /api/events`).
 *
 * @param eventType  Which event occurred.
 * @param levelName  The level that was played, or `null` if not applicable.
 * @param turnNumber The battle turn number at the time of the event, or `null`.
 * @param difficulty The difficulty, or `null`.
 */
expect fun reportEvent(eventType: GameEventType, levelName: String?, turnNumber: Int? = null, difficulty: String? = null)
