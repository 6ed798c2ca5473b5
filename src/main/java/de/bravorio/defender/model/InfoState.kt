/*
 * Immutable state of the info overlay: which info is showing, which have been dismissed, and a
 * mine or tower id tied to it. Each method returns a changed copy, and dismissing an info adds it
 * to the seen set.
 */
package de.bravorio.defender.model

data class InfoState(
    val currentInfo: InfoType = InfoType.NONE,
    val seenInfos: Set<InfoType> = emptySet(),
    val mineWarningId: Int? = null,
    val towerInfoId: Int? = null
) {
    fun shouldShowOverlay(): Boolean = currentInfo != InfoType.NONE
    
    fun hasSeen(type: InfoType): Boolean = type in seenInfos
    
    /**
     * An id is kept only when it matches the type, so TOWER_INFO with a mineId stores neither id.
     * The seen set stays unchanged.
     */
    fun showInfo(type: InfoType, mineId: Int? = null, towerId: Int? = null): InfoState {
        return copy(
            currentInfo = type,
            mineWarningId = if (type == InfoType.MINE_WARNING) mineId else null,
            towerInfoId = if (type == InfoType.TOWER_INFO) towerId else null
        )
    }
    
    fun dismissInfo(): InfoState {
        // With nothing showing, the seen set stays as it is, so NONE is never recorded as seen.
        val newSeenInfos = if (currentInfo != InfoType.NONE) {
            seenInfos + currentInfo
        } else {
            seenInfos
        }
        return copy(
            currentInfo = InfoType.NONE,
            seenInfos = newSeenInfos,
            mineWarningId = null,
            towerInfoId = null
        )
    }
    
    /**
     * Resets all seen info overlays, allowing them to be shown again.
     */
    fun clearSeenInfos(): InfoState {
        return copy(seenInfos = emptySet())
    }
}
