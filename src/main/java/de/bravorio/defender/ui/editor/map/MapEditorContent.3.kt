package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.ui.MapImageProvider
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ── Map save flow ────────────────────────────────────────────────────────────

/**
 * Handles the save flow for an edited map:
 * 1. Initialises the generation dialog (title, target path, step).
 * 2. Saves the map in the background.
 * 3. Regenerates and compresses the map image if the save result asks for it.
 * 4. Marks the save as successful, refreshes the map list and shows the saved image.
 */
private fun handleSave(
    scope: CoroutineScope,
    generatorMapName: MutableState<String>,
    generatorTargetPath: MutableState<String>,
    showGeneratorDialog: MutableState<Boolean>,
    showGenerationPreview: MutableState<Boolean>,
    isGeneratorRunning: MutableState<Boolean>,
    generatorSuccess: MutableState<Boolean?>,
    generatorError: MutableState<String?>,
    generatedImagePainter: MutableState<Painter?>,
    imageWasRegenerated: MutableState<Boolean>,
    generationStep: MutableState<String>,
    compressedSizeKb: MutableState<Long>,
    editorMaps: MutableState<List<EditorMap>>,
    selectedMap: MutableState<EditorMap?>,
    mapToSave: EditorMap,
    oldId: String? = null,
) {
    // Every dialog field is reset before the coroutine starts, so nothing from an earlier save
    // shows while this one runs.
    setGeneratorMapName(generatorMapName,mapToSave.name)
    setGeneratorTargetPath(generatorTargetPath, targetPath(mapToSave))
    setShowGenerationDialog(showGeneratorDialog, true)
    setShowPreview(showGenerationPreview, false)
    setGenerationRunning(isGeneratorRunning, true)
    setGenerationSuccess(generatorSuccess, null)
    setGenerationError(generatorError, null)
    setGeneratedPainter(generatedImagePainter, null)
    // Starts true and is cleared only when the save reports no regeneration is needed, so a failed
    // save leaves it true.
    setImageWasRegenerated(imageWasRegenerated, true)
    setGenerationStep(generationStep, "")
    setCompressedSizeKb(compressedSizeKb, 0L)

    scope.launch {
        try {
            // Phase 1: persist map data
            val saveResult = withContext(Dispatchers.Default) {
                saveMapToStorage(mapToSave, oldId)
            }

            // Phase 2: regenerate image asynchronously if needed
            if (saveResult.imageNeedsRegeneration) {
                setGenerationStep( generationStep, "generating")
                val rendered = withContext(Dispatchers.Default) { regenerateImage(saveResult) }
                setGenerationStep(generationStep, "compressing")
                val compressed = withContext(Dispatchers.Default) {
                    compressedSize(saveResult, rendered.first, rendered.second, rendered.third)
                }
                // Integer division truncates: 1536 bytes gives 1 KB, and anything under 1024 bytes
                // gives 0. A zero or negative size is also shown as 0.
                setCompressedSizeKb(compressedSizeKb, if (compressed > 0L) compressed / 1024L else 0L)
            } else {
                setImageWasRegenerated(imageWasRegenerated, false)
            }
            setGenerationStep(generationStep, "")

        // Success is set before the list refresh and image load; if either throws, the catch sets
        // it back to false.
        setGenerationSuccess(generatorSuccess, true)

            // Refresh the map list and close the editor
            editorMaps.value = allMapsForEditor()
            // Runs only after the map list is reloaded, so the editor closes onto a list that
            // already holds the saved map.
            setEditingMap(selectedMap, null)

            // Load and update image preview
            val imageBytes = MapImageProvider.loadMapImageBytes(mapToSave.id)
            // If no image bytes are found, the painter is set to null and no preview is shown.
            val imageBitmap = imageBytes?.let { MapImageProvider.decodeImageBitmap(it) }
            setGeneratedPainter(generatedImagePainter, imageBitmap?.let { BitmapPainter(it) })
        } catch (e: Exception) {
            setGenerationSuccess(generatorSuccess, false)
            // The exception message may be null, which leaves the error unset.
            setGenerationError(generatorError, e.message)
        } finally {
            // Runs on success and failure alike, so the dialog never stays in the running state.
            setGenerationRunning(isGeneratorRunning, false)
            setGenerationStep(generationStep, "")
        }
    }
}

/**
 * Called when an edited map is saved; runs the save flow in [handleSave].
 */
private fun onMapSaved(
    scope: CoroutineScope,
    generatorMapName: MutableState<String>,
    generatorTargetPath: MutableState<String>,
    showGeneratorDialog: MutableState<Boolean>,
    showGenerationPreview: MutableState<Boolean>,
    isGeneratorRunning: MutableState<Boolean>,
    generatorSuccess: MutableState<Boolean?>,
    generatorError: MutableState<String?>,
    generatedImagePainter: MutableState<Painter?>,
    imageWasRegenerated: MutableState<Boolean>,
    generationStep: MutableState<String>,
    compressedSizeKb: MutableState<Long>,
    editorMaps: MutableState<List<EditorMap>>,
    selectedMap: MutableState<EditorMap?>,
    updatedMap: EditorMap,
    oldId: String?,
) {
    handleSave(
        scope = scope,
        generatorMapName = generatorMapName,
        generatorTargetPath = generatorTargetPath,
        showGeneratorDialog = showGeneratorDialog,
        showGenerationPreview = showGenerationPreview,
        isGeneratorRunning = isGeneratorRunning,
        generatorSuccess = generatorSuccess,
        generatorError = generatorError,
        generatedImagePainter = generatedImagePainter,
        imageWasRegenerated = imageWasRegenerated,
        generationStep = generationStep,
        compressedSizeKb = compressedSizeKb,
        editorMaps = editorMaps,
        selectedMap = selectedMap,
        mapToSave = updatedMap,
        oldId = oldId,
    )
}

/** Fills the map grid with the editor maps followed by the remote-only maps. */
private fun LazyGridScope.remoteMapsGrid(
    editorMaps: MutableState<List<EditorMap>>,
    remoteOnlyMaps: List<EditorMap>,
    selectedMapId: MutableState<String?>,
    editingMap: MutableState<EditorMap?>,
    downloadingMapId: String?,
    onDownloadMap: (EditorMap) -> Unit,
) {
    // Local editor maps always come before remote-only maps in the grid.
    items(editorMaps.value) { map ->
        MapCard(
            map = map,
            isSelected = selectedMapId.value == map.id,
            onClick = { selectedMapId.value = map.id },
            targetPath = targetPath(map),
            onEdit = { setEditingMap(editingMap, map) },
        )
    }
    items(remoteOnlyMaps) { map ->
        RemoteMapCard(
            map = map,
            isDownloading = downloadingMapId == map.id,
            onDownload = { onDownloadMap( map ) },
        )
    }
}

// ── Map creation ─────────────────────────────────────────────────────────────

/** Creates a new map from the create dialog input and saves it in the background. */
private fun createMap(
    scope: CoroutineScope,
    showCreateDialog: MutableState<Boolean>,
    showCreatingMapDialog: MutableState<Boolean>,
    creatingMapError: MutableState<String?>,
    editorMaps: MutableState<List<EditorMap>>,
    selectedMap: MutableState<EditorMap?>,
    name: String,
    cols: Int,
    rows: Int,
    author: String,
) {
    // Spaces become underscores before other characters are dropped, and runs of underscores are
    // then collapsed. For example, " Dark  Forest! " becomes "map_dark_forest". A name with
    // nothing left after cleanup gets a random suffix from 10000 to 99998.
    val id = name.trim().lowercase()
        .replace(" ", "_")
        .replace(Regex("[^a-z0-9_]"), "")
        .replace(Regex("_+"), "_")
        .let { s -> if (s.isNotEmpty()) "map_$s" else "map_custom_${Random.nextInt(10000, 99999)}" }
    val newMap = EditorMap(
        id = id,
        name = name,
        width = cols,
        height = rows,
        tiles = emptyMap(),
        author = author
    )
    setShowCreateDialog(showCreateDialog, false)
    // The dialog state changes before the save is launched, so the progress dialog is visible
    // while saving.
    setShowCreatingMapDialog(showCreatingMapDialog, true)
    setCreatingMapError(creatingMapError, null)

    scope.launch {
        saveNewMap(editorMaps, newMap, showCreatingMapDialog, selectedMap, creatingMapError)
    }
}
