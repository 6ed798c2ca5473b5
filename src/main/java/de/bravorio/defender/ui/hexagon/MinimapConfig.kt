package de.bravorio.defender.ui.hexagon

import androidx.compose.ui.graphics.Color

/** What a minimap draws, its colours, and its size in dp for the viewport marker. */
data class MinimapConfig(
    val showSpawnPoints: Boolean = true,
    val showTarget: Boolean = true,
    val showTowers: Boolean = true,
    val showEnemies: Boolean = true,
    val showViewport: Boolean = false,
    val backgroundColor: Color = Color.Transparent,
    val borderColor: Color = Color.Gray,
    val minimapSizeDp: Float = 150f,
)
