package de.bravorio.defender.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.save.PlayerProfileStorage

/** Why a player name was refused. */
enum class PlayerNameError {
    EMPTY,
    TOO_LONG,
    EXISTS,
}

const val MAX_PLAYER_NAME_LENGTH = 50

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
}
