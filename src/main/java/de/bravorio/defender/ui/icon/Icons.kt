package de.bravorio.defender.ui.icon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowLeft
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Handyman
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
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

@Composable
private fun TintedIcon(image: ImageVector, size: Dp, tint: Color) =
    Icon(image, contentDescription = null, modifier = Modifier.size(size), tint = tint)

@Composable
fun HelpIcon(size: Dp) = TintedIcon(Icons.AutoMirrored.Filled.Help, size, Color(0xFF1E88E5))

@Composable
fun TriangleDownIcon(size: Dp, tint: Color) = TintedIcon(Icons.Filled.ArrowDropDown, size, tint)

@Composable
fun TriangleLeftIcon(size: Dp, tint: Color) = TintedIcon(Icons.Filled.ArrowLeft, size, tint)

@Composable
fun ReloadIcon(size: Dp) = TintedIcon(Icons.Filled.Refresh, size, Color(0xFF43A047))

@Composable
fun PentagramIcon(size: Dp, tint: Color) = TintedIcon(Icons.Filled.Star, size, tint)

@Composable
fun TimerIcon(size: Dp) = TintedIcon(Icons.Filled.Timer, size, Color(0xFFB0BEC5))

@Composable
fun TargetIcon(size: Dp) = TintedIcon(Icons.Filled.GpsFixed, size, Color(0xFF90CAF9))

@Composable
fun ExplosionIcon(size: Dp) = TintedIcon(Icons.Filled.Whatshot, size, Color(0xFFFF7043))

@Composable
fun LightningIcon(size: Dp) = TintedIcon(Icons.Filled.Bolt, size, Color(0xFFFFEB3B))

@Composable
fun HammerIcon(size: Dp) = TintedIcon(Icons.Filled.Handyman, size, Color(0xFF795548))

@Composable
fun StarIcon(size: Dp) = TintedIcon(Icons.Filled.Star, size, Color(0xFF7E57C2))

@Composable
fun ToolsIcon(size: Dp) = TintedIcon(Icons.Filled.Build, size, Color(0xFF607D8B))

@Composable
fun UnlockIcon(size: Dp) = TintedIcon(Icons.Filled.LockOpen, size, Color(0xFF2E7D32))

@Composable
fun CrossIcon(size: Dp) = TintedIcon(Icons.Filled.Close, size, Color(0xFFC62828))

@Composable
fun WarningIcon(size: Dp) = TintedIcon(Icons.Filled.Warning, size, Color(0xFFF57C00))

@Composable
fun RightArrowIcon(modifier: Modifier = Modifier, size: Dp) =
    Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null, modifier = modifier.size(size))
