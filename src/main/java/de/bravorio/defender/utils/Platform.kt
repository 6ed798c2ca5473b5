package de.bravorio.defender.utils

import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Which orientation overlay a mobile screen asks for; the desktop build never shows one.
 */
enum class MobileOrientationOverlayMode {
    NONE,
    PORTRAIT_REQUIRED,
    LANDSCAPE_REQUIRED,
}

fun isPlatformMobile(): Boolean = false

fun isPlatformWasm(): Boolean = false

/**
 * Only the web build reloads its page; the desktop build reloads its data in place.
 */
fun reloadApp() {
}

fun currentTimeMillis(): Long = System.currentTimeMillis()

private val displayFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
private val fileNameFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH-mm-ss")

/** Local date and time of [timestamp] for display. */
fun formatTimestamp(timestamp: Long): String =
    displayFormat.format(Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()))

/** ISO-8601 date and time of [millis] in UTC, with the time's colons as dashes so it fits a file name. */
fun formatTimestampISO(millis: Long): String =
    fileNameFormat.format(Instant.ofEpochMilli(millis).atZone(ZoneId.of("UTC")))

/**
 * The one data folder: the system property `defender.dataDir`, else `.defender-of-bravorio` in the
 * user's home.
 */
fun appDataDir(): File =
    File(System.getProperty("defender.dataDir") ?: File(System.getProperty("user.home"), ".defender-of-bravorio").path)
        .apply { mkdirs() }
