package de.bravorio.defender.editor

import kotlinx.serialization.json.Json

/**
 * The JSON form of the editor data.
 */
object EditorJsonSerializer {
    val json = Json {
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    fun serializeLevel(level: EditorLevel): String = json.encodeToString(EditorLevel.serializer(), level)

    /** The level in [data], or null when it is no level. */
    fun deserializeLevel(data: String): EditorLevel? =
        runCatching { json.decodeFromString(EditorLevel.serializer(), data) }.getOrNull()

    fun serializeMap(map: EditorMap): String = json.encodeToString(EditorMap.serializer(), map)

    fun deserializeMap(data: String): EditorMap? =
        runCatching { json.decodeFromString(EditorMap.serializer(), data) }.getOrNull()
}
