/*
 * Downloads a community level, saves it locally flagged as community content with its author's
 * name, and fetches its linked map if none is stored. On success the remote-only metadata lists
 * and the world map are refreshed before onComplete(true) is called.
 */
package de.bravorio.defender.ui

import de.bravorio.defender.config.LogConfig
import de.bravorio.defender.editor.EditorJsonSerializer
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.save.BackendCommunityService
import de.bravorio.defender.save.CommunityFileInfo

internal suspend fun GameViewModel.runCommunityLevelDownload(fileInfo: CommunityFileInfo, onComplete: (Boolean) -> Unit) {
    try {
        val fileData = BackendCommunityService.fetchCommunityFile("LEVEL", fileInfo.fileId)
        // A missing file or an unparseable level reports false before anything is saved or the
        // remote lists change.
        if (fileData == null) {
            onComplete(false)
            return
        }
        val level = EditorJsonSerializer.deserializeLevel(fileData.data)
        if (level == null) {
            onComplete(false)
            return
        }
        // Save locally as community content
        EditorStorage.saveCommunityLevel(level.copy(isCommunity = true, authorUsername = fileInfo.authorUsername))
        // Download the linked map if not already local
        val mapMissing = EditorStorage.getMap(level.mapId) == null
        if (mapMissing) downloadCommunityMap(level.mapId)
        // Remove from remote-only list
        _remoteCommunityLevelsMeta.value = _remoteCommunityLevelsMeta.value.filter { it.fileId != fileInfo.fileId }
        // The map's remote entry is dropped only when this call fetched it, matched by treating
        // the level's mapId as that entry's fileId.
        if (mapMissing) _remoteCommunityMapsMeta.value = _remoteCommunityMapsMeta.value.filter { it.fileId != level.mapId }
        // Rebuild world map
        initializeWorldMap()
        onComplete(true)
    } catch (e: Exception) {
        if (LogConfig.ENABLE_SAVE_LOAD_LOGGING) println("Failed to download community level ${fileInfo.fileId}: ${e.message}")
        // If the level is still stored locally under this fileId, for example because it was saved
        // before a later step threw, the download counts as success.
        val alreadyLocal = EditorStorage.getCommunityLevel(fileInfo.fileId) != null
        if (alreadyLocal) {
            _remoteCommunityLevelsMeta.value = _remoteCommunityLevelsMeta.value.filter { it.fileId != fileInfo.fileId }
            initializeWorldMap()
            onComplete(true)
        } else {
            onComplete(false)
        }
    }
}
