package de.bravorio.defender.model

/**
 * The info overlays the game shows once per player: [MINE_WARNING] and [TOWER_INFO] carry the
 * id of the mine or tower they are about.
 */
enum class InfoType {
    NONE,
    MINE_WARNING,
    TOWER_INFO,
    GREEN_WITCH_INFO,
    RED_WITCH_INFO,
    ONE_HP_WARNING,
}
