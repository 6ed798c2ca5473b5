/*
 * Holds two icon-drawing composable lambdas as object fields, each taking a size in Dp: an
 * explosion icon for damage and a lightning icon for actions.
 */
package de.bravorio.defender.ui.gameplay.defenderButtons

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import de.bravorio.defender.ui.icon.ExplosionIcon
import de.bravorio.defender.ui.icon.LightningIcon

object `ComposableSingletons$DefenderButtonsKt` {
    internal val damageIcon: @Composable
    (Dp) -> Unit = { size ->
        ExplosionIcon(size = size)
    }

    internal val actionsIcon: @Composable
    (Dp) -> Unit = { size ->
        LightningIcon(size = size)
    }
}
