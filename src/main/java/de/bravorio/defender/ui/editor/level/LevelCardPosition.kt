package de.bravorio.defender.ui.editor.level

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/**
 * Position and size of a level card.
 *
 * @property levelId The unique identifier of the level this card represents.
 * @property center The center of the card.
 * @property size The width and height of the card.
 */
data class LevelCardPosition(
    val levelId: String,
    val center: Offset,
    val size: IntSize
)
