package de.bravorio.defender

import de.bravorio.defender.ui.reminderClock
import java.nio.file.Files
import java.time.LocalDateTime

/**
 * Points the data folder at a new temporary folder, as a try of the game would, and sets the
 * reminders' clock to a fixed noon so that no reminder shows in a test that does not ask for one.
 */
fun useFreshDataDir(): java.io.File {
    reminderClock = { LocalDateTime.of(2026, 6, 1, 12, 0) }
    return Files.createTempDirectory("defender-test").toFile().also { System.setProperty("defender.dataDir", it.path) }
}
