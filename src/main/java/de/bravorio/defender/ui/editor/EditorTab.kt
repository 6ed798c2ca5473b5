package de.bravorio.defender.ui.editor

/** The tabs of the level editor, in the order of its tab row. */
enum class EditorTab { MAP_EDITOR, LEVEL_EDITOR, LEVEL_SEQUENCE, WORLD_MAP_POSITIONS }
