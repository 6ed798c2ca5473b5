package de.bravorio.defender.editor

/**
 * Remembers which official maps and levels, and whether the world map, the editor changed in this
 * session; those changes are lost on the next start, which restores official data from the
 * repository.
 */
object OfficialDataChangeTracker {
    private val modifiedMaps = linkedSetOf<String>()
    private val modifiedLevels = linkedSetOf<String>()
    private var worldMapModified = false

    fun markOfficialMapModified(mapId: String) {
        modifiedMaps += mapId
    }

    fun markOfficialLevelModified(levelId: String) {
        modifiedLevels += levelId
    }

    fun markOfficialWorldMapModified() {
        worldMapModified = true
    }

    fun getModifiedOfficialMaps(): List<String> = modifiedMaps.toList()

    fun getModifiedOfficialLevels(): List<String> = modifiedLevels.toList()

    fun hasModifiedOfficialData(): Boolean = modifiedMaps.isNotEmpty() || modifiedLevels.isNotEmpty() || worldMapModified
}
