package de.bravorio.defender.editor

/**
 * Desktop actual: returns a [DesktopFileStorage].
 */
actual fun getFileStorage(): FileStorage = DesktopFileStorage()
