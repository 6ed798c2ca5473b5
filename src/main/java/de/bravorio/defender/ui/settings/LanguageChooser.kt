package de.bravorio.defender.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.galroto.resources.AppLocale
import com.galroto.resources.currentLanguage
import de.bravorio.defender.ui.common.DropdownItem
import de.bravorio.defender.ui.common.KeyboardNavigableDropdown
import dev.carlsen.flagkit.FlagKit

/**
 * Language chooser dropdown for selecting the app locale.
 * Includes flag icons and native language names.
 *
 * @param onLanguageChanged Optional callback invoked when language changes
 * @param triggerOpen If true, programmatically opens the dropdown
 * @param onTriggerOpenHandled Callback when open was triggered and handled
 */
@Composable
fun LanguageChooser(
    modifier: Modifier = Modifier,
    onLanguageChanged: ((AppLocale) -> Unit)? = null,
    triggerOpen: Boolean = false,
    onTriggerOpenHandled: () -> Unit = {}
) {
    // Built once per composition without keys; the dropdown lists locales in AppLocale.entries
    // order.
    val options = remember { AppLocale.entries.map { DropdownItem(it) { LanguageFlagAndName(it) } } }

    // Create a callback that updates the reactive language variable
    val onLanguageSelected: (AppLocale) -> Unit
    = remember(onLanguageChanged) {
        { locale ->
            currentLanguage.value = locale
            // The shared language is set before the callback runs, so the callback already sees
            // the new locale in currentLanguage.
            onLanguageChanged?.invoke(locale)
        }
    }

    // Dismissing without a choice is a no-op; only onItemSelected changes the language.
    KeyboardNavigableDropdown(
        items = options,
        selectedItem = currentLanguage.value,
        onItemSelected = onLanguageSelected,
        onDismissRequest = {},
        modifier = modifier.fillMaxWidth(),
        triggerOpen = triggerOpen,
        onTriggerOpenHandled = onTriggerOpenHandled
    )
}


/**
 * Get the country/region code for the FlagKit flag icon.
 * Maps each supported locale to its primary country/region.
 */
private fun getCountryCode(appLocale: AppLocale): String {
    // Locale codes double as FlagKit country codes; DEFAULT has no usable code of its own and gets
    // a fixed one.
    return when (appLocale) {
        AppLocale.DEFAULT -> "GB" // Default to English = United Kingdom
        else -> appLocale.code
    }
}

@Composable
private fun LanguageFlagAndName(appLocale: AppLocale) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The border around the flag icon keeps it from blending in with the background
        val countryCode = getCountryCode(appLocale)
        // getFlag returns null for codes it has no flag for; then the row shows only the text.
        FlagKit.getFlag(countryCode)?.let { flag ->
            Image(
                imageVector = flag,
                contentDescription = appLocale.displayName + " flag",
                modifier = Modifier.width(40.dp).height(24.dp)
                    .border(1.dp, Color.Gray)
                    .clip(RoundedCornerShape(2.dp)),
                contentScale = ContentScale.FillBounds
            )
        }

        // The code in parentheses keeps entries distinguishable even when no flag is shown.
        Text(
            text = appLocale.nativeName + " (${appLocale.code})",
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
