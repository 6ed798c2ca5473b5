package de.bravorio.defender.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import de.bravorio.defender.AppBuildInfo
import de.bravorio.defender.analytics.GameEventType
import de.bravorio.defender.analytics.reportEvent
import de.bravorio.defender.audio.BackgroundMusic
import de.bravorio.defender.audio.GlobalBackgroundMusicManager
import de.bravorio.defender.editor.EditorJsonSerializer
import de.bravorio.defender.editor.EditorStorage
import java.time.LocalDateTime
import de.bravorio.defender.game.GameEngine
import de.bravorio.defender.game.LevelData
import de.bravorio.defender.game.withDifficulty
import de.bravorio.defender.model.AbilityType
import de.bravorio.defender.model.Achievement
import de.bravorio.defender.model.Attacker
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.DigOutcome
import de.bravorio.defender.model.GameMessage
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.PlayerAbilities
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.SpellTarget
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.model.WorldLevel
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.iam.DeviceAuthState
import de.bravorio.defender.iam.IamService
import de.bravorio.defender.save.BackendCommunityService
import de.bravorio.defender.save.CommunityFileInfo
import de.bravorio.defender.save.EntityType
import de.bravorio.defender.save.BackendSaveService
import de.bravorio.defender.save.BackendSettingsService
import de.bravorio.defender.save.BackendUserDataService
import de.bravorio.defender.save.ImportedFile
import de.bravorio.defender.save.UserData
import de.bravorio.defender.save.LevelHandoffSave
import de.bravorio.defender.save.SaveGameMetadata
import de.bravorio.defender.save.applyHandoff
import de.bravorio.defender.save.fileExportImport
import de.bravorio.defender.save.restore
import de.bravorio.defender.save.toHandoff
import de.bravorio.defender.save.toSaveGame
import de.bravorio.defender.ui.downloadAllSaveGames as exportAllSaveGames
import de.bravorio.defender.ui.infopage.NewVersionInfo
import de.bravorio.defender.ui.infopage.fetchGithubReleases
import de.bravorio.defender.ui.infopage.findNewVersion
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.utils.CrashReporter
import de.bravorio.defender.utils.WindowCloseHandler
import de.bravorio.defender.utils.currentTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Why a player name was refused. */
enum class PlayerNameError {
    EMPTY,
    TOO_LONG,
    EXISTS,
}

const val MAX_PLAYER_NAME_LENGTH = 50

/** The extra pause that lets a trap's animation play before the enemies it killed are removed. */
const val TRAP_ANIMATION_EXTRA_DELAY_MS = 400L

/** The id of the save that the game writes after every enemy turn. */
const val AUTOSAVE_ID = "autosave_game"

/** The enemy names of the spawn cheat that differ from the enemy kinds' own. */
private val CHEAT_ENEMIES = mapOf("wizard" to AttackerType.EVIL_WIZARD, "greenwitch" to AttackerType.GREEN_WITCH, "redwitch" to AttackerType.RED_WITCH)

private val CHEAT_DIG_OUTCOMES = mapOf(
    "dignothing" to DigOutcome.NOTHING,
    "digtreasure" to DigOutcome.GOLD,
    "diggems" to DigOutcome.GEMS,
    "digdragon" to DigOutcome.DRAGON,
)

/** What a won level gave the player: [xp], the player [level] reached and the ability [points] gained. */
data class LevelReward(val xp: Int, val level: Int, val points: Int)

/** How far loading the game data has come: [loaded] of [total] files, the last one [currentFile]. */
data class LoadingProgress(val loaded: Int, val total: Int, val currentFile: String?)

/**
 * The app's one view model: the screen shown and the game's state, with the actions that change
 * them.
 */
class GameViewModel {
    internal val _currentScreen: MutableState<Screen> = mutableStateOf(Screen.MainMenu)
    val currentScreen: State<Screen> = _currentScreen

    internal val _allPlayers: MutableState<List<PlayerProfile>> = mutableStateOf(emptyList())
    val allPlayers: State<List<PlayerProfile>> = _allPlayers

    internal val _currentPlayer: MutableState<PlayerProfile?> = mutableStateOf(null)
    val currentPlayer: State<PlayerProfile?> = _currentPlayer

    /** True while players exist but none is chosen, e.g. after the current one was deleted. */
    internal val _needsPlayerSelection = mutableStateOf(false)
    val needsPlayerSelection: State<Boolean> = _needsPlayerSelection

    /** Why the last create or rename was refused, or null. */
    internal val _playerNameError: MutableState<PlayerNameError?> = mutableStateOf(null)
    val playerNameError: State<PlayerNameError?> = _playerNameError

    internal val _loadingProgress: MutableState<LoadingProgress?> = mutableStateOf(null)
    val loadingProgress: State<LoadingProgress?> = _loadingProgress

    internal val _isDataLoaded = mutableStateOf(false)
    val isDataLoaded: State<Boolean> = _isDataLoaded

    internal val _worldLevels: MutableState<List<WorldLevel>> = mutableStateOf(emptyList())
    val worldLevels: State<List<WorldLevel>> = _worldLevels

    internal val _gameState: MutableState<GameState?> = mutableStateOf(null)
    val gameState: State<GameState?> = _gameState

    /** The rules of the level being played. */
    internal var engine: GameEngine? = null
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var enemyTurnJob: Job? = null

    /** Whether the running level has ended and been counted. */
    private var levelCompleted = false

    /** Whether the game changed since it was last saved; the window's close dialog asks then. */
    internal var gameChangedSinceSave = false

    /** A tile the board should scroll to, e.g. a bomb's explosion; the board clears it. */
    internal val _pendingScrollToPosition: MutableState<Position?> = mutableStateOf(null)
    val pendingScrollToPosition: State<Position?> = _pendingScrollToPosition

    /** What the last dig turned up, for its result dialog; null when none is shown. */
    internal val _lastDigOutcome: MutableState<DigOutcome?> = mutableStateOf(null)
    val lastDigOutcome: State<DigOutcome?> = _lastDigOutcome

    /** The outcome a cheat forces on the next dig, or null. */
    internal val _cheatDigOutcome: MutableState<DigOutcome?> = mutableStateOf(null)
    val cheatDigOutcome: State<DigOutcome?> = _cheatDigOutcome

    /** After an auto-attack: the kinds of towers whose actions are left to the player, or null. */
    internal val _specialActionsRemaining: MutableState<List<DefenderType>?> = mutableStateOf(null)
    val specialActionsRemaining: State<List<DefenderType>?> = _specialActionsRemaining

    internal val _showCheatHelp = mutableStateOf(false)
    val showCheatHelp: State<Boolean> = _showCheatHelp

    internal val _showPlatformInfo = mutableStateOf(false)
    val showPlatformInfo: State<Boolean> = _showPlatformInfo

    /** The magic panel with the unlocked spells, shown on the gameplay screen. */
    internal val _showMagicPanel = mutableStateOf(false)
    val showMagicPanel: State<Boolean> = _showMagicPanel

    /** The spell last chosen in the magic panel. */
    internal val _selectedSpell: MutableState<SpellType?> = mutableStateOf(null)
    val selectedSpell: State<SpellType?> = _selectedSpell

    /** A spell waiting for the player to pick its target on the board. */
    internal val _pendingSpellCast: MutableState<SpellType?> = mutableStateOf(null)
    val pendingSpellCast: State<SpellType?> = _pendingSpellCast

    /** A spell and its target (a tile, an enemy's or a tower's id, or Unit) waiting for the player's confirmation. */
    internal val _showSpellTargetConfirmation: MutableState<Pair<SpellType, Any>?> = mutableStateOf(null)
    val showSpellTargetConfirmation: State<Pair<SpellType, Any>?> = _showSpellTargetConfirmation

    /** The enemy a freeze spell was aimed at that cannot be frozen. */
    internal val _showFreezeImmuneWarning: MutableState<Attacker?> = mutableStateOf(null)
    val showFreezeImmuneWarning: State<Attacker?> = _showFreezeImmuneWarning

    /** An achievement just earned, shown once; the next one waits in [achievementQueue]. */
    internal val _newAchievement: MutableState<Achievement?> = mutableStateOf(null)
    val newAchievement: State<Achievement?> = _newAchievement
    private val achievementQueue = ArrayDeque<Achievement>()

    /** What the last won level gave: the XP, the player level reached and the ability points gained. */
    internal val _levelReward: MutableState<LevelReward?> = mutableStateOf(null)
    val levelReward: State<LevelReward?> = _levelReward

    /** The current player's saved games, newest first. */
    internal val _savedGames: MutableState<List<SaveGameMetadata>> = mutableStateOf(emptyList())
    val savedGames: State<List<SaveGameMetadata>> = _savedGames

    /** Remote saves come with the online services; until then there is nothing to load from there. */
    internal val _isLoadingRemoteSaves = mutableStateOf(false)
    val isLoadingRemoteSaves: State<Boolean> = _isLoadingRemoteSaves

    /** Whether downloads of saves take the world-map progress with them. */
    val gameDataTransferEnabled = mutableStateOf(false)

    /** An uploaded save whose id is taken, waiting for skip, override or override all. */
    internal val _uploadConflict: MutableState<SaveGameMetadata?> = mutableStateOf(null)
    val uploadConflict: State<SaveGameMetadata?> = _uploadConflict

    /** The names of the uploaded files that held no save. */
    internal val _uploadErrors: MutableState<List<String>> = mutableStateOf(emptyList())
    val uploadErrors: State<List<String>> = _uploadErrors
    private val pendingUploads = ArrayDeque<SaveGameMetadata>()
    private var overrideAllUploads = false

    /** The towers, coins and mana a just-won level hands on to the next level on its map. */
    internal val _pendingLevelHandoff: MutableState<LevelHandoffSave?> = mutableStateOf(null)
    val pendingLevelHandoff: State<LevelHandoffSave?> = _pendingLevelHandoff

    /** The level whose start waits for the player's choice: go on with the handoff or start fresh. */
    internal val _handoffOffer: MutableState<Int?> = mutableStateOf(null)
    val handoffOffer: State<Int?> = _handoffOffer

    /** A device-code login waiting for the player to approve it elsewhere. */
    internal val _iamLoginInProgress = mutableStateOf(false)
    val iamLoginInProgress: State<Boolean> = _iamLoginInProgress
    internal val _iamDeviceAuthState: MutableState<DeviceAuthState?> = mutableStateOf(null)
    val iamDeviceAuthState: State<DeviceAuthState?> = _iamDeviceAuthState
    private var loginJob: Job? = null

    /** The remote saves of the signed-in player, by id, as the backend sent them. */
    private var remoteSaves: Map<String, String> = emptyMap()

    /** The demo: a level that plays itself; the tower type, tile, tower and target it is about to use. */
    internal val _isDemoMode = mutableStateOf(false)
    val isDemoMode: State<Boolean> = _isDemoMode
    internal val _demoSelectedDefenderType: MutableState<DefenderType?> = mutableStateOf(null)
    val demoSelectedDefenderType: State<DefenderType?> = _demoSelectedDefenderType
    internal val _demoHoveredPosition: MutableState<Position?> = mutableStateOf(null)
    val demoHoveredPosition: State<Position?> = _demoHoveredPosition
    internal val _demoSelectedDefenderId: MutableState<Int?> = mutableStateOf(null)
    val demoSelectedDefenderId: State<Int?> = _demoSelectedDefenderId
    internal val _demoSelectedTargetPosition: MutableState<Position?> = mutableStateOf(null)
    val demoSelectedTargetPosition: State<Position?> = _demoSelectedTargetPosition
    internal var demoJob: Job? = null
    /** The game being played is the demo's: it changes none of the player's progress, XP, achievements or saves. */
    internal var isDemoGame = false

    /** The deep link given at the start (system property `defender.deepLink`: tutorial, settings or demo), taken once. */
    private val deepLink = System.getProperty("defender.deepLink")
    internal val _pendingTutorialDeepLink = mutableStateOf(deepLink == "tutorial")
    val pendingTutorialDeepLink: State<Boolean> = _pendingTutorialDeepLink
    internal val _pendingSettingsDeepLink = mutableStateOf(deepLink == "settings")
    val pendingSettingsDeepLink: State<Boolean> = _pendingSettingsDeepLink
    internal val _pendingDemoDeepLink = mutableStateOf(deepLink == "demo")
    val pendingDemoDeepLink: State<Boolean> = _pendingDemoDeepLink

    /** The break or sleep reminder shown now, or null; each shows once a session. */
    internal val _reminderMessage: MutableState<ReminderMessage?> = mutableStateOf(null)
    val reminderMessage: State<ReminderMessage?> = _reminderMessage
    internal val remindersShown = mutableSetOf<String>()
    internal val sessionStart: LocalDateTime = reminderClock()

    /** Imported world-map progress that differs from the player's, waiting for the player's choice. */
    internal val _worldMapConflict: MutableState<WorldMapConflict?> = mutableStateOf(null)
    val worldMapConflict: State<WorldMapConflict?> = _worldMapConflict

    /** The community levels and maps on the backend that are not stored here. */
    internal val _remoteCommunityLevelsMeta: MutableState<List<CommunityFileInfo>> = mutableStateOf(emptyList())
    val remoteCommunityLevelsMeta: State<List<CommunityFileInfo>> = _remoteCommunityLevelsMeta
    internal val _remoteCommunityMapsMeta: MutableState<List<CommunityFileInfo>> = mutableStateOf(emptyList())
    val remoteCommunityMapsMeta: State<List<CommunityFileInfo>> = _remoteCommunityMapsMeta
    /** The ids of all community levels that the backend lists, stored here or not. */
    internal val _onlineCommunityLevelIds: MutableState<Set<String>> = mutableStateOf(emptySet())
    val onlineCommunityLevelIds: State<Set<String>> = _onlineCommunityLevelIds

    /** The game message (target taken, gate destroyed, Ewhad) shown now, or null. */
    internal val _pendingGameMessage: MutableState<GameMessage?> = mutableStateOf(null)
    val pendingGameMessage: State<GameMessage?> = _pendingGameMessage

    /** A newer release than this build, found by [checkForUpdates], or null. */
    internal val _newVersionAvailable: MutableState<NewVersionInfo?> = mutableStateOf(null)
    val newVersionAvailable: State<NewVersionInfo?> = _newVersionAvailable

    init {
        reportEvent(GameEventType.GAME_START, null)
        // Changed settings go to the backend while the player is signed in.
        AppSettings.onSaved = { IamService.getToken()?.let { token -> scope.launch(Dispatchers.IO) { BackendSettingsService.putSettings(token, AppSettings.toSettingsMap()) } } }
        WindowCloseHandler.unsavedChanges = { _gameState.value != null && gameChangedSinceSave && !isDemoGame }
        WindowCloseHandler.saveAction = { saveCurrentGame(null) }
        val stored = PlayerProfileStorage.load()
        _allPlayers.value = stored.profiles
        stored.lastUsedPlayerId?.let { switchPlayer(it) }
        _needsPlayerSelection.value = stored.profiles.isNotEmpty() && _currentPlayer.value == null
    }

    fun navigateTo(screen: Screen) {
        _currentScreen.value = screen
    }

    private fun reloadPlayers() {
        _allPlayers.value = PlayerProfileStorage.load().profiles
    }

    private fun checkPlayerName(name: String, exceptId: String?): PlayerNameError? = when {
        name.isBlank() -> PlayerNameError.EMPTY
        name.length > MAX_PLAYER_NAME_LENGTH -> PlayerNameError.TOO_LONG
        _allPlayers.value.any { it.id != exceptId && it.name == name } -> PlayerNameError.EXISTS
        else -> null
    }.also { _playerNameError.value = it }

    fun clearPlayerNameError() {
        _playerNameError.value = null
    }

    /** Creates the first player, named "Player 1" (or the next free number). */
    fun createDefaultPlayer() {
        val name = generateSequence(1) { it + 1 }.map { "Player $it" }.first { checkPlayerName(it, null) == null }
        createPlayer(name)
    }

    /** Creates a player and makes it the current one; false, with [playerNameError] set, for a refused name. */
    fun createPlayer(name: String): Boolean {
        val trimmed = name.trim()
        if (checkPlayerName(trimmed, null) != null) return false
        val profile = PlayerProfileStorage.createProfile(trimmed)
        reloadPlayers()
        switchPlayer(profile.id)
        return true
    }

    fun renameCurrentPlayer(newName: String): Boolean {
        val player = _currentPlayer.value ?: return false
        val trimmed = newName.trim()
        if (checkPlayerName(trimmed, player.id) != null) return false
        val renamed = player.copy(name = trimmed)
        PlayerProfileStorage.updateProfile(renamed)
        _currentPlayer.value = renamed
        reloadPlayers()
        return true
    }

    fun switchPlayer(playerId: String) {
        val player = PlayerProfileStorage.selectProfile(playerId) ?: return
        reloadPlayers()
        _currentPlayer.value = player
        _needsPlayerSelection.value = false
        if (_isDataLoaded.value) initializeWorldMap()
    }

    /** Deletes a player and its data; deleting the current one asks for another player. */
    fun deletePlayer(playerId: String) {
        PlayerProfileStorage.deleteProfile(playerId)
        reloadPlayers()
        if (_currentPlayer.value?.id == playerId) {
            _currentPlayer.value = null
            _needsPlayerSelection.value = true
        }
    }

    /**
     * Builds the world map's levels with the current player's progress. A level without saved
     * progress is unlocked once enough of its prerequisites are won; testing levels show only
     * when the setting asks for them.
     */
    fun initializeWorldMap() {
        val saved = SaveFileStorage.loadWorldMapStatus()
        val levels = LevelData.createLevels().filter { level ->
            AppSettings.showTestingLevels.value || level.editorLevelId?.let { EditorStorage.getLevel(it)?.testingOnly } != true
        }
        _worldLevels.value = levels.map { level ->
            val id = level.editorLevelId
            val editorLevel = id?.let { EditorStorage.getLevel(it) ?: EditorStorage.getCommunityLevel(it) }
            val wonPrerequisites = editorLevel?.prerequisites.orEmpty().count { saved[it] == LevelStatus.WON }
            val computed = if (wonPrerequisites >= (editorLevel?.effectiveRequiredCount ?: 0)) LevelStatus.UNLOCKED else LevelStatus.LOCKED
            WorldLevel(level, maxOf(saved[id] ?: LevelStatus.LOCKED, computed))
        }
    }

    private fun setStatuses(change: (WorldLevel) -> LevelStatus) {
        _worldLevels.value = _worldLevels.value.map { it.copy(status = change(it)) }
        SaveFileStorage.saveWorldMapStatus(_worldLevels.value)
    }

    /**
     * The world map's cheat codes: `unlockall`, `lockall`, `unlock N` and `lock N` for level N.
     * False for any other code.
     */
    fun applyWorldMapCheatCode(code: String): Boolean {
        val words = code.trim().lowercase().split(Regex("\\s+"))
        val levelId = words.getOrNull(1)?.toIntOrNull()
        when {
            words == listOf("unlockall") -> setStatuses { maxOf(it.status, LevelStatus.UNLOCKED) }
            words == listOf("lockall") -> setStatuses { LevelStatus.LOCKED }
            words.size == 2 && levelId != null && _worldLevels.value.any { it.level.id == levelId } -> when (words[0]) {
                "unlock" -> setStatuses { if (it.level.id == levelId) maxOf(it.status, LevelStatus.UNLOCKED) else it.status }
                "lock" -> setStatuses { if (it.level.id == levelId) LevelStatus.LOCKED else it.status }
                else -> return false
            }
            else -> return false
        }
        return true
    }

    /**
     * Starts level [levelId] at the chosen difficulty, unless it is locked. When the level just
     * won hands on to this one, the player is asked first ([handoffOffer]).
     */
    fun startLevel(levelId: Int) {
        val worldLevel = _worldLevels.value.find { it.level.id == levelId } ?: return
        if (worldLevel.status == LevelStatus.LOCKED) return
        if (_pendingLevelHandoff.value?.toLevelEditorId?.let { it == worldLevel.level.editorLevelId } == true) {
            _handoffOffer.value = levelId
            return
        }
        val difficulty = AppSettings.difficulty.value
        val abilities = _currentPlayer.value?.abilities ?: PlayerAbilities()
        begin(GameEngine.start(worldLevel.level.withDifficulty(difficulty), difficulty, abilities))
    }

    /** Starts the offered level, going on with the handed-on units and coins or [continuePrevious] not. */
    fun startLevelWithHandoff(continuePrevious: Boolean) {
        val levelId = _handoffOffer.value ?: return
        val handoff = _pendingLevelHandoff.value
        _handoffOffer.value = null
        _pendingLevelHandoff.value = null
        startLevel(levelId)
        if (continuePrevious && handoff != null) _gameState.value?.applyHandoff(handoff)
    }

    fun dismissHandoffOffer() {
        _handoffOffer.value = null
    }

    private fun begin(newEngine: GameEngine) {
        reportEvent(GameEventType.LEVEL_START, newEngine.state.level.name, null, AppSettings.difficulty.value.name)
        enemyTurnJob?.cancel()
        engine = newEngine
        _gameState.value = newEngine.state
        gameChangedSinceSave = false
        levelCompleted = false
        isDemoGame = false
        _levelReward.value = null
        _pendingGameMessage.value = null
        surfaceNextPendingMessageIfIdle()
        updateGameplayMusic()
        navigateTo(Screen.GamePlay)
    }

    /**
     * Runs a player action on the engine; true if it happened, and the game then counts as
     * changed. An attack that defeats the last enemy wins the level at once.
     */
    private fun act(action: (GameEngine) -> Boolean): Boolean {
        val current = engine ?: return false
        if (enemyTurnJob?.isActive == true) return false
        if (!action(current)) return false
        gameChangedSinceSave = true
        if (current.state.isLevelWon) completeLevel(current.state.level.id, true)
        collectAchievements()
        return true
    }

    fun placeDefender(type: DefenderType, pos: Position): Boolean = act { it.placeDefender(type, pos) }

    fun upgradeDefender(id: Int): Boolean = act { it.upgradeDefender(id) }

    fun undoTower(id: Int): Boolean = act { it.undoTower(id) }

    fun sellTower(id: Int): Boolean = act { it.sellTower(id) }

    fun defenderAttack(defenderId: Int, targetId: Int): Boolean = act { it.defenderAttack(defenderId, targetId) }

    fun defenderAttackPosition(defenderId: Int, targetPos: Position): Boolean = act { it.defenderAttackPosition(defenderId, targetPos) }

    fun getAutoAttackTargetPosition(id: Int): Position? = engine?.getAutoAttackTargetPosition(id)

    /** Whether tower [defenderId] could attack the tile [target] now. */
    fun canDefenderAttack(defenderId: Int, target: Position): Boolean {
        val current = engine ?: return false
        return current.state.defenders.find { it.id == defenderId }?.let { current.canAttack(it, target) } ?: false
    }

    /** Closes the info overlay; it is not shown again in this game. */
    fun dismissInfo() {
        _gameState.value?.infoState?.let { it.value = it.value.dismissInfo() }
    }

    fun clearPendingScroll() {
        _pendingScrollToPosition.value = null
    }

    /** Mine [mineId] digs; what it found, NOTHING when it could not dig. */
    fun performMineDig(mineId: Int): DigOutcome {
        var outcome: DigOutcome? = null
        act { engine -> engine.performMineDig(mineId).also { outcome = it } != null }
        _cheatDigOutcome.value = engine?.forcedDigOutcome
        outcome?.let { _lastDigOutcome.value = it }
        return outcome ?: DigOutcome.NOTHING
    }

    fun dismissDigOutcome() {
        _lastDigOutcome.value = null
    }

    fun performMineBuildTrap(mineId: Int, trapPos: Position): Boolean = act { it.performMineBuildTrap(mineId, trapPos) }

    fun performWizardPlaceMagicalTrap(wizardId: Int, trapPos: Position): Boolean = act { it.performWizardPlaceMagicalTrap(wizardId, trapPos) }

    fun performWizardGenerateMana(wizardId: Int): Boolean = act { it.performWizardGenerateMana(wizardId) }

    fun performBuildBarricade(towerId: Int, barricadePos: Position): Boolean = act { it.performBuildBarricade(towerId, barricadePos) }

    /** Removes the barricade at [barricadePos]; the coins the player gets back, -1 if none was removed. */
    fun performRemoveBarricade(barricadePos: Position): Int {
        var refund = -1
        act { engine -> engine.performRemoveBarricade(barricadePos).also { refund = it } >= 0 }
        return refund
    }

    /** Whether tower [defenderId] builds barricades now (its kind, level and the Construction ability). */
    fun buildsBarricades(defenderId: Int): Boolean =
        engine?.let { e -> e.state.defenders.find { it.id == defenderId }?.let(e::buildsBarricades) } ?: false

    /** Whether a tower of [type] may stand on [position]. */
    fun canBuildOn(type: DefenderType, position: Position): Boolean = engine?.canBuildOn(type, position) ?: false

    /** Whether some tower could still attack an enemy, or a mine still dig. */
    fun hasUnusedActions(): Boolean {
        val current = engine ?: return false
        return current.state.defenders.any { tower ->
            tower.type == DefenderType.DWARVEN_MINE && tower.isReady && tower.actionsRemaining.value > 0 ||
                current.getAutoAttackTargetPosition(tower.id) != null
        }
    }

    /**
     * Where the level allows it: every tower attacks its auto-attack target while it has actions,
     * then the turn ends, unless towers with actions that are no plain attack are left (mines,
     * alchemy, trap-placing wizards, barricade builders): those are listed and the turn goes on.
     */
    fun autoAttackAndEndTurn() {
        val current = engine ?: return
        if (!current.state.level.allowAutoAttack) return
        current.state.defenders.filter { it.type != DefenderType.DWARVEN_MINE && it.type != DefenderType.ALCHEMY_TOWER }.forEach { tower ->
            while (current.getAutoAttackTargetPosition(tower.id)?.let { defenderAttackPosition(tower.id, it) } == true) Unit
        }
        val special = current.state.defenders.filter { tower ->
            tower.isReady && tower.actionsRemaining.value > 0 && when (tower.type) {
                DefenderType.DWARVEN_MINE, DefenderType.ALCHEMY_TOWER -> true
                DefenderType.WIZARD_TOWER -> tower.level.value >= 10
                else -> current.buildsBarricades(tower)
            }
        }.map { it.type }.distinct()
        if (special.isEmpty()) endTurn() else _specialActionsRemaining.value = special
    }

    fun dismissSpecialActions() {
        _specialActionsRemaining.value = null
    }

    /** Changes the current player's abilities and XP, also for the level being played. */
    private fun changeAbilities(change: (PlayerAbilities) -> PlayerAbilities): Boolean {
        val player = _currentPlayer.value ?: return false
        updatePlayer(player.copy(abilities = change(player.abilities)))
        engine?.abilities = _currentPlayer.value!!.abilities
        pushUserData()
        val level = _currentPlayer.value!!.abilities.playerLevel
        if (level >= 10) award(Achievement.PLAYER_LEVEL_10)
        if (level >= 100) award(Achievement.PLAYER_LEVEL_100)
        return true
    }

    private fun updatePlayer(changed: PlayerProfile) {
        PlayerProfileStorage.updateProfile(changed)
        _currentPlayer.value = changed
        reloadPlayers()
    }

    /** Gives the current player [achievement] if it is new to them, and shows it. */
    private fun award(achievement: Achievement) {
        val player = _currentPlayer.value ?: return
        if (achievement in player.achievements || isDemoGame) return
        updatePlayer(player.copy(achievements = player.achievements + achievement))
        if (_newAchievement.value == null) _newAchievement.value = achievement else achievementQueue.addLast(achievement)
    }

    /** Takes the achievements earned in the running game to the current player. */
    private fun collectAchievements() {
        _gameState.value?.achievements?.toList()?.forEach(::award)
    }

    fun dismissAchievement() {
        _newAchievement.value = achievementQueue.removeFirstOrNull()
    }

    fun dismissLevelReward() {
        _levelReward.value = null
    }

    /** Spends an ability point on the next level of [abilityType] (Construction stops at level 3); refused without a point. */
    fun upgradeAbility(abilityType: AbilityType): Boolean {
        val abilities = _currentPlayer.value?.abilities ?: return false
        val level = abilities.levelOf(abilityType)
        if (abilities.availablePoints <= 0) return false
        if (abilityType == AbilityType.CONSTRUCTION && level >= PlayerAbilities.MAX_CONSTRUCTION_LEVEL) return false
        changeAbilities { it.withLevel(abilityType, level + 1) }
        award(Achievement.FIRST_STAT_UPGRADE)
        if (abilityType == AbilityType.CONSTRUCTION && level + 1 == PlayerAbilities.MAX_CONSTRUCTION_LEVEL) award(Achievement.CONSTRUCTION_LEVEL_3)
        return true
    }

    /** Spends an ability point on [spell]; refused without a point or when it is unlocked already. */
    fun unlockSpell(spell: SpellType): Boolean {
        val abilities = _currentPlayer.value?.abilities ?: return false
        if (spell in abilities.unlockedSpells || abilities.availablePoints <= 0) return false
        changeAbilities { it.copy(unlockedSpells = it.unlockedSpells + spell) }
        award(Achievement.FIRST_SPELL_UNLOCK)
        return true
    }

    fun setAlwaysLogin(value: Boolean) {
        _currentPlayer.value?.let { updatePlayer(it.copy(alwaysLogin = value)) }
    }

    fun setUseRemoteSettings(value: Boolean) {
        _currentPlayer.value?.let { updatePlayer(it.copy(useRemoteSettings = value)) }
    }

    fun toggleMagicPanel() {
        _showMagicPanel.value = !_showMagicPanel.value
    }

    /**
     * Chooses [spell] from the magic panel: a spell without a target asks for confirmation at
     * once, the others wait for their target on the board.
     */
    fun setPendingSpell(spell: SpellType) {
        if (spell !in (_currentPlayer.value?.abilities?.unlockedSpells ?: emptySet())) return
        _selectedSpell.value = spell
        _showMagicPanel.value = false
        if (spell.target == SpellTarget.NONE) _showSpellTargetConfirmation.value = spell to Unit else _pendingSpellCast.value = spell
    }

    /** The target picked for the pending spell: asks for confirmation, or warns of an enemy the freeze cannot touch. */
    fun chooseSpellTarget(target: Any) {
        val spell = _pendingSpellCast.value ?: return
        val enemy = (target as? Int)?.let { id -> _gameState.value?.attackers?.find { it.id == id } }
        if (enemy != null && spell.cannotAffect(enemy.type)) {
            _showFreezeImmuneWarning.value = enemy
            return
        }
        _pendingSpellCast.value = null
        _showSpellTargetConfirmation.value = spell to target
    }

    /** Casts the confirmed spell; false when the engine refuses it (too little mana, no effect there). */
    fun confirmSpellCast(): Boolean {
        val (spell, target) = _showSpellTargetConfirmation.value ?: return false
        _showSpellTargetConfirmation.value = null
        return act { it.castSpell(spell, target.takeIf { t -> t != Unit }) }
    }

    fun cancelSpell() {
        _pendingSpellCast.value = null
        _showSpellTargetConfirmation.value = null
        _showFreezeImmuneWarning.value = null
    }

    /**
     * The in-game cheat codes: help, platform, crash (a crash dialog preview), cash, mmmoney,
     * emptypocket, addmana N, removemana N, spawn TYPE [LEVEL], dignothing, digtreasure, diggems,
     * digdragon (the next dig's outcome), dragon (a dragon from the first mine), addxp N,
     * removexp N, addstat/addability ABILITY N, removestat/removeability ABILITY N, unlockspell
     * SPELL, lockspell SPELL, and the world map's level codes. False for any other code.
     */
    fun applyCheatCode(code: String): Boolean {
        val words = code.trim().lowercase().split(Regex("\\s+"))
        val amount = words.getOrNull(1)?.toIntOrNull()
        when (words[0]) {
            "addxp", "removexp" -> {
                val xp = (amount ?: return false) * if (words[0] == "addxp") 1 else -1
                return changeAbilities { it.copy(totalXP = maxOf(0, it.totalXP + xp)) }
            }
            "unlockspell", "lockspell" -> {
                val spell = SpellType.entries.find { it.cheatId == words.getOrNull(1) } ?: return false
                return changeAbilities {
                    it.copy(unlockedSpells = if (words[0] == "unlockspell") it.unlockedSpells + spell else it.unlockedSpells - spell)
                }
            }
            "addstat", "addability", "removestat", "removeability" -> {
                val levels = (words.getOrNull(2)?.toIntOrNull() ?: return false) * if (words[0].startsWith("add")) 1 else -1
                val ability = AbilityType.entries.find { it.name.lowercase() == words.getOrNull(1) } ?: return false
                return changeAbilities { it.withLevel(ability, maxOf(0, it.levelOf(ability) + levels)) }
            }
            "help" -> _showCheatHelp.value = true
            "platform" -> _showPlatformInfo.value = true
            "crash" -> CrashReporter.lastReport.value = "Crash dialog preview (cheat code)"
            "unlockall", "lockall", "unlock", "lock" -> return applyWorldMapCheatCode(code)
            else -> {
                val current = engine ?: return false
                val state = current.state
                when (words[0]) {
                    "cash" -> state.coins.value += 1_000
                    "mmmoney" -> state.coins.value += 1_000_000
                    "emptypocket" -> state.coins.value = 0
                    "addmana" -> {
                        state.currentMana.value += amount ?: return false
                        state.maxMana.value = maxOf(state.maxMana.value, state.currentMana.value)
                    }
                    "removemana" -> state.currentMana.value = maxOf(0, state.currentMana.value - (amount ?: return false))
                    "spawn" -> {
                        val name = words.getOrNull(1) ?: return false
                        val type = CHEAT_ENEMIES[name] ?: AttackerType.entries.find { it.name.replace("_", "").lowercase() == name } ?: return false
                        if (!current.spawnCheatAttacker(type, words.getOrNull(2)?.toIntOrNull() ?: 1)) return false
                    }
                    "dignothing", "digtreasure", "diggems", "digdragon" -> {
                        current.forcedDigOutcome = CHEAT_DIG_OUTCOMES.getValue(words[0])
                        _cheatDigOutcome.value = current.forcedDigOutcome
                    }
                    "dragon" -> current.spawnDragonFrom(state.defenders.firstOrNull { it.type == DefenderType.DWARVEN_MINE } ?: return false)
                    else -> return false
                }
                gameChangedSinceSave = true
            }
        }
        return true
    }

    fun dismissCheatHelp() {
        _showCheatHelp.value = false
    }

    fun dismissPlatformInfo() {
        _showPlatformInfo.value = false
    }

    /** Start Battle in the initial building phase, End Turn in a player turn. */
    fun onPrimaryAction() {
        if (_gameState.value?.phase?.value == GamePhase.INITIAL_BUILDING) startBattle() else endTurn()
    }

    fun startBattle(): Boolean = act { it.startBattle() }

    /**
     * Ends the player turn: the animated enemy turn runs in the view model's scope. A second call
     * while it runs is ignored (false).
     */
    fun endTurn(): Boolean {
        val current = engine ?: return false
        if (enemyTurnJob?.isActive == true || current.state.phase.value != GamePhase.PLAYER_TURN) return false
        if (current.state.isLevelWon || current.state.isLevelLost) return false
        gameChangedSinceSave = true
        enemyTurnJob = scope.launch {
            endPlayerTurn(current)
            collectAchievements()
            updateGameplayMusic()
        }
        return true
    }

    /** Waits for the running enemy turn, if any. */
    suspend fun awaitEnemyTurn() {
        enemyTurnJob?.join()
    }

    /** Enemies killed by traps are defeated after their trap's animation. */
    internal suspend fun processAndDelayForTrapDeaths() {
        if (engine?.processTrapDeaths() == true) delay(TRAP_ANIMATION_EXTRA_DELAY_MS)
    }

    /** Shows the oldest waiting game message unless one is shown. */
    internal fun surfaceNextPendingMessageIfIdle() {
        if (_pendingGameMessage.value != null) return
        _pendingGameMessage.value = _gameState.value?.pendingMessages?.removeFirstOrNull()
    }

    fun dismissGameMessage() {
        _pendingGameMessage.value = null
        surfaceNextPendingMessageIfIdle()
    }

    /** Saves the running game for the current player; returns the save's id. */
    fun saveCurrentGame(comment: String?): String {
        val time = currentTimeMillis()
        val id = generateSequence(0) { it + 1 }.map { if (it == 0) "save_$time" else "save_${time}_$it" }
            .first { SaveFileStorage.readSaveGame(it) == null }
        return writeSave(id, comment)
    }

    /** Saves the running game as the autosave. */
    internal fun autoSaveGame() {
        if (!isDemoGame) writeSave(AUTOSAVE_ID, null)
    }

    private fun writeSave(id: String, comment: String?): String {
        val state = _gameState.value ?: return id
        val save = state.toSaveGame(id, comment, AppSettings.difficulty.value, currentTimeMillis())
        SaveFileStorage.writeSaveGame(save)
        // Signed in, the save is kept on the backend as well.
        IamService.getToken()?.let { token ->
            SaveFileStorage.getSaveGameJson(id)?.let { json -> scope.launch(Dispatchers.IO) { BackendSaveService.putSave(token, id, json) } }
        }
        gameChangedSinceSave = false
        return id
    }

    /**
     * A won level is marked WON and the levels it unlocks open; the progress is saved for the
     * current player, with the XP of the enemies defeated and the level's achievements.
     */
    internal fun completeLevel(levelId: Int, won: Boolean) {
        gameChangedSinceSave = false
        if (levelCompleted || isDemoGame) return
        levelCompleted = true
        val current = engine
        current?.state?.let { reportEvent(if (won) GameEventType.LEVEL_WON else GameEventType.LEVEL_LOST, it.level.name, it.turnNumber.value, AppSettings.difficulty.value.name) }
        if (current != null) {
            val state = current.state
            current.earn(if (won) Achievement.WIN_LEVEL else Achievement.LOSE_LEVEL)
            if (won && state.healthPoints.value >= state.level.healthPoints + current.abilities.health) current.earn(Achievement.WIN_LEVEL_FULL_HP)
            if (won && state.healthPoints.value == 1) current.earn(Achievement.WIN_LEVEL_ONE_HP)
            if (won) {
                val before = _currentPlayer.value?.abilities ?: PlayerAbilities()
                changeAbilities { it.copy(totalXP = it.totalXP + state.xpEarned.value) }
                val after = _currentPlayer.value?.abilities ?: before
                _levelReward.value = LevelReward(state.xpEarned.value, after.playerLevel, after.playerLevel - before.playerLevel)
            }
            collectAchievements()
        }
        if (!won) return
        setStatuses { if (it.level.id == levelId) LevelStatus.WON else it.status }
        initializeWorldMap()
        SaveFileStorage.saveWorldMapStatus(_worldLevels.value)
        pushUserData()
        // The next level on the same map goes on from this one.
        val state = current?.state ?: return
        val next = _worldLevels.value.find { it.level.id == levelId + 1 }?.level
        if (next != null && next.mapId == state.level.mapId && state.level.editorLevelId != null && next.editorLevelId != null) {
            _pendingLevelHandoff.value = state.toHandoff(state.level.editorLevelId, next.editorLevelId)
        }
    }

    /** The update check at start, when its setting is on: looks for a release newer than this build. */
    fun checkForUpdates() {
        if (!AppSettings.checkForUpdates.value) return
        scope.launch { _newVersionAvailable.value = runCatching { findNewVersion(fetchGithubReleases(), AppBuildInfo.VERSION_NAME) }.getOrNull() }
    }

    fun dismissNewVersion() {
        _newVersionAvailable.value = null
    }

    /**
     * The device-code login: the backend gives a code and a page to approve it on; the login
     * waits for the approval, then takes the player's remote settings (where the player wants
     * them), merges the user data and lists the remote saves.
     */
    fun login() {
        if (loginJob?.isActive == true) return
        loginJob = scope.launch {
            val request = withContext(Dispatchers.IO) { IamService.startDeviceLogin() } ?: return@launch
            _iamDeviceAuthState.value = request
            _iamLoginInProgress.value = true
            try {
                repeat(300) {
                    if (withContext(Dispatchers.IO) { IamService.pollDeviceLogin(request) }) {
                        afterLogin()
                        return@launch
                    }
                    delay(1000)
                }
            } finally {
                _iamLoginInProgress.value = false
                _iamDeviceAuthState.value = null
            }
        }
    }

    fun cancelLogin() {
        loginJob?.cancel()
    }

    /** Waits for the running login, if any. */
    suspend fun awaitLogin() {
        loginJob?.join()
    }

    private suspend fun afterLogin() {
        val token = IamService.getToken() ?: return
        val player = _currentPlayer.value ?: return
        updatePlayer(player.copy(remoteUsername = IamService.state.value.username))
        if (player.useRemoteSettings) withContext(Dispatchers.IO) { downloadAndApplySettings(token, player) }
        withContext(Dispatchers.IO) { downloadAndMergeUserData(token) }
        pushUserData()
        refreshSavedGames()
    }

    /** Signs out on the backend and here. */
    fun logout() {
        IamService.logoutBackchannel()
        remoteSaves = emptyMap()
        refreshSavedGames()
    }

    /** One upload at a time, in the order of the changes, so an older state never lands last. */
    private val userDataUploads = Dispatchers.IO.limitedParallelism(1)

    /** The player's abilities and level progress go to the backend while signed in. */
    private fun pushUserData() {
        val token = IamService.getToken() ?: return
        val player = _currentPlayer.value ?: return
        val progress = SaveFileStorage.loadWorldMapStatus().mapValues { it.value.name }
        scope.launch(userDataUploads) { BackendUserDataService.putUserData(token, UserData(player.name, player.abilities, progress)) }
    }

    /** Lists the backend's community levels and maps that are not stored here yet. */
    fun refreshCommunityFiles() {
        scope.launch {
            val (levels, maps) = withContext(Dispatchers.IO) {
                BackendCommunityService.listCommunityFiles(EntityType.LEVEL) to BackendCommunityService.listCommunityFiles(EntityType.MAP)
            }
            _onlineCommunityLevelIds.value = levels.orEmpty().map { it.fileId }.toSet()
            _remoteCommunityLevelsMeta.value = levels.orEmpty().filter { EditorStorage.getCommunityLevel(it.fileId) == null && EditorStorage.getLevel(it.fileId) == null }
            _remoteCommunityMapsMeta.value = maps.orEmpty().filter { EditorStorage.getMap(it.fileId) == null }
        }
    }

    fun downloadCommunityLevelOnDemand(fileInfo: CommunityFileInfo, onComplete: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) { runCommunityLevelDownload(fileInfo) { ok -> scope.launch { onComplete(ok) } } }
    }

    /** Downloads community map [mapId] and stores it; false when it cannot be had or read. */
    suspend fun downloadCommunityMap(mapId: String): Boolean = withContext(Dispatchers.IO) {
        val map = BackendCommunityService.fetchCommunityFile(EntityType.MAP.name, mapId)?.let { EditorJsonSerializer.deserializeMap(it.data) }
        map?.let { EditorStorage.saveMap(it.copy(community = true)) } != null
    }

    fun downloadCommunityMapOnDemand(fileInfo: CommunityFileInfo, onComplete: (Boolean) -> Unit) {
        scope.launch {
            val ok = downloadCommunityMap(fileInfo.fileId)
            if (ok) _remoteCommunityMapsMeta.value = _remoteCommunityMapsMeta.value.filter { it.fileId != fileInfo.fileId }
            onComplete(ok)
        }
    }

    /** The local saves, newest first; while signed in the remote ones join them (marked remote). */
    fun refreshSavedGames() {
        val local = SaveFileStorage.listSaveGames()
        _savedGames.value = local.sortedWith(SaveGameNewestFirstComparator())
        val token = IamService.getToken() ?: return
        _isLoadingRemoteSaves.value = true
        scope.launch {
            val remote = withContext(Dispatchers.IO) { BackendSaveService.listSaves(token) }.orEmpty()
            remoteSaves = remote.associate { it.saveId to it.data }
            val remoteParsed = remote.mapNotNull { SaveFileStorage.parseUpload(it.data) }
            val merged = local.map { save -> if (remoteSaves.containsKey(save.id)) save.copy(isRemote = true) else save } +
                remoteParsed.filter { r -> local.none { it.id == r.id } }.map { it.copy(isLocal = false, isRemote = true) }
            _savedGames.value = merged.sortedWith(SaveGameNewestFirstComparator())
            _isLoadingRemoteSaves.value = false
        }
    }

    /** Loads save [saveId] as it was, at its difficulty, and opens the gameplay screen. */
    fun loadGame(saveId: String) {
        if (SaveFileStorage.readSaveGame(saveId) == null) {
            remoteSaves[saveId]?.let(SaveFileStorage::parseUpload)?.let { SaveFileStorage.writeSaveGame(it.copy(isLocal = true, isRemote = true)) }
        }
        val save = SaveFileStorage.readSaveGame(saveId) ?: return
        val levels = LevelData.createLevels()
        val level = levels.find { it.editorLevelId != null && it.editorLevelId == save.editorLevelId }
            ?: levels.find { it.mapId != null && it.mapId == save.mapId } ?: levels.find { it.id == save.levelId } ?: return
        val abilities = _currentPlayer.value?.abilities ?: PlayerAbilities()
        begin(GameEngine(save.restore(level.withDifficulty(save.difficulty)), save.difficulty, abilities))
    }

    fun deleteSavedGame(saveId: String) {
        SaveFileStorage.deleteSaveGame(saveId)
        IamService.getToken()?.let { token -> scope.launch(Dispatchers.IO) { BackendSaveService.deleteSave(token, saveId) } }
        remoteSaves = remoteSaves - saveId
        refreshSavedGames()
    }

    fun downloadSaveGame(saveId: String, includeGameState: Boolean) {
        scope.launch { runSaveGameDownload(includeGameState, saveId) }
    }

    /** Downloads all saves as one ZIP, with the world-map progress when [includeGameState]. */
    fun downloadAllSaveGames(includeGameState: Boolean) {
        scope.launch { exportAllSaveGames(includeGameState) }
    }

    fun exportWorldMapProgress() {
        scope.launch { runGameStateDownload() }
    }

    /** Takes world-map progress exported before as the current player's; false if [json] is none. */
    fun importWorldMapProgress(json: String): Boolean {
        val saved = SaveFileStorage.parseWorldMapProgress(json) ?: return false
        val current = _worldLevels.value.mapNotNull { w -> w.level.editorLevelId?.let { it to w.status } }.toMap()
        WorldMapConflict(saved, current).takeIf { it.differences.isNotEmpty() }?.let { _worldMapConflict.value = it }
        return true
    }

    /** The deep link given at the start that is still to be opened (tutorial, settings or demo), now taken: each opens once. */
    fun takeDeepLink(): String? =
        listOf("tutorial" to _pendingTutorialDeepLink, "settings" to _pendingSettingsDeepLink, "demo" to _pendingDemoDeepLink)
            .firstOrNull { it.second.value }?.let { (name, pending) -> pending.value = false; name }

    /** Ends the world-map conflict: the imported progress replaces the player's, or [useSaved] not. */
    fun resolveWorldMapConflict(useSaved: Boolean) {
        val conflict = _worldMapConflict.value ?: return
        _worldMapConflict.value = null
        if (useSaved) SaveFileStorage.writeWorldMapStatus(conflict.saved).also { initializeWorldMap() }
    }

    /** Imports world-map progress from a file the player picks. */
    fun importWorldMapProgressFile() {
        scope.launch {
            val file = fileExportImport.importFiles().firstOrNull() ?: return@launch
            if (!importWorldMapProgress(file.content)) _uploadErrors.value = listOf(file.filename)
        }
    }

    /** Uploads saves from files the player picks (JSON, or the JSON files in a ZIP). */
    fun uploadSaves() {
        scope.launch { receiveUploads(fileExportImport.importFiles()) }
    }

    /** Stores the saves among [files]; a taken id asks first ([uploadConflict]), a file without a save is reported. */
    fun receiveUploads(files: List<ImportedFile>) {
        val parsed = files.map { it to SaveFileStorage.parseUpload(it.content) }
        _uploadErrors.value = parsed.filter { it.second == null }.map { it.first.filename }
        overrideAllUploads = false
        pendingUploads.clear()
        parsed.mapNotNullTo(pendingUploads) { it.second }
        processUploads()
    }

    private fun processUploads() {
        while (pendingUploads.isNotEmpty()) {
            val save = pendingUploads.first()
            if (!overrideAllUploads && SaveFileStorage.readSaveGame(save.id) != null) {
                _uploadConflict.value = save
                return
            }
            SaveFileStorage.writeSaveGame(save.copy(isLocal = true, isRemote = false))
            pendingUploads.removeFirst()
        }
        _uploadConflict.value = null
        refreshSavedGames()
        initializeWorldMap()
    }

    /** The answer to [uploadConflict]: skip the file, override the save, or override all that follow. */
    fun resolveUploadConflict(override: Boolean, overrideAll: Boolean = false) {
        val save = pendingUploads.removeFirstOrNull() ?: return
        overrideAllUploads = overrideAll
        if (override || overrideAll) SaveFileStorage.writeSaveGame(save)
        processUploads()
    }

    fun dismissUploadErrors() {
        _uploadErrors.value = emptyList()
    }

    /** Gameplay music, the low-health track once a quarter of the health or less is left. */
    private fun updateGameplayMusic() {
        val state = _gameState.value ?: return
        val low = state.healthPoints.value * 4 <= state.level.healthPoints
        GlobalBackgroundMusicManager.playMusic(if (low) BackgroundMusic.GAMEPLAY_LOW_HEALTH else BackgroundMusic.GAMEPLAY_NORMAL)
    }
}
