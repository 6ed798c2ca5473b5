package de.bravorio.defender.ui.icon.enemy

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

// Placeholder enemy silhouettes: one solid shape each, centred on (x, y) and sized by tileSize.

fun DrawScope.drawGoblinSymbol(x: Float, y: Float, tileSize: Float, goblinColor: Color) {
    drawCircle(goblinColor, radius = tileSize * 0.2f, center = Offset(x, y))
}

fun DrawScope.drawOrkSymbol(x: Float, y: Float, tileSize: Float, orkColor: Color) {
    val side = tileSize * 0.45f
    drawRect(orkColor, topLeft = Offset(x - side / 2, y - side / 2), size = Size(side, side))
}

fun DrawScope.drawEvilWizardSymbol(x: Float, y: Float, tileSize: Float, evilWizardColor: Color) {
    val half = tileSize * 0.25f
    val path = Path().apply {
        moveTo(x, y - half * 1.4f)
        lineTo(x + half, y + half)
        lineTo(x - half, y + half)
        close()
    }
    drawPath(path, evilWizardColor)
}
