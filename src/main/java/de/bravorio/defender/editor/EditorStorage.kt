package de.bravorio.defender.editor

import androidx.compose.ui.graphics.toArgb
import de.bravorio.defender.ui.tileColor
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.getHexNeighbors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.Polygon
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * The maps, levels, level sequence and world map of the game data, loaded into memory. Official
 * and user data live in the `official` and `user` folders, downloaded community content in
 * `community`.
 */
object EditorStorage {
    private val storage: FileStorage get() = getFileStorage()
    private val json get() = EditorJsonSerializer.json

    @Volatile private var maps: Map<String, EditorMap> = emptyMap()
    @Volatile private var communityMaps: Map<String, EditorMap> = emptyMap()
    @Volatile private var levels: Map<String, EditorLevel> = emptyMap()
    @Volatile private var communityLevels: Map<String, EditorLevel> = emptyMap()

    @Volatile var levelSequence: LevelSequence = LevelSequence(emptyList())
        private set

    @Volatile var worldMapData: WorldMapData = WorldMapData()
        private set

    /**
     * Installs the official data and loads all game data, telling [onStatus] each file loaded of
     * how many. Throws [MissingRepositoryDataException] when official data is missing.
     */
    suspend fun ensureInitializedAsync(onStatus: (loaded: Int, total: Int, currentFile: String?) -> Unit) =
        withContext(Dispatchers.IO) {
            RepositoryManager.installOfficialData()
            loadAll(onStatus)
        }

    /**
     * As [ensureInitializedAsync], but the first level of the sequence (the tutorial) and its map
     * are loaded first, and [primaryLoadCallback] runs as soon as they are ready.
     */
    suspend fun ensureInitializedAsyncWithPriority(
        primaryLoadCallback: () -> Unit,
        onStatusCallback: (loaded: Int, total: Int, currentFile: String?) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            RepositoryManager.installOfficialData()
            levelSequence = readSequence()
            val tutorial = levelSequence.sequence.firstOrNull()?.let { readLevel("official/levels/$it.json") }
            if (tutorial != null) {
                levels = mapOf(tutorial.id to tutorial)
                maps = listOfNotNull(readMap("official/maps/${tutorial.mapId}.json")).associateBy { it.id }
            }
        }
        primaryLoadCallback()
        withContext(Dispatchers.IO) { loadAll(onStatusCallback) }
    }

    private fun readSequence(): LevelSequence =
        storage.readText("official/sequence.json")
            ?.let { runCatching { json.decodeFromString(LevelSequence.serializer(), it) }.getOrNull() }
            ?: LevelSequence(emptyList())

    private fun readMap(path: String): EditorMap? = storage.readText(path)?.let { EditorJsonSerializer.deserializeMap(it) }

    private fun readLevel(path: String): EditorLevel? = storage.readText(path)?.let { EditorJsonSerializer.deserializeLevel(it) }

    /** Loads every file of the game data again. */
    fun loadAll(onStatus: (loaded: Int, total: Int, currentFile: String?) -> Unit = { _, _, _ -> }) {
        val mapFiles = listOf("official/maps", "user/maps").flatMap { dir -> storage.listFiles(dir).map { "$dir/$it" } }
        val levelFiles = listOf("official/levels", "user/levels").flatMap { dir -> storage.listFiles(dir).map { "$dir/$it" } }
        val communityMapFiles = storage.listFiles("community/maps").map { "community/maps/$it" }
        val communityLevelFiles = storage.listFiles("community/levels").map { "community/levels/$it" }
        val total = mapFiles.size + levelFiles.size + communityMapFiles.size + communityLevelFiles.size + 2
        var loaded = 0
        fun <T> load(path: String, read: (String) -> T): T = read(path).also { onStatus(++loaded, total, path) }

        maps = mapFiles.mapNotNull { load(it, ::readMap) }.associateBy { it.id }
        levels = levelFiles.mapNotNull { load(it, ::readLevel) }.associateBy { it.id }
        communityMaps = communityMapFiles.mapNotNull { load(it, ::readMap) }.associateBy { it.id }
        communityLevels = communityLevelFiles.mapNotNull { load(it, ::readLevel) }.associateBy { it.id }
        levelSequence = load("official/sequence.json") { readSequence() }
        worldMapData = load("official/worldmap.json") { path ->
            storage.readText(path)?.let { runCatching { json.decodeFromString(WorldMapData.serializer(), it) }.getOrNull() }
                ?: WorldMapData()
        }
    }

    /** Writes the world map into the official game data and shows it from now on. */
    fun saveWorldMapData(data: WorldMapData) {
        storage.writeText("official/worldmap.json", json.encodeToString(WorldMapData.serializer(), data))
        worldMapData = data
    }

    /** An official or user map, else a community map. */
    fun getMap(id: String): EditorMap? = maps[id] ?: communityMaps[id]

    /** An official or user level. */
    fun getLevel(id: String): EditorLevel? = levels[id]

    fun getCommunityLevel(id: String): EditorLevel? = communityLevels[id]

    fun getAllLevels(): List<EditorLevel> = levels.values.toList()

    fun getAllCommunityLevels(): List<EditorLevel> = communityLevels.values.toList()

    fun saveCommunityLevel(level: EditorLevel) {
        storage.writeText("community/levels/${level.id}.json", EditorJsonSerializer.serializeLevel(level))
        communityLevels = communityLevels + (level.id to level)
    }

    /** A saved map as storage checked it, and whether its image must be drawn anew. */
    data class MapSaveResult(val validatedMap: EditorMap, val imageNeedsRegeneration: Boolean)

    fun getAllMaps(): List<EditorMap> = maps.values.toList()

    fun getAllCommunityMaps(): List<EditorMap> = communityMaps.values.toList()

    private fun mapDir(map: EditorMap): String =
        if (map.isCommunity()) "community/maps" else if (map.isOfficial) "official/maps" else "user/maps"

    private fun imageFile(map: EditorMap): File = File(DesktopFileStorage().root, "${mapDir(map)}/${map.id}.png")

    /** Writes [map] into its folder; saving an official map is remembered as a change to official data. */
    fun saveMap(map: EditorMap): Boolean {
        storage.writeText("${mapDir(map)}/${map.id}.json", EditorJsonSerializer.serializeMap(map))
        if (map.isCommunity()) communityMaps = communityMaps + (map.id to map) else maps = maps + (map.id to map)
        if (map.isOfficial) OfficialDataChangeTracker.markOfficialMapModified(map.id)
        return true
    }

    /**
     * Saves [map] with its tiles cut to its size and the build areas worked out: every NO_PLAY tile
     * beside a path, spawn point or target. The image needs drawing anew unless the map saved before
     * (under [oldId] when the map got a new id) has the same tiles and its image exists; that image
     * is then copied to the new id.
     */
    fun saveMapData(map: EditorMap, oldId: String?): MapSaveResult {
        val inside = map.tiles.filterKeys { key -> key.split(',').let { it[0].toInt() in 0 until map.width && it[1].toInt() in 0 until map.height } }
        val buildAreas = inside.filterValues { it == TileType.PATH || it == TileType.SPAWN_POINT || it == TileType.TARGET }.keys
            .flatMap { key -> key.split(',').let { getHexNeighbors(Position(it[0].toInt(), it[1].toInt())) } }
            .filter { it.x in 0 until map.width && it.y in 0 until map.height }
            .map { "${it.x},${it.y}" }.filter { inside[it] == null || inside[it] == TileType.NO_PLAY }
        val tiles = inside + buildAreas.associateWith { TileType.BUILD_AREA }
        val validated = map.copy(
            name = map.name.trim(),
            tiles = tiles,
            riverFlows = map.riverFlows.filterKeys { tiles[it] == TileType.RIVER },
            riverSpeeds = map.riverSpeeds.filterKeys { tiles[it] == TileType.RIVER },
            singleHitTargets = map.singleHitTargets.filterTo(mutableSetOf()) { tiles[it] == TileType.TARGET },
            targetNames = map.targetNames.filter { (key, name) -> tiles[key] == TileType.TARGET && name.isNotBlank() },
        )
        val previous = getMap(oldId ?: map.id)
        val sameImage = previous != null && imageFile(previous).isFile && previous.width == validated.width &&
            previous.height == validated.height && previous.tiles == validated.tiles && previous.riverFlows == validated.riverFlows &&
            previous.hexSize == validated.hexSize
        if (sameImage && previous!!.id != validated.id) imageFile(previous).copyTo(imageFile(validated), overwrite = true)
        saveMap(validated)
        return MapSaveResult(validated, !sameImage)
    }

    /** Saves [copy] of the map [source], with the source's image. */
    fun copyMap(source: EditorMap, copy: EditorMap) {
        saveMap(copy)
        imageFile(source).takeIf { it.isFile }?.copyTo(imageFile(copy), overwrite = true)
    }

    /** Deletes the map and its image. */
    fun deleteMap(id: String) {
        val map = getMap(id) ?: return
        storage.delete("${mapDir(map)}/$id.json")
        imageFile(map).delete()
        maps = maps - id
        communityMaps = communityMaps - id
    }

    /** The folder of the map's image. */
    fun getMapDrawableDirPath(map: EditorMap, isCommunity: Boolean): String =
        imageFile(if (isCommunity) map.copy(community = true) else map).parent

    /**
     * The map drawn as the game board lays it out at [EditorMap.hexSize]: one filled hexagon per
     * tile in its tile colour, as ARGB pixels with the image's width and height.
     */
    fun generateMapPixels(map: EditorMap): Triple<IntArray?, Int, Int> {
        val r = map.hexSize.toDouble()
        val tileWidth = r * sqrt(3.0)
        val columnStep = tileWidth - 10
        val rowStep = r * 1.5 - 7
        val width = ceil(columnStep * (map.width - 1) + tileWidth * 1.42).toInt()
        val height = ceil(rowStep * (map.height - 1) + 2 * r).toInt()
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        val g = image.createGraphics()
        for (y in 0 until map.height) for (x in 0 until map.width) {
            val cx = columnStep * x + (if (y % 2 == 1) tileWidth * 0.42 else 0.0) + tileWidth / 2
            val cy = rowStep * y + r
            val corners = (0 until 6).map { Math.toRadians(60.0 * it - 90) }
            g.color = java.awt.Color(tileColor(map.tiles["$x,$y"] ?: TileType.NO_PLAY).toArgb())
            g.fillPolygon(Polygon(corners.map { (cx + tileWidth / 2 * Math.cos(it)).toInt() }.toIntArray(), corners.map { (cy + tileWidth / 2 * Math.sin(it)).toInt() }.toIntArray(), 6))
        }
        g.dispose()
        return Triple(image.getRGB(0, 0, width, height, null, 0, width), width, height)
    }

    /** The pixels as PNG bytes. */
    fun encodeMapImage(pixels: IntArray, width: Int, height: Int): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, width, height, pixels, 0, width) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Writes the map's image as PNG beside the map and returns its size in bytes. */
    fun compressAndSaveMapImage(map: EditorMap, pixels: IntArray, width: Int, height: Int): Long {
        val bytes = encodeMapImage(pixels, width, height)
        imageFile(map).apply { parentFile.mkdirs() }.writeBytes(bytes)
        return bytes.size.toLong()
    }

    /** The map's stored image, or null. */
    fun readMapImage(map: EditorMap): ByteArray? = imageFile(map).takeIf { it.isFile }?.readBytes()

    private fun levelDir(level: EditorLevel): String =
        if (level.isCommunity) "community/levels" else if (level.isOfficial) "official/levels" else "user/levels"

    /** Writes [level] into its folder; saving an official level is remembered as a change to official data. */
    fun saveLevel(level: EditorLevel) {
        storage.writeText("${levelDir(level)}/${level.id}.json", EditorJsonSerializer.serializeLevel(level))
        if (level.isCommunity) communityLevels = communityLevels + (level.id to level) else levels = levels + (level.id to level)
        if (level.isOfficial) OfficialDataChangeTracker.markOfficialLevelModified(level.id)
    }

    fun deleteLevel(id: String) {
        val level = getLevel(id) ?: return
        storage.delete("${levelDir(level)}/$id.json")
        levels = levels - id
    }

    /**
     * Saves the level sequence; the one it replaces is kept as `sequence-N.json` (the first free N).
     * Returns that backup's name.
     */
    fun saveLevelSequence(sequence: LevelSequence): String {
        val backup = generateSequence(1) { it + 1 }.map { "official/sequence-$it.json" }.first { storage.readText(it) == null }
        storage.readText("official/sequence.json")?.let { storage.writeText(backup, it) }
        storage.writeText("official/sequence.json", json.encodeToString(LevelSequence.serializer(), sequence))
        levelSequence = sequence
        return backup.substringAfterLast('/')
    }
}
