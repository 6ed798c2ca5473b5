package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.model.Achievement
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.ui.icon.PentagramIcon

@Composable
private fun text(key: String, vararg args: Any): String = resolveString(key, currentLanguage.value, *args)

/** A spell's name in the current language. */
@Composable
fun spellName(spell: SpellType): String = text("spell_${spell.key}_name")

/**
 * One spell of the magic panel: name, effect and mana cost; it can be cast in a player turn with
 * enough mana (Heal only below full health).
 */
@Composable
fun CompactSpellCard(
    spell: SpellType,
    currentMana: Int,
    currentHealthPoints: Int,
    maxHealthPoints: Int,
    gamePhase: GamePhase,
    isSelected: Boolean,
    onCast: () -> Unit,
) {
    val castable = gamePhase == GamePhase.PLAYER_TURN && currentMana >= spell.manaCost &&
        (spell != SpellType.HEAL || currentHealthPoints < maxHealthPoints)
    Card(
        onClick = onCast,
        enabled = castable,
        border = if (isSelected) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null,
        colors = CardDefaults.cardColors(containerColor = if (castable) Color(0xFFEDE7F6) else Color(0xFFE0E0E0)),
    ) {
        Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(spellName(spell), fontWeight = FontWeight.Bold, color = Color.Black)
            Text(text("spell_${spell.key}_desc"), style = MaterialTheme.typography.bodySmall, color = Color.DarkGray)
            IconTextRow(
                icon = { PentagramIcon(it, Color(0xFF9C27B0)) },
                text = text("spell_mana_cost", spell.manaCost),
                textStyle = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/** The unlocked spells as a grid of [CompactSpellCard]s; choosing one hands it to [onCastSpell]. */
@Composable
fun MagicPanel(
    spells: List<SpellType>,
    currentMana: Int,
    currentHealthPoints: Int,
    maxHealthPoints: Int,
    gamePhase: GamePhase,
    selectedSpell: SpellType?,
    onCastSpell: (SpellType) -> Unit,
    onClose: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(text("magic_panel_title")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text("magic_panel_description"), style = MaterialTheme.typography.bodySmall)
                if (spells.isEmpty()) Text(text("no_spells_unlocked"))
                val content = MagicPanelSpellItem(spells, currentMana, currentHealthPoints, maxHealthPoints, gamePhase, selectedSpell, onCastSpell)
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    items(
                        count = spells.size,
                        key = IndexedItemKey({ it }, spells),
                        span = IndexedItemSpan({ _, _ -> GridItemSpan(1) }, spells),
                        contentType = IndexedItemContentType(NoItemKey, spells),
                    ) { index -> content(this, index) }
                }
            }
        },
        confirmButton = { TextButton(onClick = onClose, content = closeButtonLabel) },
    )
}

/** Asks before [spell] is cast, with its cost and the mana left after it. */
@Composable
fun SpellConfirmationDialog(spell: SpellType, currentMana: Int, onConfirm: () -> Unit, onCancel: () -> Unit) {
    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(text("confirm_spell_cast")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text("cast_spell_confirmation", spellName(spell)))
                Text("${text("mana_cost_label")} ${spell.manaCost}   ${text("remaining_mana_label")} ${currentMana - spell.manaCost}")
            }
        },
        confirmButton = { TextButton(onClick = onConfirm) { Text(text("cast")) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(text("cancel")) } },
    )
}

/** The freeze spell cannot touch this enemy. */
@Composable
fun FreezeImmuneDialog(enemyName: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text("freeze_immune_warning_title")) },
        text = { Text(text("freeze_immune_warning_message", enemyName)) },
        confirmButton = { TextButton(onClick = onDismiss, content = gotItButtonLabel) },
    )
}

/** An achievement just earned: its name and what it was for. */
@Composable
fun AchievementDialog(achievement: Achievement, onDismiss: () -> Unit) {
    val key = "achievement_${achievement.name.lowercase()}"
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text("achievement_unlocked")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text("${key}_name"), fontWeight = FontWeight.Bold)
                Text(text("${key}_desc"))
            }
        },
        confirmButton = { TextButton(onClick = onDismiss, content = gotItButtonLabel) },
    )
}
