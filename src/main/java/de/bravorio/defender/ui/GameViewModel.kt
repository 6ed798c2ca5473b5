package de.bravorio.defender.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * The app's one view model: the screen shown and the game's state, with the actions that change
 * them.
 */
class GameViewModel {
    internal val _currentScreen: MutableState<Screen> = mutableStateOf(Screen.MainMenu)
    val currentScreen: State<Screen> = _currentScreen

    fun navigateTo(screen: Screen) {
        _currentScreen.value = screen
    }
}
