/*
 * Describes one world map point: its position, its level ids, its display name and optional
 * location data.
 */
package de.bravorio.defender.ui.worldmap

import de.bravorio.defender.editor.WorldMapLocationData

data class WorldMapLocation(
    val id: String,
    val x: Float,
    val y: Float,
    val levelIds: List<String>,
    val name: String,
    val locationData: WorldMapLocationData? = null
)
