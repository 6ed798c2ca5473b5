/*
 * Draws the mobile list entry for one index: it looks up the save and wires SavedGameCard's load,
 * delete and download callbacks to its id.
 */
package de.bravorio.defender.ui.loadgame

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.bravorio.defender.save.SaveGameMetadata

class LoadGameScreenMobileItemContent(
    private val items: List<SaveGameMetadata>,
    private val onLoadGame: (String) -> Unit,
    private val onDeleteGame: (String) -> Unit,
    private val onDownloadGame: (String, Boolean) -> Unit,
    private val gameDataTransferEnabled: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indices outside 0 until items.size throw, so the list's item count must match this list.
        val saveGame = items[index]
        SavedGameCard(
            saveGame = saveGame,
            onLoad = { onLoadGame(saveGame.id) },
            onDelete = { onDeleteGame(saveGame.id) },
            onDownload = { onDownloadGame(saveGame.id, gameDataTransferEnabled) }
        )
    }
}
