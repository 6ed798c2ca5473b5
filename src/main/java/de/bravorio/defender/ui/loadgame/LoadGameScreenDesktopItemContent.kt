/*
 * Renders the save at a lazy-list index as a SavedGameCard, binding each card action to that
 * save's id.
 */
package de.bravorio.defender.ui.loadgame

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.bravorio.defender.save.SaveGameMetadata

class LoadGameScreenDesktopItemContent(
    private val items: List<SaveGameMetadata>,
    private val onLoadGame: (String) -> Unit,
    private val onDeleteGame: (String) -> Unit,
    private val onDownloadGame: (String, Boolean) -> Unit,
    private val gameDataTransferEnabled: Boolean
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an index at or beyond items.size throws
        // IndexOutOfBoundsException.
        val saveGame = items[index]
        // Download passes the transfer flag fixed at construction alongside the id.
        SavedGameCard(
            saveGame = saveGame,
            onLoad = { onLoadGame(saveGame.id) },
            onDelete = { onDeleteGame(saveGame.id) },
            onDownload = { onDownloadGame(saveGame.id, gameDataTransferEnabled) }
        )
    }
}
