package de.bravorio.defender.ui.settings

import androidx.compose.runtime.MutableState
import de.bravorio.defender.utils.isPlatformWasm
import de.bravorio.defender.utils.reloadApp

/**
 * Restores game data from a repository.
 * Reloads the app on WASM, otherwise shows a result dialog.
 *
 * @param isRestoring State indicating if restore is in progress
 * @param showResultDialog State for showing the result dialog
 */
suspend fun restoreGameData(
    isRestoring: MutableState<Boolean>,
    showResultDialog: MutableState<Pair<Boolean, String?>>
) {
    val backupPath = de.bravorio.defender.editor.RepositoryManager.restoreFromRepository()
    // Cleared before branching, so the flag is reset on WASM too, not only when the dialog shows.
    isRestoring.value = false
    if (isPlatformWasm()) {
        reloadApp()
    } else {
        // A null path marks failure, giving (false, null); otherwise (true, path).
        showResultDialog.value = (backupPath != null) to backupPath
    }
}
