package de.bravorio.defender

import java.nio.file.Files

/** Points the data folder at a new temporary folder, as a try of the game would. */
fun useFreshDataDir(): java.io.File =
    Files.createTempDirectory("defender-test").toFile().also { System.setProperty("defender.dataDir", it.path) }
