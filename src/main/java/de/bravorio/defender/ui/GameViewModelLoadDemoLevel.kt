package de.bravorio.defender.ui

import de.bravorio.defender.model.InfoType

import kotlinx.coroutines.delay

suspend fun GameViewModel.loadDemoLevel() {
    // After 3 seconds, dismiss any info dialog still shown in demo mode.
    delay(3000)

    // Demo mode is checked after the wait, so leaving it within three seconds keeps the dialog.
    if (_isDemoMode.value) {
        val state = _gameState.value ?: return
        // Only dismiss if an info dialog is still visible
        if (state.infoState.value.currentInfo != InfoType.NONE) {
            state.infoState.value = state.infoState.value.dismissInfo()
        }
    }
}
