package de.bravorio.defender.ui.editor.map

/**
 * State for map zoom and pan controls
 */
data class MapControlState(
    val zoomLevel: Float,
    val offsetX: Float,
    val offsetY: Float
)
