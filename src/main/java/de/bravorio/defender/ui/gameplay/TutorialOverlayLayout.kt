package de.bravorio.defender.ui.gameplay

import androidx.compose.ui.unit.Dp

/**
 * Layout metrics for the tutorial overlay card.
 */
data class TutorialOverlayLayout(
    val width: Dp,
    val minHeight: Dp,
    val maxHeight: Dp,
    val compactTypography: Boolean
)
