/*
 * Builds the first-use explanation card for a special tower. It maps the tower type to a string
 * key prefix, resolves the title and message in the current language, and hands them with the
 * tower's icon and color to InfoOverlayCard.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.ui.TowerTypeIcon
import de.bravorio.defender.ui.towerColor

/**
 * Info message about a tower, with an icon, a color and optional extra content.
 */
private data class TowerInfoMessage(
    val title: String,
    val message: String,
    val icon: @Composable () -> Unit,
    val color: Color,
    val extraContent: (@Composable () -> Unit)? = null
)

/** The first-use explanation of a special tower of [type]. */
@Composable
internal fun TowerInfoOverlay(type: DefenderType, layout: TutorialOverlayLayout, onDismiss: () -> Unit) {
    val locale = currentLanguage.value
    /**
     * Every type other than these three falls back to the mine texts. For example, WIZARD_TOWER
     * gives the keys wizard_first_use_title and wizard_first_use_message.
     */
    val key = when (type) {
        DefenderType.WIZARD_TOWER -> "wizard"
        DefenderType.ALCHEMY_TOWER -> "alchemy"
        DefenderType.BALLISTA_TOWER -> "ballista"
        else -> "mine"
    }
    val info = TowerInfoMessage(
        title = resolveString("${key}_first_use_title", locale),
        message = resolveString("${key}_first_use_message", locale),
        icon = { TowerTypeIcon(type, Modifier.size(40.dp)) },
        color = towerColor(type),
    )
    /**
     * Only the title, message, color and icon reach the card; extraContent is not passed on.
     */
    InfoOverlayCard(info.title, info.message, info.color, layout, onDismiss, info.icon)
}
