package de.bravorio.defender.ui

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
