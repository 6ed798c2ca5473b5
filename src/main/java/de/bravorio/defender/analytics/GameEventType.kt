package de.bravorio.defender.analytics

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The game events the analytics record: the game opened, a level started, and how it ended. */
enum class GameEventType {
    GAME_START,
    LEVEL_START,
    LEVEL_WON,
    LEVEL_LOST,
}

/** One event as the backend takes it. */
fun buildEventJson(eventType: GameEventType, levelName: String?, platform: String, turnNumber: Int?, difficulty: String?): String =
    buildJsonObject {
        put("eventType", eventType.name)
        put("levelName", levelName)
        put("platform", platform)
        put("turnNumber", turnNumber)
        put("difficulty", difficulty)
    }.toString()
