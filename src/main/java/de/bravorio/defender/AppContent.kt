/*
 * Builds the app's root UI and the hooks around it. contentBody makes one GameViewModel, starts
 * the data load, and reacts to deep links, reminders, update checks and auto-login in launched
 * effects. It then shows an error, loading or screen view chosen from view model state, with
 * dialogs drawn over it. Several flags for dialogs live only here and are handed, as state
 * holders, to the ComposableSingletons helpers. The invoke functions and state accessors at the
 * end let those helpers run the composable bodies and read or write this state.
 */
package de.bravorio.defender

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
import de.bravorio.defender.ui.NewVersionDialog
import de.bravorio.defender.ui.PlayerNameDialog
import de.bravorio.defender.ui.Screen
import de.bravorio.defender.ui.SelectPlayerDialog
import de.bravorio.defender.ui.a11y.accessibilityVisualFilter
import de.bravorio.defender.ui.editor.level.LevelEditorScreen
import de.bravorio.defender.ui.loadEditorData
import de.bravorio.defender.ui.ReminderDialog
import de.bravorio.defender.ui.WorldMapConflictDialog
import de.bravorio.defender.ui.checkReminders
import de.bravorio.defender.ui.dismissReminder
import de.bravorio.defender.ui.startDemo
import de.bravorio.defender.ui.settings.SettingsDialog
import kotlinx.coroutines.delay
import androidx.compose.runtime.setValue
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
    // remember keeps one GameViewModel for the life of this composition; without it every
    // recomposition would build a new view model and lose its state.
    val viewModel = remember { GameViewModel() }
    // Reading these delegated states during composition subscribes contentBody, so a change to the
    // screen, the player list, the current player or the selection flag recomposes it.
    val currentScreen by viewModel.currentScreen
    val allPlayers by viewModel.allPlayers
    val currentPlayer by viewModel.currentPlayer
    val needsPlayerSelection by viewModel.needsPlayerSelection
    // The first start, with no player yet, asks for the language before the default player exists.
    val showInitialLanguageChooser = remember { mutableStateOf(allPlayers.isEmpty()) }
    // These flags exist only in this composable, not in the view model; each dialog below closes
    // by setting its own flag back to false.
    val showPlayerSelection = remember { mutableStateOf(false) }
    val showCreatePlayer = remember { mutableStateOf(false) }
    val showEditPlayer = remember { mutableStateOf(false) }
    val isDataLoaded by viewModel.isDataLoaded
    // Holds the failure of the data load; once set, it takes precedence over the loading view and
    // every screen.
    val repositoryDataError = remember { mutableStateOf<MissingRepositoryDataException?>(null) }
    var showTutorialHelp by remember { mutableStateOf(false) }
    // Id of the community map being downloaded, or null; the editor shows it and the download
    // helper gets the holder itself so it can change it.
    val downloadingMapId = remember { mutableStateOf<String?>(null) }
    var showLinkedSettings by remember { mutableStateOf(false) }
    // Keyed on Unit, so the load runs once when contentBody enters composition; the pending
    // tutorial deep link is read at that moment.
    LaunchedEffect(Unit) {
        try {
            viewModel.loadEditorData(isTutorialDeepLink = viewModel.pendingTutorialDeepLink.value)
        } catch (e: MissingRepositoryDataException) {
            // Only MissingRepositoryDataException is caught; the error screen then shows whatever
            // isDataLoaded says.
            repositoryDataError.value = e
        }
    }
    // The deep link given at the start opens once the data is there: the tutorial level with its help, the settings or the demo.
    LaunchedEffect(isDataLoaded) {
        // The effect restarts each time isDataLoaded changes and does nothing while it is false,
        // so the deep link waits for the data.
        if (!isDataLoaded) return@LaunchedEffect
        // An absent or unknown link matches no branch, and nothing opens.
        when (viewModel.takeDeepLink()) {
            "tutorial" -> viewModel.worldLevels.value.firstOrNull()?.let {
                // With no world levels, firstOrNull gives null and the tutorial link starts no
                // level and shows no help.
                viewModel.startLevel(it.level.id)
                // GamePlayScreen gets this as externalShowHelp and clears it through
                // onExternalShowHelpHandled.
                showTutorialHelp = true
            }
            "settings" -> showLinkedSettings = true
            "demo" -> viewModel.startDemo()
        }
    }
    // The loop lasts as long as contentBody stays composed; delay suspends, so the loop stops with
    // the effect when it leaves composition.
    LaunchedEffect(Unit) {
        while (true) {
            viewModel.checkReminders()
            // 30_000 ms, so reminders are checked every 30 seconds, the first time right at start.
            delay(30_000)
        }
    }
    // Reading these settings here makes a change to high contrast or the colour-blind palette
    // recompose the filtered surface.
    val highContrastEnabled by AppSettings.highContrastEnabled
    val colorBlindPalette by AppSettings.colorBlindPalette
    Surface(
        modifier = Modifier.fillMaxSize().accessibilityVisualFilter(highContrastEnabled, colorBlindPalette),
        color = MaterialTheme.colorScheme.background,
    ) {
        // Copied into a local so that the non-null check smart casts for the error screen.
        val missingData = repositoryDataError.value
        // The order of the branches matters: the data error wins over loading, and screens show
        // only once isDataLoaded is true.
        when {
            missingData != null -> MissingGameDataScreen(missingData)
            !isDataLoaded -> LoadingScreen(viewModel.loadingProgress.value)
            else -> when (currentScreen) {
                // Switching players opens the selection dialog below; it does not navigate to a
                // screen.
                Screen.MainMenu -> MainMenuScreen(viewModel, onSwitchPlayer = { showPlayerSelection.value = true })
                Screen.WorldMap -> WorldMapScreen(viewModel, onBack = { viewModel.navigateTo(Screen.MainMenu) })
                Screen.GamePlay -> GamePlayScreen(viewModel, externalShowHelp = showTutorialHelp, onExternalShowHelpHandled = { showTutorialHelp = false })
                // Editing the name first clears any old name error, so the dialog does not open
                // with a stale message.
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
                Screen.LevelEditor -> {
                    // Keyed on Unit inside this branch, so the community files are refreshed each
                    // time the editor screen enters composition, not on every recomposition.
                    LaunchedEffect(Unit) { viewModel.refreshCommunityFiles() }
                    LevelEditorScreen(
                        onBack = {
                            // The world map is built anew from the edited levels and sequence.
                            viewModel.initializeWorldMap()
                            viewModel.navigateTo(Screen.MainMenu)
                        },
                        remoteCommunityMaps = viewModel.remoteCommunityMapsMeta.value,
                        downloadingMapId = downloadingMapId.value,
                        onDownloadRemoteMap = { ComposableSingletons.downloadCommunityMap(viewModel, downloadingMapId, it) },
                    )
                }
                // The tab variant below is matched with is and cast explicitly, because
                // currentScreen is a delegated property and cannot be smart cast.
                Screen.InstallationInfo -> InfoPage(onBack = { viewModel.navigateTo(Screen.MainMenu) })
                is Screen.InstallationInfoAtTab -> InfoPage(onBack = { viewModel.navigateTo(Screen.MainMenu) }, platform = (currentScreen as Screen.InstallationInfoAtTab).tab)
                else -> Unit
            }
        }
    }
    // Each dialog here appears whenever its view model value is non-null, whatever the current
    // screen and whatever other dialogs are showing.
    viewModel.newAchievement.value?.let { AchievementDialog(it, viewModel::dismissAchievement) }
    // This dialog gets the whole view model, not the offer value.
    viewModel.handoffOffer.value?.let { LevelHandoffDialog(viewModel) }
    viewModel.iamDeviceAuthState.value?.let { DeviceLoginDialog(it, viewModel::cancelLogin) }
    viewModel.newVersionAvailable.value?.let { NewVersionDialog(it, viewModel::dismissNewVersion) }
    viewModel.reminderMessage.value?.let { ReminderDialog(it, onDismiss = viewModel::dismissReminder) }
    viewModel.worldMapConflict.value?.let { WorldMapConflictDialog(it, viewModel::resolveWorldMapConflict) }
    // Only the settings deep link opens this; closing it only clears the local flag.
    if (showLinkedSettings) SettingsDialog { showLinkedSettings = false }
    // Update check, once when contentBody enters composition.
    LaunchedEffect(Unit) { viewModel.checkForUpdates() }
    // A player who always logs in starts the login with the game.
    LaunchedEffect(currentPlayer?.id) {
        // Keyed on the player id, so a player switch runs the check again; an already
        // authenticated state skips the login.
        if (currentPlayer?.alwaysLogin == true && !IamService.state.value.isAuthenticated) viewModel.login()
    }

    // The language dialog and the player selection are an else chain: while the language dialog
    // shows, selection waits even when needsPlayerSelection is true.
    if (showInitialLanguageChooser.value) {
        InitialLanguageDialog(onContinue = {
            ComposableSingletons.hideInitialLanguageChooserAndCreateDefaultPlayer(viewModel, showInitialLanguageChooser)
        })
    } else if (showPlayerSelection.value || needsPlayerSelection) {
        // Opened by the local flag or forced by the view model; when forced, onDismiss is null and
        // the dialog stays until needsPlayerSelection turns false.
        SelectPlayerDialog(
            players = allPlayers,
            currentPlayerId = currentPlayer?.id,
            onSelectPlayer = { playerId ->
                ComposableSingletons.switchPlayerAndHide(viewModel, viewModel.allPlayers, IamService.state, showPlayerSelection, playerId)
            },
            onDeletePlayer = { ComposableSingletons.deletePlayerById(viewModel, it) },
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
    // One error state serves both name dialogs, and each path that opens them clears it first.
    val playerNameError by viewModel.playerNameError
    // The create and edit dialogs are independent ifs, so both would show if both flags were set.
    if (showCreatePlayer.value) {
        PlayerNameDialog(
            title = stringResource(Res.string.player_create_title),
            prompt = stringResource(Res.string.player_create_prompt),
            initialName = "",
            error = playerNameError,
            onConfirm = { name -> ComposableSingletons.createPlayerFromName(viewModel, showCreatePlayer, name) },
            onDismiss = { showCreatePlayer.value = false },
        )
    }
    if (showEditPlayer.value) {
        // Starts from the current player's name, or an empty name when there is no current player.
        PlayerNameDialog(
            title = stringResource(Res.string.player_edit_title),
            prompt = stringResource(Res.string.player_edit_prompt),
            initialName = currentPlayer?.name.orEmpty(),
            error = playerNameError,
            onConfirm = { name -> ComposableSingletons.renameCurrentPlayerFromName(viewModel, showEditPlayer, name) },
            onDismiss = { showEditPlayer.value = false },
        )
    }
}

// The bodies of the composable lambdas that `ComposableSingletons$AppKt` holds: App's content
// inside the error boundary (the theme), the scaled-density wrapper and the content body. A
// composable lambda runs as a function of the composer and the changed flags.
private val appThemeLambda: @Composable () -> Unit = { ComposableSingletonsAppKt.appThemeContent() }
private val scaledDensityLambda: @Composable () -> Unit = { ComposableSingletonsAppKt.scaledDensityContent() }
private val contentBodyLambda: @Composable () -> Unit = { contentBody() }

@Suppress("UNCHECKED_CAST")
private fun invokeComposable(lambda: @Composable () -> Unit, composer: Composer, changed: Int) =
    ((lambda as Any) as (Composer, Int) -> Unit)(composer, changed)

/**
 * The forwarders below pass the caller's composer and changed flags to the theme, density wrapper
 * and content bodies unchanged.
 */
internal fun invokeAppTheme(composer: Composer, changed: Int) = invokeComposable(appThemeLambda, composer, changed)

internal fun invokeScaledDensity(composer: Composer, changed: Int) = invokeComposable(scaledDensityLambda, composer, changed)

internal fun invokeContentBody(composer: Composer, changed: Int) = invokeComposable(contentBodyLambda, composer, changed)

// State reads and writes that the forwarding helpers in ComposableSingletons take as functions.
fun allPlayersValue(allPlayersDelegate: State<List<PlayerProfile>>): List<PlayerProfile> = allPlayersDelegate.value

/**
 * Reads the value when called rather than capturing it, so the caller sees the login state at that
 * moment.
 */
fun iamStateValue(iamStateDelegate: MutableState<IamState>): IamState = iamStateDelegate.value

/**
 * Writing through the MutableState recomposes its readers, such as the downloadingMapId that
 * LevelEditorScreen gets.
 */
fun setDownloadingMapId(downloadingMapIdDelegate: MutableState<String?>, value: String?) {
    downloadingMapIdDelegate.value = value
}
