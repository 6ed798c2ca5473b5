package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import de.bravorio.defender.ui.icon.CheckmarkIcon
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.map_image_compressed_size
import norbenor.composeapp.generated.resources.map_image_compressing
import norbenor.composeapp.generated.resources.map_image_generation_error
import norbenor.composeapp.generated.resources.map_image_generation_path
import norbenor.composeapp.generated.resources.map_image_generation_preview_label
import norbenor.composeapp.generated.resources.map_image_generation_running
import norbenor.composeapp.generated.resources.map_image_already_existed

// Shows the target path, progress, result and preview of the map image generation.
@Composable
private fun MapImageGenerationStatus(
    generatorTargetPath: MutableState<String>,
    generationRunning: MutableState<Boolean>,
    generationStep: MutableState<String>,
    generationSuccess: MutableState<Boolean?>,
    imageWasRegenerated: MutableState<Boolean>,
    compressedSizeKb: MutableState<Long>,
    generationError: MutableState<String?>,
    showPreview: MutableState<Boolean>,
    generatedPainter: MutableState<Painter?>
) {
    // Status branches are checked in this order: running, then success, then failure. While
    // generationRunning is true, the success and error values are ignored. When not running and
    // generationSuccess is null, only the path line is shown.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            stringResource(
                Res.string.map_image_generation_path,
                generatorTargetPath.value
            )
        )

        // Status / progress
        if (generationRunning.value) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Generation step
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // generationStep is compared as plain strings. "generating" shows a spinner.
                    // "compressing" means generation has finished, so its row switches to a
                    // checkmark. Any other value shows the label with no icon.
                    if (generationStep.value == "generating") {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            strokeWidth = 2.dp
                        )
                    } else if (generationStep.value == "compressing") {
                        CheckmarkIcon(size = 20.dp, tint = MaterialTheme.colorScheme.primary)
                    }
                    Text(stringResource(Res.string.map_image_generation_running))
                }
                // Compression step
                if (generationStep.value == "compressing") {
                    // This second row appears only during compression, under the finished
                    // generation row.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            strokeWidth = 2.dp
                        )
                        Text(stringResource(Res.string.map_image_compressing))
                    }
                }
            }
        } else if (generationSuccess.value == true) {
            // Show completion checkmarks
            if (imageWasRegenerated.value) {
                // Image was regenerated - show all checkmarks
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Generation step
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both steps are shown as done only when the image was regenerated.
                        // Otherwise a single "already existed" line replaces them.
                        CheckmarkIcon(size = 20.dp, tint = MaterialTheme.colorScheme.primary)
                        Text(
                            stringResource(Res.string.map_image_generation_running)
                        )
                    }
                    // Compression step
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CheckmarkIcon(size = 20.dp, tint = MaterialTheme.colorScheme.primary)
                        Text(
                            stringResource(Res.string.map_image_compressing)
                        )
                    }
                    // Show compressed size
                    if (compressedSizeKb.value > 0) {
                        // A size of 0 or less hides this line, so 0 acts as "no size known" rather
                        // than an empty file.
                        Text(
                            text = stringResource(
                                Res.string.map_image_compressed_size,
                                compressedSizeKb.value.toString()
                            ),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            } else {
                // Image already existed - just show one "Already existed" line
                Text(
                    stringResource(Res.string.map_image_already_existed)
                )
            }
        } else if (generationSuccess.value == false) {
            // Error
            Text(
                stringResource(
                    Res.string.map_image_generation_error,
                    generationError.value ?: ""
                )
            )
        }

        // Preview
        if (showPreview.value && generatedPainter.value != null) {
            // The preview is independent of the status branches above. It can appear next to a
            // running, failed or finished status whenever showPreview is set and a painter exists.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(Res.string.map_image_generation_preview_label)
                )
                // A smart cast cannot apply to MutableState.value, so the null check on the
                // condition above does not carry over. checkNotNull re-asserts it on this second
                // read.
                Image(
                    painter = checkNotNull(generatedPainter.value),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 240.dp)
                )
            }
        }
    }
}
