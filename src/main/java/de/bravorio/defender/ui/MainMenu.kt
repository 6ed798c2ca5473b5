/*
 * Builds the main menu as one scrolling, centered column of buttons that all share the same fixed
 * width. Each button either navigates through the view model, opens a dialog kept local to this
 * composable, or calls a callback the caller provides. Two remembered flags control whether the
 * settings dialog and the exit confirmation are shown. Both live only in this composition and
 * start out false whenever the menu is composed again from scratch.
 */
package de.bravorio.defender.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import com.galroto.resources.stringResource
import de.bravorio.defender.ui.settings.SettingsDialog
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.app_subtitle
import norbenor.composeapp.generated.resources.cancel
import norbenor.composeapp.generated.resources.exit
import norbenor.composeapp.generated.resources.exit_game
import norbenor.composeapp.generated.resources.exit_game_confirm_message
import norbenor.composeapp.generated.resources.exit_game_confirm_title
import norbenor.composeapp.generated.resources.info_label
import norbenor.composeapp.generated.resources.level_editor
import norbenor.composeapp.generated.resources.load_game
import norbenor.composeapp.generated.resources.player_profile
import norbenor.composeapp.generated.resources.settings
import norbenor.composeapp.generated.resources.start_game
import norbenor.composeapp.generated.resources.switch_player
import kotlin.system.exitProcess

/**
 * The main menu: the banner, a button for each screen, and Exit Game behind a confirmation.
 */
@Composable
fun MainMenuScreen(viewModel: GameViewModel, onSwitchPlayer: () -> Unit, onExit: () -> Unit = { exitProcess(0) }) {
    // This flag is set by Exit Game. It is cleared by Cancel or by dismissing the dialog, so only
    // the confirm button actually calls onExit.
    var showExitConfirm by remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    // This is read by delegation, so the menu shows the name of whatever player is current at that
    // moment; a null value hides the name line below.
    val currentPlayer by viewModel.currentPlayer
    // verticalScroll comes before padding, so the padding scrolls with the buttons and the whole
    // menu stays reachable on short windows.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ApplicationBanner()
        Text(
            stringResource(Res.string.app_subtitle),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            modifier = Modifier.width(480.dp),
        )
        currentPlayer?.let { Text(it.name, style = MaterialTheme.typography.titleMedium) }
        // Start Game only opens the world map; choosing a level happens there.
        Button(onClick = { viewModel.navigateTo(Screen.WorldMap) }, modifier = Modifier.width(280.dp)) {
            Text(stringResource(Res.string.start_game))
        }
        OutlinedButton(onClick = { viewModel.navigateTo(Screen.LoadGame) }, modifier = Modifier.width(280.dp)) {
            Text(stringResource(Res.string.load_game))
        }
        OutlinedButton(onClick = { viewModel.navigateTo(Screen.PlayerProfile) }, modifier = Modifier.width(280.dp)) {
            Text(stringResource(Res.string.player_profile))
        }
        OutlinedButton(onClick = { viewModel.navigateTo(Screen.LevelEditor) }, modifier = Modifier.width(280.dp)) {
            Text(stringResource(Res.string.level_editor))
        }
        OutlinedButton(onClick = onSwitchPlayer, modifier = Modifier.width(280.dp)) {
            Text(stringResource(Res.string.switch_player))
        }
        OutlinedButton(onClick = { showSettings = true }, modifier = Modifier.width(280.dp)) {
            Text(stringResource(Res.string.settings))
        }
        // This reference calls startDemo with its default step time. startDemo returns without
        // starting anything when no level is unlocked or when the level fails to start.
        OutlinedButton(onClick = viewModel::startDemo, modifier = Modifier.width(280.dp)) {
            // Unlike the other labels, this one is looked up by its key in the current language
            // when the menu is composed.
            Text(resolveString("start_demo", currentLanguage.value))
        }
        OutlinedButton(onClick = { viewModel.navigateTo(Screen.InstallationInfo) }, modifier = Modifier.width(280.dp)) {
            Text(stringResource(Res.string.info_label))
        }
        OutlinedButton(onClick = { showExitConfirm = true }, modifier = Modifier.width(280.dp)) {
            Text(stringResource(Res.string.exit_game))
        }
    }
    // The trailing lambda sets the flag back to false, which takes the settings dialog out of the
    // composition.
    if (showSettings) SettingsDialog { showSettings = false }
    // The default onExit ends the process at once with status 0; a caller can pass a different
    // action.
    if (showExitConfirm) {
        AlertDialog(
            onDismissRequest = { showExitConfirm = false },
            title = { Text(stringResource(Res.string.exit_game_confirm_title)) },
            text = { Text(stringResource(Res.string.exit_game_confirm_message)) },
            confirmButton = {
                Button(
                    onClick = onExit,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) { Text(stringResource(Res.string.exit)) }
            },
            dismissButton = { TextButton(onClick = { showExitConfirm = false }) { Text(stringResource(Res.string.cancel)) } },
        )
    }
}
