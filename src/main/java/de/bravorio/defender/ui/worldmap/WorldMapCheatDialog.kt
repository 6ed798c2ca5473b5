package de.bravorio.defender.ui.worldmap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.cancel
import norbenor.composeapp.generated.resources.cheat_dialog_available_codes
import norbenor.composeapp.generated.resources.cheat_dialog_enter_code
import norbenor.composeapp.generated.resources.cheat_dialog_invalid_code
import norbenor.composeapp.generated.resources.cheat_dialog_hint_cash
import norbenor.composeapp.generated.resources.cheat_dialog_hint_dragon
import norbenor.composeapp.generated.resources.cheat_dialog_hint_emptypocket
import norbenor.composeapp.generated.resources.cheat_dialog_hint_mmmoney
import norbenor.composeapp.generated.resources.cheat_dialog_title
import norbenor.composeapp.generated.resources.cheat_help_desc
import norbenor.composeapp.generated.resources.cheat_lock_desc
import norbenor.composeapp.generated.resources.cheat_lockall_desc
import norbenor.composeapp.generated.resources.cheat_unlock_desc
import norbenor.composeapp.generated.resources.cheat_unlockall_desc
import norbenor.composeapp.generated.resources.ok

/**
 * Asks for a cheat code, with hints for the world map's codes or, [inGame], the level's; an
 * unknown code keeps the dialog open with its message.
 */
@Composable
fun WorldMapCheatDialog(onApply: (String) -> Boolean, onDismiss: () -> Unit, inGame: Boolean = false) {
    var code by remember { mutableStateOf("") }
    var invalid by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val submit = { if (onApply(code)) onDismiss() else invalid = true }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.cheat_dialog_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = code,
                    onValueChange = {
                        code = it
                        invalid = false
                    },
                    label = { Text(stringResource(Res.string.cheat_dialog_enter_code)) },
                    singleLine = true,
                    isError = invalid,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { submit() }),
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                )
                LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
                if (invalid) Text(stringResource(Res.string.cheat_dialog_invalid_code), color = MaterialTheme.colorScheme.error)
                Text(stringResource(Res.string.cheat_dialog_available_codes), style = MaterialTheme.typography.labelLarge)
                val hints = if (inGame) {
                    listOf(Res.string.cheat_dialog_hint_cash, Res.string.cheat_dialog_hint_mmmoney, Res.string.cheat_dialog_hint_emptypocket, Res.string.cheat_dialog_hint_dragon)
                        .map { stringResource(it) } + "\u2022 help - ${stringResource(Res.string.cheat_help_desc)}"
                } else {
                    listOf(
                        "unlockall: " + stringResource(Res.string.cheat_unlockall_desc),
                        "unlock N: " + stringResource(Res.string.cheat_unlock_desc),
                        "lockall: " + stringResource(Res.string.cheat_lockall_desc),
                        "lock N: " + stringResource(Res.string.cheat_lock_desc),
                    )
                }
                hints.forEach { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = { TextButton(onClick = submit) { Text(stringResource(Res.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
    )
}
