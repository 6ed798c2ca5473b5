package de.bravorio.defender

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.bravorio.defender.ui.GameViewModel
import de.bravorio.defender.ui.MainMenuScreen
import de.bravorio.defender.ui.Screen
import de.bravorio.defender.ui.a11y.accessibilityVisualFilter
import de.bravorio.defender.ui.settings.AppSettings

/**
 * The app's content: creates the one view model and shows the current screen, under the
 * accessibility colour filter.
 */
@Composable
fun contentBody() {
    val viewModel = remember { GameViewModel() }
    val currentScreen by viewModel.currentScreen
    val highContrastEnabled by AppSettings.highContrastEnabled
    val colorBlindPalette by AppSettings.colorBlindPalette
    Surface(
        modifier = Modifier.fillMaxSize().accessibilityVisualFilter(highContrastEnabled, colorBlindPalette),
        color = MaterialTheme.colorScheme.background,
    ) {
        when (currentScreen) {
            Screen.MainMenu -> MainMenuScreen(viewModel)
            else -> Unit
        }
    }
}
