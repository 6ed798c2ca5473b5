/*
 * Pairs a map background painter with whether it is still loading.
 */
package de.bravorio.defender.ui

import androidx.compose.ui.graphics.painter.Painter

data class MapImageState(
    val painter: Painter?,
    val isLoading: Boolean
)
