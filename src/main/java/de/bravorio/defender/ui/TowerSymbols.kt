package de.bravorio.defender.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.bravorio.defender.model.DefenderType

/**
 * Placeholder tower silhouette: one solid upright block centred on (x, y), a little wider for the
 * bigger towers.
 */
fun DrawScope.drawTower(towerType: DefenderType, x: Float, y: Float, tileSize: Float, color: Color) {
    val width = tileSize * (0.2f + 0.02f * towerType.ordinal)
    val height = tileSize * 0.5f
    drawRect(color, topLeft = Offset(x - width / 2, y - height / 2), size = Size(width, height))
}

/** Each tower kind's own colour on its placeholder symbol. */
fun towerColor(towerType: DefenderType): Color = when (towerType) {
    DefenderType.SPIKE_TOWER -> Color(0xFF8D6E63)
    DefenderType.SPEAR_TOWER -> Color(0xFF9E9D24)
    DefenderType.BOW_TOWER -> Color(0xFF2E7D32)
    DefenderType.WIZARD_TOWER -> Color(0xFF6A1B9A)
    DefenderType.ALCHEMY_TOWER -> Color(0xFF00897B)
    DefenderType.BALLISTA_TOWER -> Color(0xFF37474F)
    DefenderType.DWARVEN_MINE -> Color(0xFF5D4037)
    DefenderType.DRAGONS_LAIR -> Color(0xFFB71C1C)
}

/** The tower kind's symbol, filling the space it is given. */
@Composable
fun TowerTypeIcon(towerType: DefenderType, modifier: Modifier = Modifier) {
    Canvas(modifier) {
        drawTower(towerType, size.width / 2, size.height / 2, size.minDimension * 1.4f, towerColor(towerType))
    }
}
