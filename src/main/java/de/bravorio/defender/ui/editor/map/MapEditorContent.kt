/*
 * Shows the map editor's list screen or the editor for one map, and drives the dialogs that follow
 * creating a map, saving it and generating its image. MapEditorContent keeps all screen state in
 * remembered MutableState holders and hands those holders to plain helper functions such as
 * createMap and handleSave. The helpers reset the holders, launch a coroutine and write progress
 * and results back, so the dialogs recompose as the work moves on. While a map is open the editor
 * view fills the screen; otherwise a grid shows local maps followed by remote community maps not
 * yet saved locally. The dialogs are composed after that branch, so they stay on screen when
 * saving closes the editor.
 */
package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.iam.IamService
import de.bravorio.defender.iam.IamState
import de.bravorio.defender.save.CommunityFileInfo
import de.bravorio.defender.ui.MapImageProvider
import de.bravorio.defender.ui.editor.CreateMapDialog
import de.bravorio.defender.ui.editor.getDefaultAuthorName
import de.bravorio.defender.ui.icon.CheckmarkIcon

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.action_ok
import norbenor.composeapp.generated.resources.add_map
import norbenor.composeapp.generated.resources.creating_map
import norbenor.composeapp.generated.resources.creating_map_error
import norbenor.composeapp.generated.resources.creating_map_info
import norbenor.composeapp.generated.resources.error_unknown
import norbenor.composeapp.generated.resources.map_image_already_existed
import norbenor.composeapp.generated.resources.map_image_compressed_size
import norbenor.composeapp.generated.resources.map_image_compressing
import norbenor.composeapp.generated.resources.map_image_generation_error
import norbenor.composeapp.generated.resources.map_image_generation_path
import norbenor.composeapp.generated.resources.map_image_generation_preview_label
import norbenor.composeapp.generated.resources.map_image_generation_running
import norbenor.composeapp.generated.resources.map_image_generation_title
import norbenor.composeapp.generated.resources.map_image_show
import norbenor.composeapp.generated.resources.maps
import norbenor.composeapp.generated.resources.select_map_to_edit

import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists user and official maps first, then community maps whose id none of those has, so on an id
 * clash the user or official entry wins. Example: ids [a, b] from getAllMaps and [b, c] from
 * getAllCommunityMaps give [a, b, c], with b taken from the first list.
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
    // Read once on first composition; it is reloaded only after a map is created, saved, copied or
    // deleted or a download finishes, so changes made elsewhere stay hidden until then.
    val maps = remember { mutableStateOf(allMapsForEditor()) }
    // Id of the highlighted card in the list. It is kept apart from editingMap and is handed to
    // the copy action and to the local list items.
    val selectedMapId = remember { mutableStateOf<String?>(null) }
    // Map open in the editor. A non-null value switches the screen from the list to MapEditorView,
    // and setting it back to null returns to the list.
    val editingMap = remember { mutableStateOf<EditorMap?>(null) }
    val showCreateMapDialog = remember { mutableStateOf(false) }
    // Generation, save and create coroutines are launched in this scope, which Compose cancels
    // when MapEditorContent leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Used only to pick the default author when the create dialog opens; it is read through the
    // iamState extension declared below.
    val iamState = IamService.state

    // --- Progression dialog state ---
    val showCreatingMapDialog = remember { mutableStateOf(false) }
    // Null while creation runs. A message switches the progress dialog into its error form with an
    // OK button.
    val creatingMapError = remember { mutableStateOf<String?>(null) }

    // --- Image generation dialog state ---
    val showGenerationDialog = remember { mutableStateOf(false) }
    // True while a generate or save coroutine runs. It blocks dismissing the dialog by clicking
    // outside and disables the show-image button.
    val generationRunning = remember { mutableStateOf(false) }
    // Three states: null before any result, true on success, false on failure.
    // MapImageGenerationStatus picks which section to draw from it.
    val generationSuccess = remember { mutableStateOf<Boolean?>(null) }
    val generationError = remember { mutableStateOf<String?>(null) }
    val generatedPainter = remember { mutableStateOf<Painter?>(null) }
    // The image appears only when this is true and a painter exists. The generate flow sets it to
    // true itself, while the save flow leaves it to the show-image button.
    val showPreview = remember { mutableStateOf(false) }
    val generatorMapName = remember { mutableStateOf("") }
    // Path shown in the dialog. The generate flow shortens EditorStorage's directory path, and the
    // save flow uses targetPath.
    val generatorTargetPath = remember { mutableStateOf("") }
    // Starts true; false means the save needed no new image, so the dialog shows the "already
    // existed" line instead of the step checkmarks.
    val imageWasRegenerated = remember { mutableStateOf(true) }
    // Holds "", "generating" or "compressing"; MapImageGenerationStatus compares against these
    // exact strings.
    val generationStep = remember { mutableStateOf("") }
    // Compressed image size in whole kilobytes; 0 hides the size line.
    val compressedSizeKb = remember { mutableStateOf(0L) }

    // IDs of community maps that are already saved locally
    val localCommunityMapIds = remember(maps.value) {
        maps.value.filter { it.isCommunity() }.map { it.id }.toSet()
    }

    // Remote community maps not yet saved locally
    val remoteOnlyMaps = remember(remoteCommunityMaps, localCommunityMapIds) {
        remoteCommunityMaps.filter { it.fileId !in localCommunityMapIds }
    }

    // Refresh maps list when returning from a download so newly saved maps appear
    val prevDownloadingMapId = remember { mutableStateOf(downloadingMapId) }
    // Restarts each time downloadingMapId changes. On the first run both values are equal, so
    // nothing reloads.
    LaunchedEffect(downloadingMapId) {
        // Only a change from some id to null counts as finished: "m1" to null reloads, while null
        // to "m1" and "m1" to "m2" do not.
        val justFinished = prevDownloadingMapId.prevDownloadingMapId != null && downloadingMapId == null
        prevDownloadingMapId.prevDownloadingMapId = downloadingMapId
        if (justFinished) {
            // A fresh list makes the new local card appear, and through localCommunityMapIds it
            // also removes the matching remote card.
            maps.value = allMapsForEditor()
        }
    }

    // Read once per composition; the branch below switches on this value.
    val openMap = editingMap.editingMap
    if (openMap != null) {
        // Keying by id gives each opened map its own MapEditorView, so state remembered for one
        // map is dropped when a different map opens.
        key(openMap.id) {
        // The generate callback first resets every dialog field, so no result from an earlier run
        // shows next to the new map name. The shown path is the storage directory cut after
        // "composeApp/src/commonMain/"; when that text is absent, substringAfter returns the whole
        // path unchanged.
        MapEditorView(
            map = openMap,
            onGenerateImage = { map, isCommunity ->
                generatorMapName.value = map.name
                generatorTargetPath.value = EditorStorage
                    .getMapDrawableDirPath(map, isCommunity)
                    .substringAfter("composeApp/src/commonMain/")
                showGenerationDialog.value = true
                showPreview.value = false
                generationRunning.value = true
                generationSuccess.value = null
                generationError.value = null
                generatedPainter.value = null
                imageWasRegenerated.value = true
                generationStep.value = ""
                compressedSizeKb.value = 0L
                coroutineScope.launch(Dispatchers.Default) {
                    // Runs on Dispatchers.Default. The try covers both the generator call and the
                    // fallback read of the stored image.
                    try {
                        // The generator reports its steps, "generating" then "compressing".
                        val result = MapImageGenerator.generate(map) { status ->
                            generationStep.value = status
                        }
                        val rawPixels = result.pixels
                        if (rawPixels != null) {
                            // Whole kilobytes of the PNG, rounded down, e.g. 5000 bytes gives 4.
                            // Under 1024 bytes gives 0, which hides the size line.
                            compressedSizeKb.value = (rawPixels.size / 1024).toLong()
                        }
                        // With no new image in the result, the image already stored for this map
                        // is read instead. compressedSizeKb then stays 0.
                        val pixels = rawPixels ?: readMapImageAsPixels(map, isCommunity)
                        // The painter is null when neither source has data; no preview shows then.
                        generatedPainter.value = pixels?.toBitmapPainter()
                        // Taken from the result rather than assumed, so a run that kept the old
                        // image shows the "already existed" line.
                        imageWasRegenerated.value = result.wasRegenerated
                        generationSuccess.value = true
                        // Unlike the save flow, this flow opens the preview straight away.
                        showPreview.value = true
                    } catch (e: Exception) {
                        // An exception without a message still gives the dialog some text to show.
                        generationError.value = e.message ?: "Unknown error"
                        generationSuccess.value = false
                    } finally {
                        // Runs on success and failure alike. Until this is false the dialog cannot
                        // be dismissed by clicking outside it.
                        generationRunning.value = false
                        generationStep.value = ""
                    }
                }
            },
            onSave = { updatedMap, oldId ->
                onMapSaved(
                    coroutineScope, generatorMapName, generatorTargetPath, showGenerationDialog, showPreview,
                    generationRunning, generationSuccess, generationError, generatedPainter, imageWasRegenerated,
                    generationStep, compressedSizeKb, maps, editingMap, updatedMap, oldId,
                )
            },
            onCopy = { map -> CopyMapAction(map, maps, selectedMapId, editingMap)() },
            onDelete = { map ->
                DeleteMapAction(map, maps)()
                editingMap.value = null
            },
            onBack = {
                editingMap.value = null
            }
        )
        }
    } else {
        // List screen: a header row with the add button, a hint line, then one grid that holds
        // both local and remote cards.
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
                // Writes showCreateMapDialog through the showCreateDialog extension. The dialog
                // itself is composed further down, outside this branch.
                Button(onClick = { showCreateMapDialog.showCreateDialog = true }) {
                    Text(stringResource(Res.string.add_map))
                }
            }

            Text(
                stringResource(Res.string.select_map_to_edit),
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )

            // One list instance for this composition, so the count, the keys and the item content
            // below all agree on its size.
            val localMaps = maps.value
            // Built from the current list and state holders; the item lambdas below call it with
            // the grid item scope and the index.
            val localContent = EditorMapItemContent(localMaps, selectedMapId, editingMap, maps)
            // Tapping a remote card goes through DownloadRemoteMapAction, which gets the optional
            // onDownloadRemoteMap callback and the tapped file info.
            val remoteContent = RemoteMapItemContent(remoteOnlyMaps, downloadingMapId) { info ->
                DownloadRemoteMapAction(onDownloadRemoteMap, info)()
            }
            // Adaptive columns fit as many 400.dp-minimum columns as the width allows, with at
            // least one. For example, a grid about 1000.dp wide with 8.dp spacing gets two
            // columns. weight(1f) gives the grid the Column's remaining height.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 400.dp),
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Local cards come first, keyed by map id so each card keeps its remembered state
                // across list reloads and reorders; every card spans one column.
                items(
                    count = localMaps.size,
                    key = ItemKeyLookup(localMaps) { (it as EditorMap).id },
                    span = ItemSpanLookup(localMaps) { _, _ -> GridItemSpan(1) },
                    contentType = ItemContentTypeLookup(localMaps, NullItemContentType),
                ) { localContent(this, it) }
                // Remote cards follow, keyed by fileId. Lazy grid keys must be unique across both
                // groups; remote files whose id matches a local community map were already removed
                // by remoteOnlyMaps.
                items(
                    count = remoteOnlyMaps.size,
                    key = ItemKeyLookupAlt(remoteOnlyMaps) { (it as CommunityFileInfo).fileId },
                    span = ItemSpanLookupAlt(remoteOnlyMaps) { _, _ -> GridItemSpan(1) },
                    contentType = ItemContentTypeLookupAlt(remoteOnlyMaps, NullItemContentType),
                ) { remoteContent(this, it) }
            }
        }
    }

    // Create new map dialog
    if (showCreateMapDialog.value) {
        // Evaluated while the create dialog is composed, so the suggested author follows the
        // current IAM state.
        val defaultAuthor = getDefaultAuthorName(iamState.iamState)
        CreateMapDialog(
            onDismiss = { showCreateMapDialog.value = false },
            onCreate = { name, width, height, authorName ->
                createMap(
                    coroutineScope, showCreateMapDialog, showCreatingMapDialog, creatingMapError,
                    maps, editingMap, name, width, height, authorName,
                )
            },
            defaultAuthor = defaultAuthor
        )
    }

    // Progression dialog for map creation
    if (showCreatingMapDialog.value) {
        // A non-null error means creation failed. Only then can the dialog be dismissed or
        // confirmed, so a running creation cannot be hidden.
        val isError = creatingMapError.value != null
        AlertDialog(
            onDismissRequest = { if (isError) showCreatingMapDialog.value = false },
            title = {
                Text(stringResource(Res.string.creating_map))
            },
            text = { CreatingMapDialogBody(isError, creatingMapError) },
            confirmButton = { CreatingMapDialogButton(isError, showCreatingMapDialog) }
        )
    }

    // Image generation dialog
    if (showGenerationDialog.value) {
        // Clicking outside is ignored while running. The OK button in GenerationButtons still
        // closes the dialog, which hides it without cancelling the coroutine.
        AlertDialog(
            onDismissRequest = { if (!generationRunning.value) showGenerationDialog.value = false },
            title = { GeneratorTitle(generatorMapName) },
            text = {
                MapImageGenerationStatus(
                    generatorTargetPath, generationRunning, generationStep, generationSuccess, imageWasRegenerated,
                    compressedSizeKb, generationError, showPreview, generatedPainter,
                )
            },
            confirmButton = {
                GenerationButtons(generationRunning, generationSuccess, generatedPainter, showPreview, showGenerationDialog)
            }
        )
    }
}

/**
 * Card for one local map. It shows the name, publish state, whether it is a community or official
 * map, the author, the grid size and the tile count. A click selects it; its buttons open it in
 * the editor and delete it after a confirmation (official maps cannot be deleted).
 */
@Composable
internal fun MapListCard(
    map: EditorMap,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
) {
    val isCommunity = map.isCommunity()
    // Confirmation flag remembered inside the card, so each item keeps its own flag for as long as
    // its grid key stays the same.
    var confirmDelete by remember { mutableStateOf(false) }
    val backgroundColor = if (isSelected) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        MaterialTheme.colorScheme.surface
    }

    // A click anywhere on the card selects it; the edit and delete icon buttons inside handle
    // their own clicks instead.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect),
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
                    if (map.published) {
                        Icon(
                            imageVector = EditorIcons.Public,
                            contentDescription = "Published",
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(4.dp))
                    }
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
                    IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit ${map.name}") }
                    // Official maps get no delete button, so this card offers no way to call
                    // onDelete for them.
                    if (!map.isOfficial) {
                        IconButton(onClick = { confirmDelete = true }) { Icon(Icons.Default.Delete, contentDescription = "Delete ${map.name}") }
                    }
                }
            }
            // An empty or whitespace-only author shows as "unknown".
            Text(
                "Author: ${map.author.ifBlank { "unknown" }}",
                style = MaterialTheme.typography.labelSmall
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    "Grid: ${map.width}x${map.height}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // Counts entries in the tiles map, not width times height. A map made by createMap
                // starts with no tiles and shows 0.
                Text(
                    "Tiles: ${map.tiles.size}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
    // Composed next to the card rather than inside it; confirming calls onDelete directly.
    if (confirmDelete) ConfirmDeleteMapDialog(map, onDismiss = { confirmDelete = false }, onConfirm = onDelete)
}


// This file is part of the MapEditorContent top-level declarations. It holds small
// accessors that read and write the Compose state values used by the map editor screen,
// plus a helper that builds the storage path of a map's image.

private fun MutableState<String?>.getSelectedMapId(): String? = value
private fun MutableState<String?>.setSelectedMapId(value: String?) { this.value = value }

/**
 * Each accessor reads or writes the value of the holder it extends, so writes through these names
 * still recompose readers. The receiver type alone decides which holders an accessor applies to;
 * for example, showCreateDialog works on any MutableState<Boolean>.
 */
private var MutableState<EditorMap?>.editingMap: EditorMap?
    get() = value
    set(value) { this.value = value }

private var MutableState<Boolean>.showCreateDialog: Boolean
    get() = value
    set(value) { this.value = value }

/**
 * Read-only, because the IAM state is only read on this screen.
 */
private val MutableState<IamState>.iamState: IamState get() = value

private var MutableState<Boolean>.showCreatingMapDialog: Boolean
    get() = value
    set(value) { this.value = value }

private var MutableState<String?>.creatingMapError: String?
    get() = value
    set(value) { this.value = value }

private var MutableState<Boolean>.showGenerationDialog: Boolean
    get() = value
    set(value) { this.value = value }

private var MutableState<Boolean>.generationRunning: Boolean
    get() = value
    set(value) { this.value = value }

private var MutableState<Boolean?>.generationSuccess: Boolean?
    get() = value
    set(value) { this.value = value }

private var MutableState<String?>.generationError: String?
    get() = value
    set(value) { this.value = value }

private var MutableState<Painter?>.generatedPainter: Painter?
    get() = value
    set(value) { this.value = value }

private var MutableState<Boolean>.showPreview: Boolean
    get() = value
    set(value) { this.value = value }

private var MutableState<String>.generatorMapName: String
    get() = value
    set(value) { this.value = value }

private var MutableState<String>.generatorTargetPath: String
    get() = value
    set(value) { this.value = value }

private var MutableState<Boolean>.imageWasRegenerated: Boolean
    get() = value
    set(value) { this.value = value }

private var MutableState<String>.generationStep: String
    get() = value
    set(value) { this.value = value }

private var MutableState<Long>.compressedSizeKb: Long
    get() = value
    set(value) { this.value = value }

/**
 * Keeps the previous download id for the download-finished effect in MapEditorContent.
 */
private var MutableState<String?>.prevDownloadingMapId: String?
    get() = value
    set(value) { this.value = value }

/**
 * Official maps go under gamedata/official and every other map, community ones included, under
 * gamedata/user. For example, a user map with id map_forest gives
 * "gamedata/user/maps/map_forest.png". Only the save dialog shows this path.
 */
private fun targetPath(map: EditorMap): String =
    if (map.isOfficial) "gamedata/official/maps/${map.id}.png" else "gamedata/user/maps/${map.id}.png"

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
    // All dialog fields are reset synchronously, before the launch, so the dialog opens at once in
    // its running state with no result left from an earlier run.
    generatorMapName.generatorMapName = mapToSave.name
    generatorTargetPath.generatorTargetPath = targetPath(mapToSave)
    showGeneratorDialog.showGenerationDialog = true
    showGenerationPreview.showPreview = false
    isGeneratorRunning.generationRunning = true
    generatorSuccess.generationSuccess = null
    generatorError.generationError = null
    generatedImagePainter.generatedPainter = null
    imageWasRegenerated.imageWasRegenerated = true
    generationStep.generationStep = ""
    compressedSizeKb.compressedSizeKb = 0L

    // Runs in the scope of MapEditorContent rather than the editor's, so the work goes on after
    // this coroutine closes the editor.
    scope.launch {
        try {
            // Phase 1: persist map data
            val saveResult = withContext(Dispatchers.Default) {
                // oldId is passed on unchanged, as null when the caller gives none.
                saveMapToStorage(mapToSave, oldId)
            }

            // Phase 2: regenerate image asynchronously if needed
            if (saveResult.imageNeedsRegeneration) {
                // Steps are written between the background calls. The running section moves from a
                // bare progress line to the generating spinner, then to the compressing row.
                generationStep.generationStep = "generating"
                // The render returns pixels, width and height as a Triple, and the pixels may be
                // null.
                val rendered = withContext(Dispatchers.Default) { regenerateImage(saveResult) }
                generationStep.generationStep = "compressing"
                // When the pixels are null, compression is skipped and the size is 0.
                val compressed = withContext(Dispatchers.Default) {
                    compressedSize(saveResult, rendered.first, rendered.second, rendered.third)
                }
                // Converts bytes to whole kilobytes, rounding down: 250000 bytes gives 244.
                // Anything under 1024 bytes gives 0, which hides the size line.
                compressedSizeKb.compressedSizeKb = if (compressed > 0L) compressed / 1024L else 0L
            } else {
                // With no new image, the dialog shows the "already existed" line and no size.
                imageWasRegenerated.imageWasRegenerated = false
            }
            generationStep.generationStep = ""

        // Set before the list reload and the image load, so an exception in those later steps
        // turns success back to false and shows its message.
        generatorSuccess.generationSuccess = true

            // Refresh the map list and close the editor
            editorMaps.value = allMapsForEditor()
            // Closes the editor through the editingMap holder. The dialog stays open because it is
            // composed outside the editor branch.
            selectedMap.editingMap = null

            // Load and update image preview
            val imageBytes = MapImageProvider.loadMapImageBytes(mapToSave.id)
            val imageBitmap = imageBytes?.let { MapImageProvider.decodeImageBitmap(it) }
            generatedImagePainter.generatedPainter = imageBitmap?.let { BitmapPainter(it) }
        } catch (e: CancellationException) {
            // Rethrown so that a scope cancelled during the save ends the coroutine instead of
            // showing up as a save error; the finally block still runs.
            throw e
        } catch (e: Exception) {
            generatorSuccess.generationSuccess = false
            // A null message is stored as null, and the status then fills the error template with
            // an empty string.
            generatorError.generationError = e.message
        } finally {
            // Clears the running flag on every outcome, which allows dismissing the dialog by
            // clicking outside again.
            isGeneratorRunning.generationRunning = false
            generationStep.generationStep = ""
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
    // Passes each holder on under handleSave's parameter names; oldId comes from MapEditorView's
    // save callback.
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
    // Example: "  My  Map #2 " becomes "my  map #2", then "my__map_#2", then "my__map_2", then
    // "my_map_2", giving "map_my_map_2". A blank name, or one like "!!!" with nothing left after
    // filtering, gives "map_custom_" plus a random number from 10000 to 99998. The clash suffix is
    // a number from 1000 to 9998.
    val id = name.trim().lowercase()
        .replace(" ", "_")
        .replace(Regex("[^a-z0-9_]"), "")
        .replace(Regex("_+"), "_")
        .let { s -> if (s.isNotEmpty()) "map_$s" else "map_custom_${Random.nextInt(10000, 99999)}" }
        // An id that a map already has gets a random suffix, so no map is overwritten.
        .let { if (EditorStorage.getMap(it) != null) "${it}_${Random.nextInt(1000, 9999)}" else it }
    // Starts with no tiles; the dialog's cols and rows become width and height.
    val newMap = EditorMap(
        id = id,
        name = name,
        width = cols,
        height = rows,
        tiles = emptyMap(),
        author = author
    )
    // The create dialog closes and the progress dialog opens with its error cleared before the
    // coroutine starts, so an error from an earlier attempt never shows during this one.
    showCreateDialog.showCreateDialog = false
    showCreatingMapDialog.showCreatingMapDialog = true
    creatingMapError.creatingMapError = null

    // The rest of the work runs in SaveNewMapAction, which gets the list, progress, editing and
    // error holders.
    scope.launch {
        saveNewMap(editorMaps, newMap, showCreatingMapDialog, selectedMap, creatingMapError)
    }
}

// ─── Creating map dialog ─────────────────────────────────────────────────────

/** Confirm button of the creating-map dialog; only shown once creation has failed. */
@Composable
private fun CreatingMapDialogButton(
    isError: Boolean,
    showCreatingMapDialog: MutableState<Boolean>,
) {
    // While creation runs there is no button, and the caller also blocks dismissal, so the dialog
    // stays until an error arrives or code hides it.
    if (isError) {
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
            // Used when the error holder's value is null.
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
        // Show image needs all three conditions: not running, success true and a painter. For
        // example, a save whose stored image could not be loaded ends with success but keeps this
        // button disabled.
        val painterReady = !isRunning
                && generationSuccess.value == true
                && generatedPainter.value != null
        TextButton(
            onClick = { showPreview.value = true },
            enabled = painterReady,
        ) {
            Text(stringResource(Res.string.map_image_show))
        }
        // Always enabled, even while work runs. Closing only hides the dialog, and the coroutine
        // keeps writing state.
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
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            stringResource(
                Res.string.map_image_generation_path,
                generatorTargetPath.value
            )
        )

        // Status / progress
        if (generationRunning.value) {
            // The running section depends on generationStep: "" shows only the text, "generating"
            // adds a spinner, and "compressing" turns that spinner into a checkmark and adds a
            // second row with its own spinner.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Generation step
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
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
                        // Both checkmarks are drawn whenever imageWasRegenerated is true, whatever
                        // steps were shown during the run.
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
            // Needs both flags. checkNotNull below re-reads the value just tested as non-null in
            // the same composition.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    stringResource(Res.string.map_image_generation_preview_label)
                )
                // Height is capped at 240.dp while the width fills the dialog.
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

// The suspend steps of the save and create flows, run through their task classes.
private suspend fun saveMapToStorage(map: EditorMap, oldId: String?): EditorStorage.MapSaveResult =
    SaveMapDataTask(map, oldId)()

/**
 * The Triple holds pixels, width and height, in the order handleSave passes them to
 * compressedSize.
 */
private suspend fun regenerateImage(saveResult: EditorStorage.MapSaveResult): Triple<IntArray?, Int, Int> =
    GenerateMapPixelsTask(saveResult)()

/**
 * Null pixels skip compression and return 0, which handleSave turns into 0 kB.
 */
private suspend fun compressedSize(saveResult: EditorStorage.MapSaveResult, pixels: IntArray?, width: Int, height: Int): Long =
    pixels?.let { CompressMapImageTask(saveResult, it, width, height)() } ?: 0L

/**
 * The parameter order differs from createMap's: here the editing holder comes before the error
 * holder, which comes last.
 */
private suspend fun saveNewMap(
    maps: MutableState<List<EditorMap>>,
    newMap: EditorMap,
    showCreatingMapDialog: MutableState<Boolean>,
    editingMap: MutableState<EditorMap?>,
    creatingMapError: MutableState<String?>,
) = SaveNewMapAction(maps, newMap, showCreatingMapDialog, editingMap, creatingMapError)()
