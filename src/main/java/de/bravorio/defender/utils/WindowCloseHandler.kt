package de.bravorio.defender.utils

/**
 * Asked on a window close request; the running game registers what counts as unsaved and how to
 * save it.
 */
object WindowCloseHandler {
    var unsavedChanges: () -> Boolean = { false }
    var saveAction: () -> Unit = {}

    fun hasUnsavedChanges(): Boolean = unsavedChanges()

    fun saveGame() = saveAction()
}
