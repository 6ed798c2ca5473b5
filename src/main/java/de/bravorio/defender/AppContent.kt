package de.bravorio.defender

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galroto.resources.stringResource
import de.bravorio.defender.editor.MissingRepositoryDataException
import de.bravorio.defender.iam.IamService
import de.bravorio.defender.iam.IamState
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.ui.GamePlayScreen
import de.bravorio.defender.ui.gameplay.AchievementDialog
import de.bravorio.defender.ui.infopage.DeviceLoginDialog
import de.bravorio.defender.ui.infopage.InfoPage
import de.bravorio.defender.ui.infopage.PlayerProfileScreen
import de.bravorio.defender.ui.loadgame.LevelHandoffDialog
import de.bravorio.defender.ui.loadgame.LoadGameScreen
import de.bravorio.defender.ui.GameViewModel
import de.bravorio.defender.ui.InitialLanguageDialog
import de.bravorio.defender.ui.LoadingScreen
import de.bravorio.defender.ui.MainMenuScreen
import de.bravorio.defender.ui.MissingGameDataScreen
import de.bravorio.defender.ui.PlayerNameDialog
import de.bravorio.defender.ui.Screen
import de.bravorio.defender.ui.SelectPlayerDialog
import de.bravorio.defender.ui.a11y.accessibilityVisualFilter
import de.bravorio.defender.ui.editor.level.LevelEditorScreen
import de.bravorio.defender.ui.loadEditorData
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.worldmap.WorldMapScreen
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.player_create_prompt
import norbenor.composeapp.generated.resources.player_create_title
import norbenor.composeapp.generated.resources.player_edit_prompt
import norbenor.composeapp.generated.resources.player_edit_title

/**
 * The app's content: creates the one view model and shows the current screen, under the
 * accessibility colour filter.
 */
@Composable
fun contentBody() {
    val viewModel = remember { GameViewModel() }
    val currentScreen by viewModel.currentScreen
    val allPlayers by viewModel.allPlayers
    val currentPlayer by viewModel.currentPlayer
    val needsPlayerSelection by viewModel.needsPlayerSelection
    val iamState by IamService.state
    // The first start, with no player yet, asks for the language before the default player exists.
    val showInitialLanguageChooser = remember { mutableStateOf(allPlayers.isEmpty()) }
    val showPlayerSelection = remember { mutableStateOf(false) }
    val showCreatePlayer = remember { mutableStateOf(false) }
    val showEditPlayer = remember { mutableStateOf(false) }
    val isDataLoaded by viewModel.isDataLoaded
    val repositoryDataError = remember { mutableStateOf<MissingRepositoryDataException?>(null) }
    LaunchedEffect(Unit) {
        try {
            viewModel.loadEditorData(isTutorialDeepLink = false)
        } catch (e: MissingRepositoryDataException) {
            repositoryDataError.value = e
        }
    }
    val highContrastEnabled by AppSettings.highContrastEnabled
    val colorBlindPalette by AppSettings.colorBlindPalette
    Surface(
        modifier = Modifier.fillMaxSize().accessibilityVisualFilter(highContrastEnabled, colorBlindPalette),
        color = MaterialTheme.colorScheme.background,
    ) {
        val missingData = repositoryDataError.value
        when {
            missingData != null -> MissingGameDataScreen(missingData)
            !isDataLoaded -> LoadingScreen(viewModel.loadingProgress.value)
            else -> when (currentScreen) {
                Screen.MainMenu -> MainMenuScreen(viewModel, onSwitchPlayer = { showPlayerSelection.value = true })
                Screen.WorldMap -> WorldMapScreen(viewModel, onBack = { viewModel.navigateTo(Screen.MainMenu) })
                Screen.GamePlay -> GamePlayScreen(viewModel)
                Screen.PlayerProfile -> PlayerProfileScreen(
                    viewModel,
                    onBack = { viewModel.navigateTo(Screen.MainMenu) },
                    onEditName = {
                        viewModel.clearPlayerNameError()
                        showEditPlayer.value = true
                    },
                    onSwitchPlayer = { showPlayerSelection.value = true },
                )
                Screen.LoadGame -> LoadGameScreen(viewModel, onBack = { viewModel.navigateTo(Screen.MainMenu) })
                Screen.LevelEditor -> LevelEditorScreen(onBack = {
                    // The world map is built anew from the edited levels and sequence.
                    viewModel.initializeWorldMap()
                    viewModel.navigateTo(Screen.MainMenu)
                })
                Screen.InstallationInfo -> InfoPage(onBack = { viewModel.navigateTo(Screen.MainMenu) })
                is Screen.InstallationInfoAtTab -> InfoPage(onBack = { viewModel.navigateTo(Screen.MainMenu) }, platform = (currentScreen as Screen.InstallationInfoAtTab).tab)
                else -> Unit
            }
        }
    }
    viewModel.newAchievement.value?.let { AchievementDialog(it, viewModel::dismissAchievement) }
    viewModel.handoffOffer.value?.let { LevelHandoffDialog(viewModel) }
    viewModel.iamDeviceAuthState.value?.let { DeviceLoginDialog(it, viewModel::cancelLogin) }
    // A player who always logs in starts the login with the game.
    LaunchedEffect(currentPlayer?.id) {
        if (currentPlayer?.alwaysLogin == true && !IamService.state.value.isAuthenticated) viewModel.login()
    }

    if (showInitialLanguageChooser.value) {
        InitialLanguageDialog(onContinue = {
            showInitialLanguageChooser.value = false
            viewModel.createDefaultPlayer()
        })
    } else if (showPlayerSelection.value || needsPlayerSelection) {
        SelectPlayerDialog(
            players = allPlayers,
            currentPlayerId = currentPlayer?.id,
            onSelectPlayer = { playerId ->
                // End the current session before switching: a local-only player also drops the
                // stored session. An authenticated session cannot exist before the online login.
                val newPlayer = allPlayers.firstOrNull { it.id == playerId }
                if (!iamState.isAuthenticated && newPlayer?.remoteUsername == null) IamService.logoutLocal()
                viewModel.switchPlayer(playerId)
                showPlayerSelection.value = false
            },
            onDeletePlayer = viewModel::deletePlayer,
            onCreateNewPlayer = {
                viewModel.clearPlayerNameError()
                showCreatePlayer.value = true
            },
            onEditPlayer = {
                viewModel.clearPlayerNameError()
                showEditPlayer.value = true
            },
            onDismiss = if (needsPlayerSelection) null else ({ showPlayerSelection.value = false }),
        )
    }
    val playerNameError by viewModel.playerNameError
    if (showCreatePlayer.value) {
        PlayerNameDialog(
            title = stringResource(Res.string.player_create_title),
            prompt = stringResource(Res.string.player_create_prompt),
            initialName = "",
            error = playerNameError,
            onConfirm = { name -> if (viewModel.createPlayer(name)) showCreatePlayer.value = false },
            onDismiss = { showCreatePlayer.value = false },
        )
    }
    if (showEditPlayer.value) {
        PlayerNameDialog(
            title = stringResource(Res.string.player_edit_title),
            prompt = stringResource(Res.string.player_edit_prompt),
            initialName = currentPlayer?.name.orEmpty(),
            error = playerNameError,
            onConfirm = { name -> if (viewModel.renameCurrentPlayer(name)) showEditPlayer.value = false },
            onDismiss = { showEditPlayer.value = false },
        )
    }
}

// State reads and writes that the forwarding helpers in ComposableSingletons take as functions.
fun allPlayersValue(allPlayersDelegate: State<List<PlayerProfile>>): List<PlayerProfile> = allPlayersDelegate.value

fun iamStateValue(iamStateDelegate: MutableState<IamState>): IamState = iamStateDelegate.value

fun setDownloadingMapId(downloadingMapIdDelegate: MutableState<String?>, value: String?) {
    downloadingMapIdDelegate.value = value
}
