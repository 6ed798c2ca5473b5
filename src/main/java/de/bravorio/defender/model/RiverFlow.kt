package de.bravorio.defender.model

/**
 * Where a river tile's water flows: one of the six hex directions, [NONE] for still water, or a
 * [MAELSTROM] that swallows what drifts into it.
 */
enum class RiverFlow {
    WEST,
    SOUTH_WEST,
    NORTH_WEST,
    EAST,
    SOUTH_EAST,
    NORTH_EAST,
    NONE,
    MAELSTROM,
}
