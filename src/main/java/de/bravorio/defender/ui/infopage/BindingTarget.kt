/*
 * Lists the actions a binding can target, from attacking and tower selection through camera
 * panning and centering to saving and returning to the world map.
 */
package de.bravorio.defender.ui.infopage

enum class BindingTarget {
    ATTACK_SELECTED_TARGET,
    SELECT_NEXT_TOWER,
    SELECT_PREVIOUS_TOWER,
    AUTO_ATTACK_END_TURN,
    CHEAT,
    TOGGLE_ENEMY_LIST,
    END_TURN_START_BATTLE,
    SAVE_GAME,
    PAN_UP,
    PAN_DOWN,
    PAN_LEFT,
    PAN_RIGHT,
    CENTER_SELECTED_TOWER,
    CENTER_NEXT_SPAWN,
    UPGRADE_SELECTED_TOWER,
    UNDO_OR_SELL_SELECTED_TOWER,
    TOGGLE_SPELL_MENU,
    SWITCH_TO_TOWER_MODE,
    NEXT_ENEMY_TARGET,
    PREV_ENEMY_TARGET,
    BACK_TO_WORLDMAP,
}
