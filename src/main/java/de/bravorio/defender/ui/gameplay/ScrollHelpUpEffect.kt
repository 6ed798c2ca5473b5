package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.ScrollState

/**
 * Scrolls the help dialog content up by 150px (not below 0).
 */
suspend fun ScrollHelpUpEffect(helpScrollState: ScrollState) {
    // Example: from 100 the target is -50, coerced to 0, the top.
    helpScrollState.animateScrollTo((helpScrollState.value - 150).coerceAtLeast(0))
}
