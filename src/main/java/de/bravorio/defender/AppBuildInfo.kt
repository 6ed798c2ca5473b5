/*
 * Compile-time constants that describe the build: its version name and the commit's hash, date and
 * message.
 */
package de.bravorio.defender

object AppBuildInfo {
    const val VERSION_NAME: String = "1.0.0"
    const val COMMIT_HASH: String = "a64ba31"
    const val COMMIT_DATE: String = "2026-06-18 13:41:06 +0200"
    const val COMMIT_MESSAGE: String =
        "feat: integrate DailyHintBanner into WorldMapScreen (#501)\n\n*  daily hint banner for world map"
}
