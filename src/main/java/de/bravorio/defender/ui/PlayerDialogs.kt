/*
 * Holds the player-management dialogs: the Select Player list with its cards, the name prompt used
 * to create or rename a player, and the first-start language choice. None of these dialogs changes
 * profiles itself; each one reports choices through callbacks. A name the caller refuses comes
 * back as a PlayerNameError, which the name dialog shows while it stays open. In Select Player,
 * one remembered index is shared by the key handler and every list item. Deleting a player goes
 * through a second confirmation dialog before onDeletePlayer is called.
 */
package de.bravorio.defender.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.settings.LanguageChooser
import de.bravorio.defender.utils.formatTimestamp
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.cancel
import norbenor.composeapp.generated.resources.close
import norbenor.composeapp.generated.resources.delete
import norbenor.composeapp.generated.resources.edit
import norbenor.composeapp.generated.resources.initial_language_continue
import norbenor.composeapp.generated.resources.initial_language_prompt
import norbenor.composeapp.generated.resources.initial_language_title
import norbenor.composeapp.generated.resources.ok
import norbenor.composeapp.generated.resources.player_delete_confirm_message
import norbenor.composeapp.generated.resources.player_delete_confirm_title
import norbenor.composeapp.generated.resources.player_last_played
import norbenor.composeapp.generated.resources.player_name
import norbenor.composeapp.generated.resources.player_name_empty_error
import norbenor.composeapp.generated.resources.player_name_exists_error
import norbenor.composeapp.generated.resources.player_name_too_long_error
import norbenor.composeapp.generated.resources.player_new
import norbenor.composeapp.generated.resources.player_no_profiles
import norbenor.composeapp.generated.resources.player_select_title

/**
 * One player in the Select Player dialog: the current player is filled, the one the keys point at
 * is outlined.
 */
@Composable
fun PlayerProfileCard(
    player: PlayerProfile,
    isSelected: Boolean,
    isPreselected: Boolean,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
) {
    // A click on the card body selects the player. The delete icon is its own button inside the
    // row, so it calls onDelete instead.
    Card(
        onClick = onSelect,
        modifier = Modifier.fillMaxWidth(),
        colors = if (isSelected) {
            // The filled container marks the current player; the outline set below marks the
            // keyboard pointer, and a card can show both.
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        } else {
            CardDefaults.cardColors()
        },
        border = if (isPreselected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the text all the width that is left, which pushes the delete icon
            // to the row's right edge.
            Column(Modifier.weight(1f)) {
                Text(player.name, style = MaterialTheme.typography.titleMedium)
                // The last-played time is formatted first and then put into the localized
                // template.
                Text(
                    stringResource(Res.string.player_last_played, formatTimestamp(player.lastPlayedAt)),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            IconButton(onClick = onDelete) {
                // Adding the player's name makes each row's delete button distinct to screen
                // readers.
                Icon(Icons.Filled.Delete, contentDescription = stringResource(Res.string.delete) + " " + player.name)
            }
        }
    }
}

/**
 * Lists the players to switch to, with New Player, Edit (renames the current player) and, unless
 * a player must be chosen, Close. Arrow keys and Tab point at a player, Enter selects, N creates.
 */
@Composable
fun SelectPlayerDialog(
    players: List<PlayerProfile>,
    currentPlayerId: String?,
    onSelectPlayer: (String) -> Unit,
    onDeletePlayer: (String) -> Unit,
    onCreateNewPlayer: () -> Unit,
    onEditPlayer: () -> Unit,
    onDismiss: (() -> Unit)?,
) {
    // The current player is still listed, but only the other players are handed to the key handler
    // and the list items as choices.
    val selectablePlayers = players.filter { it.id != currentPlayerId }
    // A value of -1 means the keys point at no one yet; the key handler and PlayerListItem read
    // and change this same state.
    val preselectedIndex = remember { mutableStateOf(-1) }
    // A non-null value opens the delete confirmation below; until it is confirmed, nothing is
    // deleted.
    var playerToDelete by remember { mutableStateOf<PlayerProfile?>(null) }
    val focusRequester = remember { FocusRequester() }
    // The handler is rebuilt on every composition, so it always sees the current lists. A null
    // onDismiss becomes a lambda that does nothing, so a dismiss from the keys cannot close a
    // dialog that requires a choice.
    val keyHandler = SelectPlayerKeyHandler(onDismiss ?: {}, selectablePlayers, onSelectPlayer, onCreateNewPlayer, preselectedIndex)

    // The requester comes before focusable so it targets this dialog's focus node, and the preview
    // handler sees keys before any child does. A null onDismiss also makes clicks outside the
    // dialog do nothing.
    AlertDialog(
        onDismissRequest = onDismiss ?: {},
        modifier = Modifier.focusRequester(focusRequester).focusable().onPreviewKeyEvent(keyHandler),
        title = { Text(stringResource(Res.string.player_select_title)) },
        text = {
            // Run from inside the dialog, once its content and the requester are attached
            LaunchedEffect(Unit) { requestSelectPlayerFocus(focusRequester) }
            if (players.isEmpty()) {
                // With no profiles at all, only this message is shown; New Player stays available
                // below.
                Text(stringResource(Res.string.player_no_profiles))
            } else {
                // The height cap keeps a long list inside the dialog, where it scrolls.
                LazyColumn(Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Items are keyed by player id, so rows keep their state when the list
                    // changes. The delete callback given to each row only records the player to
                    // delete; the actual deletion waits for the confirmation dialog.
                    items(
                        count = players.size,
                        key = PlayerListItemKey({ it.id }, players),
                        contentType = PlayerListItemContentType(PlayerListDefaultContentType, players),
                    ) { index ->
                        PlayerListItem(
                            index = index,
                            items = players,
                            currentPlayerId = currentPlayerId,
                            selectablePlayers = selectablePlayers,
                            onSelectPlayer = onSelectPlayer,
                            onDeletePlayer = { id -> playerToDelete = players.find { it.id == id } },
                            preselectedIndex = preselectedIndex,
                        )
                    }
                }
            }
        },
        confirmButton = {
            Row {
                // New Player is always offered, even when no player exists yet.
                TextButton(onClick = onCreateNewPlayer) { Text(stringResource(Res.string.player_new)) }
                // Edit renames the current player, so it appears only when there is one.
                if (currentPlayerId != null) {
                    TextButton(onClick = onEditPlayer) { Text(stringResource(Res.string.edit)) }
                }
                // Without onDismiss there is no Close button, so the user has to pick or create a
                // player.
                if (onDismiss != null) {
                    TextButton(onClick = onDismiss) { Text(stringResource(Res.string.close)) }
                }
            }
        },
    )

    // Confirming clears the pending player first, which closes this dialog, and then reports that
    // player's id.
    playerToDelete?.let { player ->
        AlertDialog(
            onDismissRequest = { playerToDelete = null },
            title = { Text(stringResource(Res.string.player_delete_confirm_title)) },
            text = { Text(stringResource(Res.string.player_delete_confirm_message, player.name)) },
            confirmButton = {
                TextButton(onClick = {
                    playerToDelete = null
                    onDeletePlayer(player.id)
                }) { Text(stringResource(Res.string.delete), color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = { TextButton(onClick = { playerToDelete = null }) { Text(stringResource(Res.string.cancel)) } },
        )
    }
}

/**
 * Asks for a player name, to create a player or rename the current one; a refused name shows why
 * and the dialog stays open.
 */
@Composable
fun PlayerNameDialog(
    title: String,
    prompt: String,
    initialName: String,
    error: PlayerNameError?,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The name is taken from initialName only on first composition; later changes to initialName
    // are ignored while the dialog stays open.
    var name by remember { mutableStateOf(initialName) }
    val focusRequester = remember { FocusRequester() }
    // The preview key handler lets the dialog be dismissed from the keyboard before the text field
    // receives the key.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.onPreviewKeyEvent(PlayerNameDialogEscapeHandler(onDismiss)),
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(prompt)
                // Done on the keyboard and OK both send the current text to onConfirm. Checking
                // the name is the caller's job, and it answers through error.
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    label = { Text(stringResource(Res.string.player_name)) },
                    singleLine = true,
                    isError = error != null,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onConfirm(name) }),
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                )
                // Focus is requested once, after the field and its requester are composed, so
                // typing can start right away.
                LaunchedEffect(Unit) { requestPlayerNameFocus(focusRequester) }
                // The error stays shown until the caller passes a new value; typing in the field
                // does not clear it here.
                error?.let {
                    // The when covers every PlayerNameError, so a new error value must also get a
                    // message here.
                    val message = when (it) {
                        PlayerNameError.EMPTY -> Res.string.player_name_empty_error
                        PlayerNameError.TOO_LONG -> Res.string.player_name_too_long_error
                        PlayerNameError.EXISTS -> Res.string.player_name_exists_error
                    }
                    Text(stringResource(message), color = MaterialTheme.colorScheme.error)
                }
            }
        },
        confirmButton = { TextButton(onClick = { onConfirm(name) }) { Text(stringResource(Res.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
    )
}

/**
 * The first start's language choice; Continue goes on to the default player.
 */
@Composable
fun InitialLanguageDialog(onContinue: () -> Unit) {
    // Dismissing does nothing, so Continue is the only way out of the first-start choice.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(Res.string.initial_language_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(Res.string.initial_language_prompt))
                // Each language picked is saved right away, not when Continue is pressed.
                LanguageChooser(onLanguageChanged = { AppSettings.saveLanguage(it) })
            }
        },
        confirmButton = { TextButton(onClick = onContinue) { Text(stringResource(Res.string.initial_language_continue)) } },
    )
}
