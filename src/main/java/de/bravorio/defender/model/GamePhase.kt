/*
 * Enumerates the three phases the game can be in.
 */
package de.bravorio.defender.model

enum class GamePhase {
    INITIAL_BUILDING,
    PLAYER_TURN,
    ENEMY_TURN
}
