package de.bravorio.defender.ui.icon.enemy

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import de.bravorio.defender.model.AttackerType

/** The symbol of an enemy kind, filling the space it is given; each kind has a colour of its own. */
@Composable
fun EnemyTypeIcon(attackerType: AttackerType, modifier: Modifier = Modifier) {
    Canvas(modifier.fillMaxSize()) {
        val cx = size.width / 2
        val cy = size.height / 2
        val s = size.minDimension
        when (attackerType) {
            AttackerType.GOBLIN -> drawGoblinSymbol(cx, cy, s * 2, Color(0xFF558B2F))
            AttackerType.ORK -> drawOrkSymbol(cx, cy, s * 1.6f, Color(0xFF6D4C41))
            AttackerType.EVIL_WIZARD -> drawEvilWizardSymbol(cx, cy, s * 1.6f, Color(0xFF6A1B9A))
            AttackerType.WITCH, AttackerType.RED_WITCH, AttackerType.GREEN_WITCH -> drawWitchSymbol(cx, cy, s)
            AttackerType.EWHAD -> drawEwhadSymbol(cx, cy, s)
            else -> drawCircle(
                when (attackerType) {
                    AttackerType.OGRE -> Color(0xFF8D6E63)
                    AttackerType.SKELETON -> Color(0xFFE0E0E0)
                    AttackerType.BLUE_DEMON -> Color(0xFF1E88E5)
                    AttackerType.RED_DEMON -> Color(0xFFC62828)
                    else -> Color(0xFFFF6F00)
                },
                radius = s * 0.4f,
                center = Offset(cx, cy),
            )
        }
    }
}
