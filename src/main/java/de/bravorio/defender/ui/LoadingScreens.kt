/*
 * Draws the two screens shown instead of the game before it can start: a progress view while the
 * data loads, and an error view that lists the categories of official data that are missing.
 */
package de.bravorio.defender.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import de.bravorio.defender.editor.MissingRepositoryDataException
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.error_missing_repository_data_categories
import norbenor.composeapp.generated.resources.error_missing_repository_data_message
import norbenor.composeapp.generated.resources.error_missing_repository_data_reinstall
import norbenor.composeapp.generated.resources.error_missing_repository_data_title
import norbenor.composeapp.generated.resources.loading_data

/** Shown while the game data loads: how many files of how many, and the current one. */
@Composable
fun LoadingScreen(progress: LoadingProgress?) {
    // Both screens use the same centered column with 12 dp gaps, so switching from loading to the
    // error view keeps the layout steady.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(Res.string.loading_data), style = MaterialTheme.typography.headlineSmall)
        // A total of zero or less would make the fraction divide by zero, so that case and a null
        // progress both fall back to the spinner, which shows no amount.
        if (progress != null && progress.total > 0) {
            // The fraction is loaded divided by total; for example, 3 loaded of 12 fills a quarter
            // of the 320 dp bar.
            LinearProgressIndicator(progress = { progress.loaded.toFloat() / progress.total }, modifier = Modifier.width(320.dp))
            // Shows the counts, such as "3 / 12", and then the current file; a null file adds
            // nothing after the counts.
            Text("${progress.loaded} / ${progress.total}  ${progress.currentFile.orEmpty()}", style = MaterialTheme.typography.bodySmall)
        } else {
            CircularProgressIndicator()
        }
    }
}

/** Shown instead of the game when official game data is missing. */
@Composable
fun MissingGameDataScreen(error: MissingRepositoryDataException) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        Text(
            stringResource(Res.string.error_missing_repository_data_title),
            style = MaterialTheme.typography.headlineMedium,
            color = MaterialTheme.colorScheme.error,
        )
        Text(stringResource(Res.string.error_missing_repository_data_message), textAlign = TextAlign.Center)
        Text(stringResource(Res.string.error_missing_repository_data_categories), style = MaterialTheme.typography.titleSmall)
        // Each missing category gets its own bullet line, in list order; an empty list leaves only
        // the heading above it.
        error.missingCategories.forEach { Text("• $it") }
        Text(stringResource(Res.string.error_missing_repository_data_reinstall), textAlign = TextAlign.Center)
    }
}
