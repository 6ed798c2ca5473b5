package de.bravorio.defender.ui.gameplay.defenderButtons

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import de.bravorio.defender.ui.icon.ExplosionIcon
import de.bravorio.defender.ui.icon.LightningIcon

/**
 * Each icon lambda is created once here and reused, so every caller shares that instance.
 */
object `ComposableSingletons$DefenderButtonsKt` {
    internal val `lambda$1761236773`: @Composable
    (Dp) -> Unit = { size ->
        ExplosionIcon(size = size)
    }

    internal val `lambda$1363171932`: @Composable
    (Dp) -> Unit = { size ->
        LightningIcon(size = size)
    }
}
