/*
 * Enumerates the kinds of message that a GameMessage can carry.
 */
package de.bravorio.defender.model

enum class GameMessageType {
    TARGET_TAKEN,
    GATE_DESTROYED,
    EWHAD_ENTERS,
    EWHAD_RETREATS,
    EWHAD_DEFEATED,
    STORY_INTRO
}
