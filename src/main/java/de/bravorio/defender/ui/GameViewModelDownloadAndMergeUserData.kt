package de.bravorio.defender.ui

import de.bravorio.defender.config.LogConfig
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.save.BackendUserDataService
import de.bravorio.defender.save.PlayerProfileStorage
import de.bravorio.defender.save.SaveFileStorage

/**
 * Downloads userdata from the backend and merges it with local player data.
 * Uses BackendUserDataService to fetch data, then merges it with the current player's profile.
 */
internal suspend fun GameViewModel.downloadAndMergeUserData(accessToken: String) {
    try {
        val remote = BackendUserDataService.fetchUserData(accessToken)
        // No remote data means nothing to merge.
        if (remote == null) return

        if (LogConfig.ENABLE_SAVE_LOAD_LOGGING) {
            println("Downloaded userdata for ${remote.localUsername}")
        }

        var playerUpdated = false

        // Merge abilities: check if remote has newer data (higher XP)
        // Without a current player nothing is merged
        val localProfile = _currentPlayer.value ?: return
        val remoteAbilities = remote.abilities
        // Remote abilities win on higher totalXP, or on equal XP with different values. Local 120
        // XP against remote 100 keeps the local abilities.
        if (remoteAbilities != null) {
            // Only update if remote data is newer (has more XP or different skill levels)
            if (remoteAbilities.totalXP > localProfile.abilities.totalXP ||
                (remoteAbilities.totalXP == localProfile.abilities.totalXP &&
                 remoteAbilities != localProfile.abilities)) {
                val updatedProfile = localProfile.copy(abilities = remoteAbilities)
                // Publish in memory first, then persist the same profile.
                _currentPlayer.value = updatedProfile
                PlayerProfileStorage.updateProfile(updatedProfile)
                playerUpdated = true

                if (LogConfig.ENABLE_SAVE_LOAD_LOGGING) {
                    println("Merged remote abilities: totalXP=${remoteAbilities.totalXP}")
                }
            }
        }

        // Merge level progress: update statuses in local world map
        val remoteLevelProgress = remote.levelProgress
        if (remoteLevelProgress != null && remoteLevelProgress.isNotEmpty()) {
            // Changes go into a copy that is published once, after the loop.
            val worldLevels = _worldLevels.value.toMutableList()
            var hasChanges = false

            for (i in worldLevels.indices) {
                val worldLevel = worldLevels[i]
                // Remote progress is keyed by editor level id, so levels without one cannot be
                // matched.
                val editorId = worldLevel.level.editorLevelId ?: continue

                val remoteStatusStr = remoteLevelProgress[editorId] ?: continue

                // Parse remote status and update if it's better than local
                try {
                    // valueOf throws on an unknown name. The catch below then skips only that
                    // level.
                    val remoteStatus = LevelStatus.valueOf(remoteStatusStr)
                    // Relies on the declaration order of LevelStatus as a ranking of progress, so
                    // a status is never downgraded. Reordering the enum changes how the merge
                    // works.
                    if (remoteStatus.ordinal > worldLevel.status.ordinal) {
                        worldLevels[i] = worldLevel.copy(status = remoteStatus)
                        hasChanges = true
                    }
                } catch (_: Exception) {
                    // Invalid status string, skip
                }
            }

            if (hasChanges) {
                // Publish and save only when at least one level improved.
                _worldLevels.value = worldLevels
                SaveFileStorage.saveWorldMapStatus(worldLevels)

                if (LogConfig.ENABLE_SAVE_LOAD_LOGGING) {
                    println("Merged remote level progress into local world map")
                }
            }
        }
    } catch (e: Exception) {
        // Abilities merged before a failure stay merged and persisted.
        if (LogConfig.ENABLE_SAVE_LOAD_LOGGING) {
            println("Failed to download/merge userdata: ${e.message}")
        }
        // Silently fail - local data will be still used
    }
}
