package de.bravorio.defender.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

    fun saveCommunityMap(map: EditorMap) {
        storage.writeText("community/maps/${map.id}.json", json.encodeToString(EditorMap.serializer(), map))
        communityMaps = communityMaps + (map.id to map)
    }
}
