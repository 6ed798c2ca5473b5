package de.bravorio.defender.editor

/**
 * Types of tiles in the editor.
 */
enum class TileType {
    /**
     * Declaration order fixes ordinal() and values() order; reordering changes both.
     */
    PATH,
    BUILD_AREA,
    NO_PLAY,
    SPAWN_POINT,
    TARGET,
    RIVER,
}
