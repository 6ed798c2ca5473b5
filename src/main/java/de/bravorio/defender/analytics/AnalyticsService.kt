package de.bravorio.defender.analytics

/**
 * Base URL of the defender backend; the system property `defender.backendUrl` points it elsewhere.
 */
val backendUrl: String get() = System.getProperty("defender.backendUrl") ?: "https://backend.example"
