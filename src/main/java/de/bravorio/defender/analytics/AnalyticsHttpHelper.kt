package de.bravorio.defender.analytics

import de.bravorio.defender.iam.IamService
import java.net.HttpURLConnection
import java.net.URI

/**
 * Shared HTTP helper for posting analytics events.
 * Called from the platform-specific `reportEvent` implementation.
 */
internal fun postEventJson(eventType: GameEventType, levelName: String?, platform: String, turnNumber: Int? = null, difficulty: String? = null) {
    val json = buildEventJson(eventType, levelName, platform, turnNumber, difficulty)
    val url  = "$backendUrl/api/events"
    // Token is read before the thread starts; null sends no Authorization header.
    val jwt  = IamService.getToken()
    // Daemon thread, so a pending request never keeps the process alive.
    Thread {
        try {
            with(URI.create(url).toURL().openConnection() as HttpURLConnection) {
                requestMethod = "POST"
                doOutput      = true
                setRequestProperty("Content-Type", "application/json")
                if (jwt != null) setRequestProperty("Authorization", "Bearer $jwt")
                // Each stalled request is bounded to about 5 s connecting plus 5 s reading.
                connectTimeout = 5_000
                readTimeout    = 5_000
                // Kotlin's toByteArray encodes UTF-8.
                outputStream.use { it.write(json.toByteArray()) }
                responseCode   // read the response to complete the request
                disconnect()
            }
        } catch (_: Exception) { /* fire-and-forget; never crash the game */ }
    }.apply { isDaemon = true }.start()
}
