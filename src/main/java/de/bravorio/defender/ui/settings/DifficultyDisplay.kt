package de.bravorio.defender.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galroto.resources.resolveString
import com.galroto.resources.currentLanguage
import com.galroto.resources.stringResource
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.difficulty

/** The chosen difficulty's name, after a "Difficulty:" label when [showLabel] is set. */
@Composable
fun DifficultyDisplay(showLabel: Boolean) {
    val name = resolveString("difficulty_${AppSettings.difficulty.value.name.lowercase()}", currentLanguage.value)
    Text(if (showLabel) "${stringResource(Res.string.difficulty)}: $name" else name, style = MaterialTheme.typography.labelLarge)
}

/** A shortcut as the buttons' hints show it, e.g. "Ctrl+Enter"; arrow keys as arrows. */
fun formatShortcutBindingForDisplay(binding: ShortcutBinding): String {
    val key = when (binding.keyToken) {
        "Left" -> "\u2190"
        "Up" -> "\u2191"
        "Right" -> "\u2192"
        "Down" -> "\u2193"
        else -> binding.keyToken
    }
    return listOfNotNull(
        "Ctrl".takeIf { binding.ctrl }, "Alt".takeIf { binding.alt }, "Shift".takeIf { binding.shift }, "Meta".takeIf { binding.meta }, key,
    ).joinToString("+")
}
