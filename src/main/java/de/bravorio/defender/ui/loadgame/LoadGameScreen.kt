/*
 * Renders the save-game screen and the level-handoff dialog as views over GameViewModel state.
 * Every list, flag and pending prompt is read from the view model's observable values, and every
 * button only calls a view-model method, so no file work happens here. On entry the screen asks
 * the view model to reload the list. It then draws a header row, a transfer row and one lazy list
 * of saves whose layout depends on the platform. Two dialogs sit outside the column and appear
 * while the view model holds an upload conflict or a non-empty list of failed uploads; every
 * button and dismissal in them goes back to the view model.
 */
package de.bravorio.defender.ui.loadgame

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.ui.GameViewModel
import de.bravorio.defender.utils.isPlatformMobile

/**
 * The current player's saved games, newest first: load, delete or download one; download all,
 * upload saves, and export or import the world-map progress.
 */
@Composable
fun LoadGameScreen(viewModel: GameViewModel, onBack: () -> Unit) {
    // Reading the language state here makes the whole screen recompose when the language changes;
    // text() then resolves every key against this locale.
    val locale = currentLanguage.value
    fun text(key: String, vararg args: Any) = resolveString(key, locale, *args)
    // Keyed on Unit, so the refresh runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.refreshSavedGames() }
    val saves = viewModel.savedGames.value
    // The switch position is passed to both the bulk download and each item's content, so every
    // download sees the current value.
    val transfer = viewModel.gameDataTransferEnabled.value
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onBack) { Text(text("back")) }
            Text(text("load_game"), style = MaterialTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
            // Disabled while the list is empty; the current transfer flag goes with the call.
            OutlinedButton(onClick = { viewModel.downloadAllSaveGames(transfer) }, enabled = saves.isNotEmpty()) { Text(text("download_all_savefiles")) }
            OutlinedButton(onClick = viewModel::uploadSaves) { Text(text("upload_savefiles")) }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Writes the view model's state directly and nothing here saves it; every read of
            // transfer then recomposes with the new value.
            Switch(checked = transfer, onCheckedChange = { viewModel.gameDataTransferEnabled.value = it })
            Column(Modifier.weight(1f)) {
                Text(text("game_data_transfer"))
                Text(text("game_data_transfer_description"), style = MaterialTheme.typography.bodySmall)
            }
            OutlinedButton(onClick = viewModel::exportWorldMapProgress) { Text(text("export_game_progress")) }
            OutlinedButton(onClick = viewModel::importWorldMapProgressFile) { Text(text("import_game_progress")) }
        }
        // With no saves, this message shows and the list below renders zero items.
        if (saves.isEmpty()) Text(text("no_saved_games"))
        // Mobile and desktop build different item content and spacing. Both key items by save id,
        // so ids must be unique in the list, because LazyColumn rejects duplicate keys.
        if (isPlatformMobile()) {
            // The content is built once per composition from the whole list and the view-model
            // callbacks, then called with the item scope and index for each row.
            val content = LoadGameScreenMobileItemContent(saves, viewModel::loadGame, viewModel::deleteSavedGame, viewModel::downloadSaveGame, transfer)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Key and content type come from objects built over the list, so each index maps
                // to its save's id.
                items(
                    count = saves.size,
                    key = LoadGameScreenMobileItemKey({ it.id }, saves),
                    contentType = LoadGameScreenMobileItemContentType(LoadGameScreenMobileNullItemLambda, saves),
                ) { content(this, it) }
            }
        } else {
            val content = LoadGameScreenDesktopItemContent(saves, viewModel::loadGame, viewModel::deleteSavedGame, viewModel::downloadSaveGame, transfer)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Keying by id keeps an item's remembered state with its save, not its position,
                // when saves are added or removed.
                items(count = saves.size, key = { saves[it].id }) { content(this, it) }
            }
        }
    }

    // A non-null conflict holds the save whose upload clashes; its file name is shown as the id
    // plus ".json". The dialog stays up until the view model clears the state.
    viewModel.uploadConflict.value?.let { save ->
        AlertDialog(
            onDismissRequest = { viewModel.resolveUploadConflict(override = false) },
            title = { Text(text("file_override_title")) },
            text = { Text(text("file_override_message", "${save.id}.json")) },
            confirmButton = {
                Row {
                    // Both confirm buttons pass override = true and differ only in overrideAll.
                    // Closing the dialog any other way passes override = false, the same as skip.
                    TextButton(onClick = { viewModel.resolveUploadConflict(override = true) }) { Text(text("override_file")) }
                    TextButton(onClick = { viewModel.resolveUploadConflict(override = true, overrideAll = true) }) { Text(text("override_all")) }
                }
            },
            dismissButton = { TextButton(onClick = { viewModel.resolveUploadConflict(override = false) }) { Text(text("skip_file")) } },
        )
    }
    // Shown only while the error list is non-empty; failures a.json and b.json appear under the
    // message text on separate lines.
    viewModel.uploadErrors.value.takeIf { it.isNotEmpty() }?.let { files ->
        AlertDialog(
            onDismissRequest = viewModel::dismissUploadErrors,
            title = { Text(text("import_error")) },
            text = { Text(text("import_error_message") + "\n" + files.joinToString("\n")) },
            confirmButton = { TextButton(onClick = viewModel::dismissUploadErrors) { Text(text("ok")) } },
        )
    }
}

/** Asks how the level that follows a won one starts: with what the last level handed on, or fresh. */
@Composable
fun LevelHandoffDialog(viewModel: GameViewModel) {
    val locale = currentLanguage.value
    // Returns before drawing anything when no handoff is pending. Because the state is read here,
    // the dialog appears as soon as one is set.
    val handoff = viewModel.pendingLevelHandoff.value ?: return
    // The confirm button calls startLevelWithHandoff(true) and the dismiss button
    // startLevelWithHandoff(false). Tapping outside calls dismissHandoffOffer, a separate call
    // from both buttons.
    AlertDialog(
        onDismissRequest = viewModel::dismissHandoffOffer,
        title = { Text(resolveString("level_handoff_title", locale)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(resolveString("level_handoff_continue", locale), style = MaterialTheme.typography.titleSmall)
                // An empty tower list gets its own sentence instead of a count of zero.
                if (handoff.defenders.isEmpty()) Text(resolveString("level_handoff_no_towers", locale))
                else Text(resolveString("level_handoff_towers", locale, handoff.defenders.size))
                Text(resolveString("level_handoff_barricades", locale, handoff.barricades.size))
                Text(resolveString("level_handoff_traps", locale, handoff.traps.size))
                // The localized label, a colon and the amount; 40 coins end in ": 40".
                Text("${resolveString("coins", locale)}: ${handoff.coins}")
            }
        },
        confirmButton = { TextButton(onClick = { viewModel.startLevelWithHandoff(true) }) { Text(resolveString("level_handoff_continue", locale)) } },
        dismissButton = { TextButton(onClick = { viewModel.startLevelWithHandoff(false) }) { Text(resolveString("level_handoff_fresh_start", locale)) } },
    )
}
