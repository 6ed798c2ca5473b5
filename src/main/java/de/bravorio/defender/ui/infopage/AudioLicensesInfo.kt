/*
 * Renders a scrollable info page that credits the game's audio assets. AudioLicensesInfo puts a
 * centred headline above a scrolling column of titled sections built by AudioSection, each filled
 * with AudioItem cards, and ends with an attribution note. The caller may pass its own ScrollState
 * to keep or observe the scroll position outside this page; otherwise one is remembered here.
 * AudioItem reads the platform URI handler during composition and uses it only in the license
 * line's click handler, which exists only when a license URL is given.
 */
package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.audio_attribution_note
import norbenor.composeapp.generated.resources.audio_background_music_title
import norbenor.composeapp.generated.resources.audio_file_label
import norbenor.composeapp.generated.resources.audio_license_label
import norbenor.composeapp.generated.resources.audio_licenses_title
import norbenor.composeapp.generated.resources.audio_source_label
import norbenor.composeapp.generated.resources.audio_sound_effects_title

/**
 * Audio licenses and attribution information.
 *
 * Lists all audio assets used in the game, their sources, and licenses.
 */
@Composable
fun AudioLicensesInfo(scrollState: ScrollState = rememberScrollState()) {
    // Wrapping the whole page lets the user select and copy any text, including file names and
    // source addresses, which appear only as plain text.
    SelectionContainer {
        // The outer column holds the headline outside the scrolling area, so only the inner column
        // moves.
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Title
            Text(
                text = stringResource(Res.string.audio_licenses_title),
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge
            )

            // Because only this column scrolls, the headline stays at the top while the sections
            // and note scroll beneath it; using the passed-in ScrollState keeps the same position
            // across recompositions.
            Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {

                // BACKGROUND MUSIC SECTION
                AudioSection(
                    title = stringResource(Res.string.audio_background_music_title),
                    content = {
                        AudioItem(
                            name = "Bravorio's Awakening",
                            file = "egrils_realm_by_jane_roe.mp3",
                            source = "https://opengameart.org/content/egrils-realm-by-jane-roe",
                            license = "CC-BY-SA 4.0",
                            licenseUrl = "https://www.gnu.org/licenses/gpl.html"
                        )
                    }
                )

                // Sections are 24dp apart; before the note there is only a 16dp spacer, but the
                // note's own 16dp vertical padding makes the gap above its text 32dp.
                Spacer(modifier = Modifier.height(24.dp))

                // SOUND EFFECTS SECTION
                AudioSection(
                    title = stringResource(Res.string.audio_sound_effects_title),
                    content = {
                    }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Attribution note
                Text(
                    text = stringResource(Res.string.audio_attribution_note),
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )

            }
        }
    }
}

/**
 * Section header with content
 */
@Composable
private fun AudioSection(
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    // The content lambda runs with ColumnScope as its receiver, so whatever it emits stacks
    // vertically under the title and may use column-only modifiers.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Section title
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )

        // Content is drawn after the title; an empty lambda leaves just the header.
        content()
    }
}

/**
 * Individual audio item - makes only the license clickable
 */
@Composable
fun AudioItem(
    name: String,
    file: String,
    source: String,
    license: String,
    licenseUrl: String? = null
) {
    // Composition locals can only be read while composing, so the handler is captured here and
    // then used later inside the click lambda.
    val uriHandler = LocalUriHandler.current

    // The card's surfaceVariant background is the reason the text inside uses onSurface and
    // onSurfaceVariant colours.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp)
        ) {
            // The display name comes first in bold; the file and source lines below it are smaller
            // and muted.
            Text(
                text = name,
                modifier = Modifier.padding(bottom = 4.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )

            // The file name is passed as a format argument and inserted into the label's
            // placeholder rather than joined to it by concatenation.
            Text(
                text = stringResource(Res.string.audio_file_label, file),
                modifier = Modifier.padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )

            // The source is shown as text only and has no click handler, so it can be reached only
            // by copying it through the selection container.
            Text(
                text = stringResource(Res.string.audio_source_label, source),
                modifier = Modifier.padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )

            // Only clickable element - the license info
            if (licenseUrl != null) {
                // Underlining plus the primary colour marks this as the card's single link; a tap
                // passes licenseUrl to the platform URI handler.
                Text(
                    text = stringResource(Res.string.audio_license_label, license),
                    modifier = Modifier.clickable { uriHandler.openUri(licenseUrl) },
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall.copy(
                        textDecoration = TextDecoration.Underline
                    )
                )
            } else {
                // With no URL the same label and colour are used, but without the underline or
                // click handler, so it does not look tappable.
                Text(
                    text = stringResource(Res.string.audio_license_label, license),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
