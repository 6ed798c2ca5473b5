package de.bravorio.defender.ui.gameplay

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Info message about a tower, with an icon, a color and optional extra content.
 */
private data class TowerInfoMessage(
    val title: String,
    val message: String,
    val icon: @Composable () -> Unit,
    val color: Color,
    val extraContent: (@Composable () -> Unit)? = null
)
