package de.bravorio.defender.model

import kotlinx.serialization.Serializable

/**
 * A player's permanent progress across levels: the experience earned, the levels of the
 * abilities and the spells unlocked. Each [health] level gives 1 more health point, each
 * [treasury] level 50 more start coins, each [income] level 10% more coins from defeated enemies,
 * each [mana] level 5 more mana; [construction] unlocks tower abilities. Every level above 1 gives
 * an ability point; an ability level and a spell cost one each.
 */
@Serializable
data class PlayerAbilities(
    val totalXP: Int = 0,
    val health: Int = 0,
    val treasury: Int = 0,
    val income: Int = 0,
    val construction: Int = 0,
    val mana: Int = 0,
    val unlockedSpells: Set<SpellType> = emptySet(),
) {
    /** The player's level: level L needs 50 × L × (L - 1) XP, so level 2 needs 100 and level 3 300. */
    val playerLevel: Int get() = generateSequence(1) { it + 1 }.first { xpForLevel(it + 1) > totalXP }

    val availablePoints: Int
        get() = maxOf(0, playerLevel - 1 - (health + treasury + income + construction + mana + unlockedSpells.size))

    fun levelOf(ability: AbilityType): Int = when (ability) {
        AbilityType.HEALTH -> health
        AbilityType.TREASURY -> treasury
        AbilityType.INCOME -> income
        AbilityType.CONSTRUCTION -> construction
        AbilityType.MANA -> mana
    }

    /** These abilities with [ability] at [level]. */
    fun withLevel(ability: AbilityType, level: Int): PlayerAbilities = when (ability) {
        AbilityType.HEALTH -> copy(health = level)
        AbilityType.TREASURY -> copy(treasury = level)
        AbilityType.INCOME -> copy(income = level)
        AbilityType.CONSTRUCTION -> copy(construction = level)
        AbilityType.MANA -> copy(mana = level)
    }

    companion object {
        const val MAX_CONSTRUCTION_LEVEL = 3

        fun xpForLevel(level: Int): Int = 50 * level * (level - 1)
    }
}
