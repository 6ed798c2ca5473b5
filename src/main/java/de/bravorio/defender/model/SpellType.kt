package de.bravorio.defender.model

import kotlinx.serialization.Serializable

/** What a spell is cast on: nothing, a tile, an enemy or a tower. */
enum class SpellTarget {
    NONE,
    POSITION,
    ENEMY,
    TOWER,
}

/**
 * The spells a player can unlock and cast with mana; [key] names them in the string tables,
 * [cheatId] in the cheat codes.
 */
enum class SpellType(val key: String, val cheatId: String, val manaCost: Int, val target: SpellTarget) {
    ATTACK_AREA("attack_area", "attack_area", 10, SpellTarget.POSITION),
    ATTACK_AIMED("attack_aimed", "attack_aimed", 8, SpellTarget.POSITION),
    HEAL("heal", "heal", 6, SpellTarget.NONE),
    INSTANT_TOWER("instant_tower", "instant_tower", 5, SpellTarget.NONE),
    BOMB("bomb", "bomb", 12, SpellTarget.POSITION),
    DOUBLE_TOWER_LEVEL("double_tower_level", "double_level", 8, SpellTarget.TOWER),
    COOLING("cooling_spell", "cooling", 6, SpellTarget.POSITION),
    FREEZE("freeze_spell", "freeze", 7, SpellTarget.ENEMY),
    DOUBLE_TOWER_REACH("double_tower_reach", "double_reach", 8, SpellTarget.TOWER),
    FEAR("fear_spell", "fear", 6, SpellTarget.ENEMY),
    FEAR_AREA("fear_spell_area", "fear_area", 12, SpellTarget.POSITION);

    /** Demons, dragons and Ewhad cannot be frozen. */
    fun cannotAffect(type: AttackerType): Boolean =
        this == FREEZE && type in setOf(AttackerType.BLUE_DEMON, AttackerType.RED_DEMON, AttackerType.DRAGON, AttackerType.EWHAD)
}

/**
 * A spell still working for [turnsRemaining] turns: on the enemy [attackerId], on the tower
 * [defenderId], or on the tiles around [position].
 */
@Serializable
data class ActiveSpellEffect(
    val spell: SpellType,
    val attackerId: Int? = null,
    val defenderId: Int? = null,
    var turnsRemaining: Int,
    val position: Position? = null,
)
