package de.bravorio.defender.model

/**
 * The towers and special buildings a player can place, with their level-1 stats. [buildTime] is
 * in turns; [minRange] is the closest distance the tower can hit.
 */
enum class DefenderType(
    val displayName: String,
    val baseCost: Int,
    val attackType: AttackType,
    val baseDamage: Int,
    val baseRange: Int,
    val minRange: Int,
    val actionsPerTurn: Int,
    val buildTime: Int,
) {
    SPIKE_TOWER("Spike Tower", 10, AttackType.MELEE, 5, 1, 0, 1, 1),
    SPEAR_TOWER("Spear Tower", 15, AttackType.RANGED, 8, 2, 0, 1, 1),
    BOW_TOWER("Bow Tower", 20, AttackType.RANGED, 10, 3, 0, 1, 1),
    WIZARD_TOWER("Wizard Tower", 40, AttackType.AREA, 15, 3, 0, 1, 2),
    ALCHEMY_TOWER("Alchemy Tower", 30, AttackType.LASTING, 6, 2, 0, 1, 1),
    BALLISTA_TOWER("Ballista Tower", 50, AttackType.RANGED, 30, 5, 3, 1, 2),
    DWARVEN_MINE("Dwarven Mine", 40, AttackType.NONE, 0, 1, 0, 1, 1),
    DRAGONS_LAIR("Dragon's Lair", 100, AttackType.NONE, 0, 0, 0, 0, 1);

    /** Damage at tower [level]: each level adds half the base damage. */
    fun damageAt(level: Int): Int = baseDamage + (level - 1) * baseDamage / 2

    /** Reach at tower [level]: melee stays beside the tower, the others gain a tile every 5 levels. */
    fun rangeAt(level: Int): Int = if (attackType == AttackType.MELEE) baseRange else baseRange + (level - 1) / 5

    /** Actions per turn at tower [level]: one more every 10 levels. */
    fun actionsAt(level: Int): Int = if (actionsPerTurn == 0) 0 else actionsPerTurn + (level - 1) / 10

    /** The price of the upgrade from [level] to the next. */
    fun upgradeCost(level: Int): Int = maxOf(5, baseCost * level / 2)
}
