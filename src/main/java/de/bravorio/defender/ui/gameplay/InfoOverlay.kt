/*
 * Shows at most one info card, chosen by the game's current info type. Tower info is delegated to
 * TowerInfoOverlay for the tower's type, while every other type builds an InfoOverlayCard from
 * localized title and message keys and a border colour. Each card is centred over the screen and
 * sized by the shared TutorialOverlayLayout, and its button calls the caller's onDismiss.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.InfoType

/**
 * The info overlay the game shows now ([GameState.infoState]): the witches, the last health
 * point, a threatened mine or a special tower's first use; "Got it" closes it for this game.
 */
@Composable
fun GameInfoOverlay(state: GameState, layout: TutorialOverlayLayout, onDismiss: () -> Unit) {
    val info = state.infoState.value
    val locale = currentLanguage.value
    // The locale is read once above; several keys are joined with a blank line, so text("a", "b")
    // gives the first string, an empty line, then the second.
    fun text(vararg keys: String) = keys.joinToString("\n\n") { resolveString(it, locale) }
    // NONE draws nothing, so nothing covers the game.
    when (info.currentInfo) {
        InfoType.NONE -> {}
        InfoType.TOWER_INFO -> {
            // When no defender has the stored id, LaunchedEffect calls onDismiss after composition
            // instead of during it, running only once while this branch stays composed.
            val tower = state.defenders.find { it.id == info.towerInfoId }
            // A tower sold before its info was read leaves nothing to explain.
            if (tower != null) TowerInfoOverlay(tower.type, layout, onDismiss) else LaunchedEffect(Unit) { onDismiss() }
        }
        // The colour is used both for the card's border and for its title.
        InfoType.MINE_WARNING -> InfoOverlayCard(text("mine_warning_title"), text("mine_warning_message"), Color(0xFF5D4037), layout, onDismiss)
        // The witch cards join two message keys, so each shows two paragraphs.
        InfoType.GREEN_WITCH_INFO -> InfoOverlayCard(
            text("green_witch_info_title"), text("green_witch_info_healing", "green_witch_info_strategy"), Color(0xFF2E7D32), layout, onDismiss,
        )
        InfoType.RED_WITCH_INFO -> InfoOverlayCard(
            text("red_witch_info_title"), text("red_witch_info_disabling", "red_witch_info_strategy"), Color(0xFFC62828), layout, onDismiss,
        )
        InfoType.ONE_HP_WARNING -> InfoOverlayCard(text("one_hp_warning_title"), text("one_hp_warning_message"), Color(0xFFB71C1C), layout, onDismiss)
    }
}

/** A centred card with a coloured title, a message and a "Got it" button, sized by [layout]. */
@Composable
internal fun InfoOverlayCard(
    title: String,
    message: String,
    color: Color,
    layout: TutorialOverlayLayout,
    onDismiss: () -> Unit,
    icon: (@Composable () -> Unit)? = null,
) {
    // The full-size box centres the card over the whole screen area it is given.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The width is fixed by layout, and the height can grow with the text between minHeight
        // and maxHeight.
        Card(Modifier.width(layout.width).heightIn(layout.minHeight, layout.maxHeight), border = BorderStroke(3.dp, color)) {
            // Padding is applied before the scroll, so it stays outside the scrolled content, and
            // a message taller than maxHeight scrolls inside the card.
            Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Without an icon the row holds only the title.
                    icon?.invoke()
                    Text(
                        title,
                        color = color,
                        fontWeight = FontWeight.Bold,
                        style = if (layout.compactTypography) MaterialTheme.typography.titleMedium else MaterialTheme.typography.titleLarge,
                    )
                }
                Text(message, style = if (layout.compactTypography) MaterialTheme.typography.bodySmall else MaterialTheme.typography.bodyMedium)
                // The button sits at the card's end edge and runs onDismiss unchanged.
                Button(onClick = onDismiss, modifier = Modifier.align(Alignment.End), content = gotItButtonLabelWithHint)
            }
        }
    }
}
