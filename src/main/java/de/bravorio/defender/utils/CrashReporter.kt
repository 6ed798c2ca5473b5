package de.bravorio.defender.utils

import androidx.compose.runtime.mutableStateOf
import de.bravorio.defender.iam.IamService
import de.bravorio.defender.save.BackendHttp
import java.io.File

/**
 * Writes a report of each uncaught error to the data folder and keeps the latest one for the crash
 * dialog, which may send it to the backend.
 */
object CrashReporter {
    /** The report the crash dialog shows, or null once it was dismissed. */
    val lastReport = mutableStateOf<String?>(null)

    fun report(throwable: Throwable) {
        val report = "Time: ${formatTimestampISO(currentTimeMillis())}\n${throwable.stackTraceToString()}"
        File(appDataDir(), "crash-reports").apply { mkdirs() }
            .resolve("crash-${formatTimestampISO(currentTimeMillis())}.txt").writeText(report)
        lastReport.value = report
    }

    /** Sends [report] to the backend's crash reports, in the background; a failure is dropped. */
    fun send(report: String) {
        val body = kotlinx.serialization.json.JsonObject(mapOf("report" to kotlinx.serialization.json.JsonPrimitive(report))).toString()
        val token = IamService.getToken()
        Thread { BackendHttp.call("POST", "/api/crash", token, body) }.apply { isDaemon = true }.start()
    }
}
