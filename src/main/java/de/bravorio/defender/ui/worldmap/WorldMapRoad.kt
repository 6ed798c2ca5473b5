package de.bravorio.defender.ui.worldmap

import de.bravorio.defender.editor.ConnectionType

/**
 * Endpoints are stored as whole locations rather than ids. segmentTypes overrides type per segment
 * index, and any index outside that list falls back to type.
 */
data class WorldMapRoad(
    val fromLocation: WorldMapLocation,
    val toLocation: WorldMapLocation,
    val controlPoints: List<Pair<Float, Float>> = emptyList(),
    val type: ConnectionType = ConnectionType.ROAD,
    /**
     * The [ConnectionType] of each path segment, by segment index.
     *
     * When a segment index is not present in this list, the road-level [type] is used as the fallback.
     */
    val segmentTypes: List<ConnectionType> = emptyList()
) {
    /**
     * Returns the ConnectionType for a given path segment index.
     * Falls back to the road-level [type] when no per-segment override exists.
     */
    fun getSegmentType(segmentIndex: Int): ConnectionType =
        segmentTypes.getOrNull(segmentIndex) ?: type
}
