package de.bravorio.defender.ui

import de.bravorio.defender.editor.EditorStorage

/**
 * Loads editor data, with priority loading for tutorial deep links.
 */
internal suspend fun GameViewModel.loadEditorData(isTutorialDeepLink: Boolean) {
    if (isTutorialDeepLink) {
        // Priority loading for tutorial deep link
        EditorStorage.ensureInitializedAsyncWithPriority(
            primaryLoadCallback = {
                // Tutorial is ready to play! Clear loading screen and start the game
                _loadingProgress.value = null
                _isDataLoaded.value = true
                initializeWorldMap()
            },
            onStatusCallback = { loaded, total, currentFile ->
                _loadingProgress.value = LoadingProgress(loaded, total, currentFile)
            }
        )
        // Runs once the priority call returns, even if primaryLoadCallback has already cleared
        // progress and built the world map.
        _loadingProgress.value = null
        initializeWorldMap()
    } else {
        // Normal loading path (non-tutorial deep link)
        EditorStorage.ensureInitializedAsync { loaded, total, currentFile ->
            _loadingProgress.value = LoadingProgress(loaded, total, currentFile)
        }
        // Data counts as loaded only after ensureInitializedAsync returns, so the world map is
        // built from initialized editor data.
        _loadingProgress.value = null
        _isDataLoaded.value = true
        initializeWorldMap()
    }
}
