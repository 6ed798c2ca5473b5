package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.SpellType

/**
 * The per-item content of the spell grid. Holds the inputs and shows a [CompactSpellCard] for
 * the spell at the given index, with its cast callback remembered per spell.
 */
internal class MagicPanelSpellItem(
    private val items: List<SpellType>,
    private val currentMana: Int,
    private val currentHealthPoints: Int,
    private val maxHealthPoints: Int,
    private val gamePhase: GamePhase,
    private val selectedSpell: SpellType?,
    private val onCastSpell: (SpellType) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val spell = items[index]
        // Keyed on callback and spell, so the card keeps the same lambda across recompositions
        // until either input changes.
        val onCast = remember(onCastSpell, spell) { CastSpellAction(onCastSpell, spell) }
        // isSelected compares by equality with selectedSpell; a null selection highlights no card.
        CompactSpellCard(
            spell = spell,
            currentMana = currentMana,
            currentHealthPoints = currentHealthPoints,
            maxHealthPoints = maxHealthPoints,
            gamePhase = gamePhase,
            isSelected = spell == selectedSpell,
            onCast = onCast,
        )
    }
}
