package de.bravorio.defender.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.stringResource
import de.bravorio.defender.ui.hexagon.HexagonMinimap
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.world_map

/** The started level: its title and map, and the way back to the world map. */
@Composable
fun GamePlayScreen(viewModel: GameViewModel) {
    val gameState by viewModel.gameState
    val state = gameState ?: return
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TextButton(onClick = { viewModel.navigateTo(Screen.WorldMap) }) { Text(stringResource(Res.string.world_map)) }
        Text(
            "${state.level.id}. ${getLocalizedTitle(state.level, currentLanguage.value)}",
            style = MaterialTheme.typography.headlineSmall,
        )
        HexagonMinimap(level = state.level, modifier = Modifier.fillMaxWidth().height(480.dp), gameState = state)
    }
}
