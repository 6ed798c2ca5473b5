package de.bravorio.defender.ui.hexagon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.ui.icon.enemy.EnemyTypeIcon

/** The enemy kind's symbol on a path-coloured hexagon of [size]. */
@Composable
fun EnemyIconOnHexagon(type: AttackerType, size: Dp) {
    Box(Modifier.size(size).clip(HexagonShape()).background(Color(0xFFD7CCC8))) {
        EnemyTypeIcon(type, Modifier.padding(size / 8))
    }
}
