package de.bravorio.defender.model

/**
 * What a mine's dig turns up, with its chance in percent and the coins it pays. A [DRAGON] wakes
 * up, destroys the mine and leaves a Dragon's Lair.
 */
enum class DigOutcome(val chance: Int, val reward: Int) {
    NOTHING(40, 0),
    BRASS(25, 5),
    SILVER(15, 10),
    GOLD(10, 20),
    GEMS(6, 40),
    DIAMOND(2, 100),
    DRAGON(2, 0),
}
