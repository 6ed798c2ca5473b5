/*
 * Provides the composable pieces a saved-game card is assembled from: a header with name, date and
 * location chips, a stats row, an italic comment, and a bottom row with minimap, unit counts and
 * actions. Each piece takes ready-made values and callbacks, so none of them loads or changes data
 * itself. All text is resolved against the current language. Only the bottom row keeps state: a
 * remembered flag that holds the delete confirmation open, so a delete needs two taps.
 */
package de.bravorio.defender.ui.loadgame

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.Level
import de.bravorio.defender.save.SaveGameMetadata
import de.bravorio.defender.ui.gameplay.IconTextRow
import de.bravorio.defender.ui.hexagon.HexagonMinimap
import de.bravorio.defender.ui.hexagon.MinimapConfig
import de.bravorio.defender.ui.icon.HeartIcon
import de.bravorio.defender.ui.icon.MoneyIcon
import de.bravorio.defender.ui.icon.ReloadIcon

// The parts of a saved game's card.

@Composable
private fun text(key: String) = resolveString(key, currentLanguage.value)

/** The level's name and the save's date, with chips for where the save is kept. */
@Composable
fun SavedGameCardHeader(localizedName: String, dateStr: String, isLocal: Boolean, isRemote: Boolean, isMobile: Boolean) {
    // The name takes the free width, which pushes the chips and the date to the right end.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            localizedName,
            style = if (isMobile) MaterialTheme.typography.titleSmall else MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f),
        )
        // Both chips show when a save is stored both locally and remotely; here a chip never shows
        // the refresh mark.
        if (isLocal) SavefileLocationChip(text("savefile_chip_local"), Color(0xFFC8E6C9), Color(0xFF1B5E20), isUpdatable = false)
        if (isRemote) SavefileLocationChip(text("savefile_chip_remote"), Color(0xFFBBDEFB), Color(0xFF0D47A1), isUpdatable = false)
        Text(dateStr, style = MaterialTheme.typography.bodySmall)
    }
}

/** The turn, coins and health of the save. */
@Composable
fun SavedGameCardStats(turnNumber: Int, coins: Int, healthPoints: Int, isMobile: Boolean) {
    // Icons are 14 dp on mobile and 18 dp otherwise.
    val size = if (isMobile) 14.dp else 18.dp
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        IconTextRow(icon = { ReloadIcon(it) }, text = "${text("turn")}: $turnNumber", iconSize = size)
        IconTextRow(icon = { MoneyIcon(it) }, text = "$coins", iconSize = size)
        IconTextRow(icon = { HeartIcon(it) }, text = "$healthPoints", iconSize = size)
    }
}

/**
 * The save's comment in italics, one text style smaller on mobile.
 */
@Composable
fun SavedGameCardComment(comment: String, isMobile: Boolean) {
    Text(comment, fontStyle = FontStyle.Italic, style = if (isMobile) MaterialTheme.typography.bodySmall else MaterialTheme.typography.bodyMedium)
}

/**
 * The units of the save on its level's minimap, and its delete (after a confirmation) and
 * download buttons.
 */
@Composable
fun SavedGameCardUnitsAndMinimap(
    saveGame: SaveGameMetadata,
    level: Level?,
    gameState: GameState?,
    onDelete: () -> Unit,
    onDownload: (() -> Unit)?,
    isMobile: Boolean,
) {
    // Remembered per card, so the flag is lost and the dialog closed when the card leaves
    // composition.
    var confirmDelete by remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Without a level there is no minimap, and the count text starts the row.
        if (level != null) {
            // The minimap is 120×80 dp on mobile and 180×110 dp otherwise; a null gameState is
            // passed on as it is.
            HexagonMinimap(level, Modifier.size(if (isMobile) 120.dp else 180.dp, if (isMobile) 80.dp else 110.dp), MinimapConfig(), gameState)
        }
        // Placed defenders over attackers still alive: 3 defenders and 5 attackers, 2 of them
        // defeated, show "3 / 3".
        Text(
            "${saveGame.defenderPositions.size} / ${saveGame.attackerPositions.count { !it.isDefeated }}",
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.weight(1f),
        )
        // The download button exists only when a callback is given.
        onDownload?.let { OutlinedButton(onClick = it) { Text(text("download_savefile")) } }
        // Only raises the confirmation; onDelete runs from the dialog.
        OutlinedButton(onClick = { confirmDelete = true }) { Text(text("delete_savegame")) }
    }
    if (confirmDelete) {
        // Confirm clears the flag before calling onDelete, so the dialog closes even if the card
        // stays.
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            title = { Text(text("delete_save_game")) },
            text = { Text(text("delete_save_game_confirm")) },
            confirmButton = { TextButton(onClick = { confirmDelete = false; onDelete() }) { Text(text("delete")) } },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text(text("cancel")) } },
        )
    }
}
