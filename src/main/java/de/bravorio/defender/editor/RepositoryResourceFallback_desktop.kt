package de.bravorio.defender.editor

// The desktop platform provides no fallback source for repository data.
fun readPlatformRepositoryBytes(path: String): ByteArray? = null
