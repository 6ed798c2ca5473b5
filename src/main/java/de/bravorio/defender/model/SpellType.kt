package de.bravorio.defender.model

/** The spells a player can unlock and cast with mana. */
enum class SpellType {
    ATTACK_AREA,
    ATTACK_AIMED,
    HEAL,
    INSTANT_TOWER,
    BOMB,
    DOUBLE_TOWER_LEVEL,
    COOLING,
    FREEZE,
    DOUBLE_TOWER_REACH,
    FEAR,
    FEAR_AREA,
}

/** A spell still working on the enemy [attackerId] (or the tower [defenderId]) for [turnsRemaining] turns. */
data class ActiveSpellEffect(
    val spell: SpellType,
    val attackerId: Int? = null,
    val defenderId: Int? = null,
    var turnsRemaining: Int,
)
