/*
 * Pairs a message type with an optional name, which defaults to null.
 */
package de.bravorio.defender.model

data class GameMessage(
    val type: GameMessageType,
    val name: String? = null
)
