package de.bravorio.defender.ui.animations

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import de.bravorio.defender.model.RiverFlow

/**
 * River water flow animation using Lottie.
 *
 * Displays continuous water flow animation in the direction specified by the tile's flowDirection.
 * The animation rotates based on the flow direction to show water moving across the screen.
 *
 * @param flowDirection The flow direction of the water
 * @param flowSpeed Speed multiplier for the animation (1 = normal, 2 or more = fast)
 * @param modifier Modifier for positioning and styling
 */
@Composable
fun WaterFlowAnimation(
    flowDirection: RiverFlow,
    flowSpeed: Int = 1,
    modifier: Modifier = Modifier
) {
    // Calculate rotation angle based on flow direction
    // Assuming the base animation flows from left (0°, WEST) to right
    val rotationDegrees = when (flowDirection) {
        // The when has no else branch, so every new RiverFlow value must get a case here. Set
        // directions are 60° apart.
        RiverFlow.WEST -> 0f
        RiverFlow.SOUTH_WEST -> 300f
        RiverFlow.NORTH_WEST -> 60f
        RiverFlow.EAST -> 180f
        RiverFlow.SOUTH_EAST -> 240f
        RiverFlow.NORTH_EAST -> 120f
        // This return exits the whole composable, so these tiles draw nothing.
        RiverFlow.NONE, RiverFlow.MAELSTROM -> return // No animation for these
    }

    // Calculate animation speed multiplier
    val speed = if (flowSpeed >= 2) 2.0f else 1.0f

    // The speed is clamped, so 0 or 1 plays at 1.0, and 2, 3 or higher plays at 2.0.
    LottieAnimation(
        type = AnimationType.WATER_FLOW,
        modifier = modifier.graphicsLayer { rotationZ = rotationDegrees },
        iterations = Int.MAX_VALUE,
        speed = speed
    )
}
