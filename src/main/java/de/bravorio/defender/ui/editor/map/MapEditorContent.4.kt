package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.action_ok
import norbenor.composeapp.generated.resources.creating_map_error
import norbenor.composeapp.generated.resources.creating_map_info
import norbenor.composeapp.generated.resources.error_unknown
import norbenor.composeapp.generated.resources.map_image_generation_title
import norbenor.composeapp.generated.resources.map_image_show

// ─── Creating map dialog ─────────────────────────────────────────────────────

/** Confirm button of the creating-map dialog; only shown once creation has failed. */
@Composable
private fun CreatingMapDialogButton(
    isError: Boolean,
    showCreatingMapDialog: MutableState<Boolean>,
) {
    // Without an error there is no button, so the dialog cannot be dismissed from here while
    // creation is still running.
    if (isError) {
        // Only the visibility flag is cleared. The stored error message stays as it was.
        TextButton(onClick = { showCreatingMapDialog.value = false }) {
            Text(stringResource(Res.string.action_ok))
        }
    }
}

/** Body of the creating-map dialog: a spinner while running, the error message on failure. */
@Composable
private fun CreatingMapDialogBody(
    isError: Boolean,
    creatingMapError: MutableState<String?>,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isError) {
            // A null error message falls back to the generic unknown-error text.
            val errorUnknown = stringResource(Res.string.error_unknown)
            Text(
                text = stringResource(
                    Res.string.creating_map_error,
                    creatingMapError.value ?: errorUnknown,
                )
            )
        } else {
            CircularProgressIndicator()
            Text(text = stringResource(Res.string.creating_map_info))
        }
    }
}

// ─── Generation dialog ───────────────────────────────────────────────────────

/**
 * Buttons of the image generation dialog. "Show image" is enabled only when generation
 * has finished successfully and a painter is available; the second button closes the dialog.
 */
@Composable
private fun GenerationButtons(
    generationRunning: MutableState<Boolean>,
    generationSuccess: MutableState<Boolean?>,
    generatedPainter: MutableState<Painter?>,
    showPreview: MutableState<Boolean>,
    showGenerationDialog: MutableState<Boolean>,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        val isRunning = generationRunning.value
        // The running flag is checked as well because success and painter may still hold a
        // previous result while a new generation runs. Null success means not yet known, and it
        // disables the button just like false.
        val painterReady = !isRunning
                && generationSuccess.value == true
                && generatedPainter.value != null
        TextButton(
            onClick = { showPreview.value = true },
            enabled = painterReady,
        ) {
            Text(stringResource(Res.string.map_image_show))
        }
        // This is allowed even while generation runs. It only hides the dialog and leaves the
        // generation state and painter untouched.
        TextButton(
            onClick = { showGenerationDialog.value = false },
        ) {
            Text(stringResource(Res.string.action_ok))
        }
    }
}

/** Title of the image generation dialog, naming the map. */
@Composable
private fun GeneratorTitle(generatorMapName: MutableState<String>) {
    Text(text = stringResource(
            Res.string.map_image_generation_title,
            generatorMapName.value)
    )
}
