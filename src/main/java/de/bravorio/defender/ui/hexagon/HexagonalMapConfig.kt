package de.bravorio.defender.ui.hexagon

/**
 * Configuration for hexagonal map behavior
 */
data class HexagonalMapConfig(
    val hexSize: Float = 40f,
    val enableKeyboardNavigation: Boolean = true,
    val enablePanNavigation: Boolean = true,
    val enableBrushMode: Boolean = false,
    val enableZoomMode: Boolean = true, // Control zoom mode
    val keyboardPanSpeed: Float = 30f,
    val panUpBinding: String = "W",
    val panDownBinding: String = "S",
    val panLeftBinding: String = "A",
    val panRightBinding: String = "D",
    val dragPanSensitivity: Float = 30f,
    val minScale: Float = 0.5f,
    val maxScale: Float = 3.0f,
    val zoomDelta: Float = 0.1f
)
