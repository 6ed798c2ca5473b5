package de.bravorio.defender.editor

import kotlinx.serialization.Serializable

/** How two world-map locations are joined. */
@Serializable
enum class ConnectionType {
    ROAD,
    SEA,
}

/** A point on the world-map image, in permille (0..1000) of its width and height. */
@Serializable
data class WorldMapPoint(val x: Int, val y: Int)

/** A place on the world map that holds one or more levels. */
@Serializable
data class WorldMapLocationData(
    val id: String,
    val name: String,
    val position: WorldMapPoint,
    val levelIds: List<String> = emptyList(),
    val iconResourceName: String? = null,
)

/** A way between two locations, through [controlPoints], its segments typed by [segmentTypes]. */
@Serializable
data class WorldMapPathData(
    val fromLocationId: String,
    val toLocationId: String,
    val controlPoints: List<WorldMapPoint> = emptyList(),
    val type: ConnectionType = ConnectionType.ROAD,
    val segmentTypes: List<ConnectionType> = emptyList(),
)

@Serializable
data class WorldMapData(
    val locations: List<WorldMapLocationData> = emptyList(),
    val paths: List<WorldMapPathData> = emptyList(),
)
