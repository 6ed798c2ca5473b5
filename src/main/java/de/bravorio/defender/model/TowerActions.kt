package de.bravorio.defender.model

/** What a selected mine is about to do: dig for valuables, or build a trap on a path tile. */
enum class MineAction {
    DIG,
    BUILD_TRAP,
}

/** What a selected wizard tower of level 10 or more is about to do. */
enum class WizardAction {
    PLACE_MAGICAL_TRAP,
    GENERATE_MANA,
}

/** What a selected spear or spike tower is about to do on a tile beside it. */
enum class BarricadeAction {
    BUILD_BARRICADE,
}
