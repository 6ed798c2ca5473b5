// Stand-in for the Material Symbols library, which no registry here serves: draws the filled
// Material icon of the same name from material-icons-extended.
package dev.vicart.compose.material.symbols

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val cache = mutableMapOf<String, ImageVector?>()

/** The filled icon for a symbol name such as "keyboard_arrow_up", or null if there is none. */
private fun filledIcon(glyph: String): ImageVector? = cache.getOrPut(glyph) {
    val name = glyph.split('_').joinToString("") { part -> part.replaceFirstChar { it.uppercase() } }
    runCatching {
        Class.forName("androidx.compose.material.icons.filled.${name}Kt")
            .getMethod("get$name", Icons.Filled::class.java)
            .invoke(null, Icons.Filled) as ImageVector
    }.getOrNull()
}

@Composable
fun FilledSymbol(glyph: String, size: Dp = 24.dp, tint: Color = LocalContentColor.current, modifier: Modifier = Modifier) {
    val icon = filledIcon(glyph) ?: return
    Icon(icon, contentDescription = null, modifier = modifier.size(size), tint = tint)
}

@Composable
fun FilledSymbol(name: String, iconSize: Dp = 24.dp, color: Color = LocalContentColor.current) =
    FilledSymbol(glyph = name, size = iconSize, tint = color)
