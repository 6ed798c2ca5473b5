package de.bravorio.defender.ui.icon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

// Small status and resource icons: filled Material icons in colours of their own, or a plain shape.

@Composable
fun MoneyIcon(size: Dp) = Icon(Icons.Filled.MonetizationOn, contentDescription = null, modifier = Modifier.size(size), tint = Color(0xFFFFC107))

@Composable
fun HeartIcon(size: Dp) = Icon(Icons.Filled.Favorite, contentDescription = null, modifier = Modifier.size(size), tint = Color(0xFFE53935))

@Composable
fun LockIcon(size: Dp) = Icon(Icons.Filled.Lock, contentDescription = null, modifier = Modifier.size(size), tint = Color(0xFF424242))

@Composable
fun CheckmarkIcon(size: Dp, tint: Color = Color(0xFF2E7D32)) =
    Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(size), tint = tint)

/** A plain sword: a silver blade across the icon with a gold guard. */
@Composable
fun SwordIcon(size: Dp) {
    Canvas(Modifier.size(size)) {
        val s = this.size.minDimension
        drawLine(Color(0xFFCFD8DC), Offset(s * 0.15f, s * 0.85f), Offset(s * 0.9f, s * 0.1f), strokeWidth = s * 0.14f, cap = StrokeCap.Round)
        drawLine(Color(0xFFFFB300), Offset(s * 0.15f, s * 0.55f), Offset(s * 0.45f, s * 0.85f), strokeWidth = s * 0.14f, cap = StrokeCap.Round)
    }
}
