/*
 * Fills holdProgress in equal steps while the press lasts, then resets it and calls onDiscard; a
 * release at any check resets progress and returns without discarding.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

internal suspend fun holdToDiscard(
    progressSteps: Int,
    holdDurationMs: Long,
    isPressedProvider: () -> Boolean,
    holdProgress: MutableFloatState,
    onDiscard: () -> Unit,
) {
    if (!isPressedProvider()) {
        holdProgress.value = 0f
        return
    }

    holdProgress.value = 0f
    repeat(progressSteps) { step ->
        delay(holdDurationMs / progressSteps)
        if (!isPressedProvider()) {
            holdProgress.value = 0f
            return
        }
        // With 4 steps, progress goes 0.25, 0.5, 0.75, 1.
        holdProgress.value = (step + 1).toFloat() / progressSteps
    }
    holdProgress.value = 0f
    onDiscard()
}
