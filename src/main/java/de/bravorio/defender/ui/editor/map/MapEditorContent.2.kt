package de.bravorio.defender.ui.editor.map

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.iam.IamState

// This file is part of the MapEditorContent top-level declarations. It holds small
// accessors that read and write the Compose state values used by the map editor screen,
// plus a helper that builds the storage path of a map's image.

private fun MutableState<String?>.getSelectedMapId(): String? = value
/**
 * Writing value makes Compose recompose every reader of this state.
 */
private fun MutableState<String?>.setSelectedMapId(value: String?) { this.value = value }

private var MutableState<EditorMap?>.editingMap: EditorMap?
    get() = value
    set(value) { this.value = value }

/**
 * These properties extend the state type itself, not one particular state. Any
 * MutableState<Boolean> exposes showCreateDialog, showPreview and generationRunning alike, so the
 * name used must match the state it is called on.
 */
private var MutableState<Boolean>.showCreateDialog: Boolean
    get() = value
    set(value) { this.value = value }

/**
 * Read-only, with no setter, unlike the accessors around it.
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

private var MutableState<String?>.generationStep: String?
    get() = value
    set(value) { this.value = value }

private var MutableState<Long>.compressedSizeKb: Long
    get() = value
    set(value) { this.value = value }

private var MutableState<String?>.prevDownloadingMapId: String?
    get() = value
    set(value) { this.value = value }

/**
 * Official maps and user maps are stored in separate directories, and the file name is the map id
 * plus ".png". For example, a user map with id "m1" maps to "gamedata/user/maps/m1.png".
 */
private fun targetPath(map: EditorMap): String =
    if (map.isOfficial) "gamedata/official/maps/${map.id}.png" else "gamedata/user/maps/${map.id}.png"
