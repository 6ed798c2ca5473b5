package de.bravorio.defender.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.game.LevelData
import de.bravorio.defender.game.withDifficulty
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.WorldLevel
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.ui.settings.AppSettings

/** Why a player name was refused. */
enum class PlayerNameError {
    EMPTY,
    TOO_LONG,
    EXISTS,
}

const val MAX_PLAYER_NAME_LENGTH = 50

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

    init {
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

    /** Starts level [levelId] at the chosen difficulty, unless it is locked. */
    fun startLevel(levelId: Int) {
        val worldLevel = _worldLevels.value.find { it.level.id == levelId } ?: return
        if (worldLevel.status == LevelStatus.LOCKED) return
        _gameState.value = GameState(worldLevel.level.withDifficulty(AppSettings.difficulty.value))
        navigateTo(Screen.GamePlay)
    }
}
