package de.bravorio.defender.editor

/**
 * Desktop actual: returns a [DesktopFileStorage].
 */
fun getFileStorage(): FileStorage = DesktopFileStorage()
