package de.bravorio.defender.utils

import androidx.compose.runtime.mutableStateOf
import java.io.File

/**
 * Writes a report of each uncaught error to the data folder and keeps the latest one for the crash
 * dialog.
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
}
