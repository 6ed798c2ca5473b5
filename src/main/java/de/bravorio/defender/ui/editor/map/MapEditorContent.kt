package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.iam.IamService
import de.bravorio.defender.save.CommunityFileInfo
import de.bravorio.defender.ui.editor.CreateMapDialog
import de.bravorio.defender.ui.editor.getDefaultAuthorName

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.add_map
import norbenor.composeapp.generated.resources.creating_map
import norbenor.composeapp.generated.resources.error_creating_map_file
import norbenor.composeapp.generated.resources.maps
import norbenor.composeapp.generated.resources.ok
import norbenor.composeapp.generated.resources.select_map_to_edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

/**
 * User and official maps come first and win any id clash: a community map whose id is already
 * among them is dropped, so each id appears once in the grid keys.
 */
internal fun allMapsForEditor(): List<EditorMap> {
    val userAndOfficialMaps = EditorStorage.getAllMaps()
    val communityMaps = EditorStorage.getAllCommunityMaps()
        .filter { cm -> userAndOfficialMaps.none { it.id == cm.id } }
    return userAndOfficialMaps + communityMaps
}

/**
 * Content composable for the map editor.
 * Can be embedded in other windows.
 *
 * @param remoteCommunityMaps Optional list of remote community map files from the API.
 * @param downloadingMapId ID of the map currently being downloaded (shows progress indicator).
 * @param onDownloadRemoteMap Called when the user taps a [RemoteDownloadCard] to download a map.
 */
@Composable
fun MapEditorContent(
    remoteCommunityMaps: List<CommunityFileInfo> = emptyList(),
    downloadingMapId: String? = null,
    onDownloadRemoteMap: ((CommunityFileInfo) -> Unit)? = null,
) {
    // Read once on first composition; it is reloaded only after a map is created or a download
    // finishes, so changes made elsewhere stay hidden until then.
    var maps by remember { mutableStateOf(allMapsForEditor()) }
    var selectedMapId by remember { mutableStateOf<String?>(null) }
    var editingMap by remember { mutableStateOf<EditorMap?>(null) }
    var showCreateMapDialog by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Read here so the default author offered in the create dialog follows the current sign-in
    // state.
    val iamState by IamService.state

    // --- Progression dialog state ---
    var showCreatingMapDialog by remember { mutableStateOf(false) }
    var creatingMapError by remember { mutableStateOf<String?>(null) }

    // --- Image generation dialog state ---
    var showGenerationDialog by remember { mutableStateOf(false) }
    var generationRunning by remember { mutableStateOf(false) }
    var generationSuccess by remember { mutableStateOf<Boolean?>(null) }
    var generationError by remember { mutableStateOf<String?>(null) }
    var generatedPainter by remember { mutableStateOf<Painter?>(null) }
    var showPreview by remember { mutableStateOf(false) }
    var generatorMapName by remember { mutableStateOf("") }
    var generatorTargetPath by remember { mutableStateOf("") }
    var imageWasRegenerated by remember { mutableStateOf(true) }
    var generationStatus by remember { mutableStateOf("") }
    var compressedSizeKb by remember { mutableStateOf(0L) }

    // IDs of community maps that are already saved locally
    val localCommunityMapIds = remember(maps) {
        maps.filter { it.isCommunity() }.map { it.id }.toSet()
    }

    // Remote community maps not yet saved locally
    val remoteOnlyMaps = remember(remoteCommunityMaps, localCommunityMapIds) {
        // A remote file counts as saved locally when its fileId equals the id of a local community
        // map.
        remoteCommunityMaps.filter { it.fileId !in localCommunityMapIds }
    }

    // Refresh maps list when returning from a download so newly saved maps appear
    var prevDownloadingMapId by remember { mutableStateOf(downloadingMapId) }
    LaunchedEffect(downloadingMapId) {
        // Only a change from some id to null counts as finished. On first composition both values
        // are equal, and a switch from one id straight to another does not trigger a reload.
        val justFinished = prevDownloadingMapId != null && downloadingMapId == null
        prevDownloadingMapId = downloadingMapId
        if (justFinished) {
            maps = allMapsForEditor()
        }
    }

    // While a map is open, the editor view replaces the whole list.
    if (editingMap != null) {
        MapEditorView(
            map = editingMap!!,
            onGenerateImage = { map, isCommunity ->
                generatorMapName = map.name
                generatorTargetPath = EditorStorage
                    .getMapDrawableDirPath(map, isCommunity)
                    .substringAfter("composeApp/src/commonMain/")
                showGenerationDialog = true
                showPreview = false
                generationRunning = true
                generationSuccess = null
                generationError = null
                generatedPainter = null
                imageWasRegenerated = true
                generationStatus = ""
                compressedSizeKb = 0L
                coroutineScope.launch(Dispatchers.Default) {
                    try {
                        val result = MapImageGenerator.generate(map) { status ->
                            generationStatus = status
                        }
                        val rawPixels = result.pixels
                        if (rawPixels != null) {
                            // Whole kilobytes, rounded down, e.g. 5000 bytes gives 4. Under 1024
                            // bytes gives 0, which hides the size line.
                            compressedSizeKb = (rawPixels.size / 1024).toLong()
                        }
                        // With no pixels in the result, the image already stored for this map is
                        // read instead. compressedSizeKb then stays 0.
                        val pixels = rawPixels ?: readMapImageAsPixels(map, isCommunity)
                        // The painter is null when neither source has data. The result view then
                        // shows "No image data could be read."
                        generatedPainter = pixels?.toBitmapPainter()
                        imageWasRegenerated = result.wasRegenerated
                        generationSuccess = true
                        showPreview = true
                    } catch (e: Exception) {
                        // The exception message can be null, so a fixed text stands in.
                        generationError = e.message ?: "Unknown error"
                        generationSuccess = false
                    } finally {
                        // Runs on success and failure alike. Until this is false the dialog cannot
                        // be dismissed and shows no OK button.
                        generationRunning = false
                    }
                }
            },
            onBack = {
                editingMap = null
            }
        )
    } else {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(Res.string.maps),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                Button(onClick = { showCreateMapDialog = true }) {
                    Text(stringResource(Res.string.add_map))
                }
            }

            Text(
                stringResource(Res.string.select_map_to_edit),
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )

            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 400.dp),
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Keys must be unique across both items blocks. Local ids are deduplicated in
                // allMapsForEditor, and remote files already saved locally are left out.
                items(maps, key = { it.id }) { map ->
                    EditorMapCard(
                        map = map,
                        isSelected = selectedMapId == map.id,
                        isCommunity = map.isCommunity(),
                        onClick = {
                            editingMap = map
                            selectedMapId = map.id
                        }
                    )
                }
                items(remoteOnlyMaps, key = { it.fileId }) { remote ->
                    RemoteDownloadCard(
                        title = remote.metadata.name.ifBlank { remote.fileName },
                        authorName = remote.metadata.author,
                        entityType = de.bravorio.defender.save.EntityType.MAP,
                        isDownloading = downloadingMapId == remote.fileId,
                        onClick = { onDownloadRemoteMap?.invoke(remote) },
                    )
                }
            }
        }
    }

    // Create new map dialog
    if (showCreateMapDialog) {
        val defaultAuthor = getDefaultAuthorName(iamState)
        CreateMapDialog(
            onDismiss = { showCreateMapDialog = false },
            onCreate = { name, width, height, authorName ->
                showCreateMapDialog = false
                showCreatingMapDialog = true
                creatingMapError = null

                coroutineScope.launch {
                    try {
                        val newMap = EditorMap(
                            id = "map_${kotlinx.datetime.Clock.System.now().toEpochMilliseconds()}",
                            name = name,
                            gridWidth = width,
                            gridHeight = height,
                            hexSize = 24f,
                            authorName = authorName
                        )
                        // The map is saved before the list is reloaded so that the reload includes
                        // it. It is then opened straight away in the editor.
                        EditorStorage.saveMap(newMap)
                        maps = allMapsForEditor()
                        editingMap = newMap
                        // The progress dialog closes only on success. On failure it stays open and
                        // shows the error.
                        showCreatingMapDialog = false
                    } catch (e: Exception) {
                        // getString suspends, which is fine here because this runs inside the
                        // coroutine.
                        creatingMapError = "${getString(Res.string.error_creating_map_file)}: ${e.message}"
                    }
                }
            },
            defaultAuthor = defaultAuthor
        )
    }

    // Progression dialog for map creation
    if (showCreatingMapDialog) {
        // A non-null error switches the dialog from progress to error mode.
        val isError = creatingMapError != null
        AlertDialog(
            onDismissRequest = { if (isError) showCreatingMapDialog = false },
            title = {
                Text(stringResource(Res.string.creating_map))
            },
            text = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    if (isError) {
                        Text(creatingMapError!!, color = androidx.compose.material3.MaterialTheme.colorScheme.error)
                    } else {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                }
            },
            confirmButton = {
                if (isError) {
                    TextButton(onClick = { showCreatingMapDialog = false }) {
                        Text(stringResource(Res.string.ok))
                    }
                }
            }
        )
    }

    // Image generation dialog
    if (showGenerationDialog) {
        AlertDialog(
            onDismissRequest = { if (!generationRunning) showGenerationDialog = false },
            title = {
                Text(generatorMapName)
            },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Before the preview, the dialog shows the target path, progress and any
                    // error. Afterwards it shows the result.
                    if (!showPreview) {
                        Text(
                            "Target: $generatorTargetPath",
                            style = androidx.compose.material3.MaterialTheme.typography.bodySmall
                        )
                        // The status text shows only once the generator has reported a non-blank
                        // status.
                        if (generationRunning) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(16.dp),
                                    strokeWidth = 2.dp
                                )
                                if (generationStatus.isNotBlank()) {
                                    Spacer(Modifier.width(8.dp))
                                    Text(generationStatus, style = androidx.compose.material3.MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                        // null means generation has not finished; false means it failed.
                        if (generationSuccess == false) {
                            Text(
                                generationError ?: "Unknown error",
                                color = androidx.compose.material3.MaterialTheme.colorScheme.error,
                                style = androidx.compose.material3.MaterialTheme.typography.bodySmall
                            )
                        }
                    } else {
                        // false means the generator kept the stored image because the map data
                        // matched.
                        if (imageWasRegenerated) {
                            Text(
                                "New image generated.",
                                color = androidx.compose.material3.MaterialTheme.colorScheme.primary,
                                style = androidx.compose.material3.MaterialTheme.typography.bodySmall
                            )
                        } else {
                            Text(
                                "Existing image unchanged (map data matches).",
                                style = androidx.compose.material3.MaterialTheme.typography.bodySmall
                            )
                        }
                        // Hidden when no fresh pixels were produced or the size rounded down to 0.
                        if (compressedSizeKb > 0) {
                            Text(
                                "Compressed size: ${compressedSizeKb} KB",
                                style = androidx.compose.material3.MaterialTheme.typography.bodySmall
                            )
                        }
                        if (generatedPainter != null) {
                            Image(
                                painter = generatedPainter!!,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth().height(200.dp)
                            )
                        } else if (generationSuccess == true) {
                            Text(
                                "No image data could be read.",
                                style = androidx.compose.material3.MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            },
            confirmButton = {
                if (showPreview) {
                    TextButton(onClick = { showGenerationDialog = false }) {
                        Text(stringResource(Res.string.ok))
                    }
                } else if (!generationRunning) {
                    TextButton(onClick = {
                        if (generationSuccess == true && generatedPainter != null) {
                            showPreview = true
                        } else {
                            showGenerationDialog = false
                        }
                    }) {
                        Text(stringResource(Res.string.ok))
                    }
                }
            }
        )
    }
}

/**
 * Card for one local map. It shows the name, publish state, whether it is a community or official
 * map, the author, the grid size and the tile count.
 */
@Composable
private fun EditorMapCard(
    map: EditorMap,
    isSelected: Boolean,
    isCommunity: Boolean,
    onClick: () -> Unit
) {
    // Highlights the map last opened from this list.
    val backgroundColor = if (isSelected) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surface
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = backgroundColor
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    map.name,
                    style = MaterialTheme.typography.titleMedium
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The published icon sits before the origin icon, with a 4 dp gap.
                    if (map.published) {
                        Icon(
                            imageVector = EditorIcons.Public,
                            contentDescription = "Published",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(4.dp))
                    }
                    // Any map that is not a community map gets the "Official" icon.
                    if (isCommunity) {
                        Icon(
                            imageVector = EditorIcons.People,
                            contentDescription = "Community",
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.secondary
                        )
                    } else {
                        Icon(
                            imageVector = EditorIcons.Person,
                            contentDescription = "Official",
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
            // A blank author name shows as "unknown".
            Text(
                "Author: ${map.authorName.ifBlank { "unknown" }}",
                style = MaterialTheme.typography.labelSmall
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "Grid: ${map.gridWidth}x${map.gridHeight}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    "Tiles: ${map.tiles.size}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
