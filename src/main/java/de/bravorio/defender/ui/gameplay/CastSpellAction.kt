package de.bravorio.defender.ui.gameplay

import de.bravorio.defender.model.SpellType

/** Per-spell cast callback, remembered for each item of the spell grid. */
internal class CastSpellAction(
    private val onCastSpell: (SpellType) -> Unit,
    private val spell: SpellType,
) : () -> Unit {
    /**
     * Binds the spell at creation, so each card's click casts its own spell.
     */
    override fun invoke() = onCastSpell(spell)
}
