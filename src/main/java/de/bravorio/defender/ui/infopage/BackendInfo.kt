/*
 * Builds a Compose info page that shows a centered title above a scrollable list of four
 * heading-and-body text blocks from generated string resources, ending with the feedback form.
 * BackendInfo lays out the page and calls BackendInfoSection once for each block. The helper
 * styles each heading and body and closes the block with a divider. Scroll state comes from the
 * caller or from a remembered default.
 */
package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.ui.feedback.FeedbackFormContent

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.backend_info_account_body
import norbenor.composeapp.generated.resources.backend_info_account_heading
import norbenor.composeapp.generated.resources.backend_info_account_how_body
import norbenor.composeapp.generated.resources.backend_info_account_how_heading
import norbenor.composeapp.generated.resources.backend_info_feedback_body
import norbenor.composeapp.generated.resources.backend_info_feedback_heading
import norbenor.composeapp.generated.resources.backend_info_logging_body
import norbenor.composeapp.generated.resources.backend_info_logging_heading
import norbenor.composeapp.generated.resources.backend_info_title

/**
 * Info page section explaining the backend (error logging, the player account
 * and the feedback form), followed by the feedback form itself.
 *
 * The sections below the title scroll with [scrollState].
 */
@Composable
fun BackendInfo(scrollState: ScrollState = rememberScrollState()) {
    // Wrapping the whole page lets the user select and copy any text inside it, including text in
    // the feedback form.
    SelectionContainer {
        // This outer column does not scroll, so the title stays fixed while only the inner column
        // moves.
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The bottom padding keeps a 16dp gap between the title and the first section heading.
            Text(
                text = stringResource(Res.string.backend_info_title),
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge
            )
            // Spacing of 16dp applies between every child here: the four sections, the form and
            // the trailing spacer.
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The order of these calls sets the reading order: logging, account, how the
                // account works, then feedback.
                BackendInfoSection(
                    stringResource(Res.string.backend_info_logging_heading),
                    stringResource(Res.string.backend_info_logging_body)
                )
                BackendInfoSection(
                    stringResource(Res.string.backend_info_account_heading),
                    stringResource(Res.string.backend_info_account_body)
                )
                BackendInfoSection(
                    stringResource(Res.string.backend_info_account_how_heading),
                    stringResource(Res.string.backend_info_account_how_body)
                )
                BackendInfoSection(
                    stringResource(Res.string.backend_info_feedback_heading),
                    stringResource(Res.string.backend_info_feedback_body)
                )

                // The feedback submission form.
                FeedbackFormContent()

                // Together with the 16dp spacing before it, this leaves 24dp (16 + 8) below the
                // form at the end of the scroll.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

/**
 * The helper takes strings that are already resolved, so the caller does the resource lookups and
 * the helper only handles styling.
 */
@Composable
private fun BackendInfoSection(heading: String, body: String) {
    // Within a section, the heading, body and divider are spaced 8dp apart.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = heading,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = body,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyMedium
        )
        // The last section's divider also separates the info text from the feedback form below it.
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    }
}
