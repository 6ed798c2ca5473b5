package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.ScrollState

/**
 * Scrolls the help dialog content down by 150px.
 */
suspend fun ScrollHelpDownEffect(helpScrollState: ScrollState) {
    // Example: at 400 the target is 550; this suspends until the animation ends.
    helpScrollState.animateScrollTo(helpScrollState.value + 150)
}
