package de.bravorio.defender.model

/** The abilities a player spends ability points on, one level per point. */
enum class AbilityType {
    HEALTH,
    TREASURY,
    INCOME,
    CONSTRUCTION,
    MANA,
}
