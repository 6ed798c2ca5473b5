package de.bravorio.defender.save

import de.bravorio.defender.analytics.backendUrl
import de.bravorio.defender.model.PlayerAbilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URI

/** A player's data as the backend keeps it: abilities and level progress (status names by editor level id). */
@Serializable
data class UserData(
    val localUsername: String,
    val abilities: PlayerAbilities? = null,
    val levelProgress: Map<String, String>? = null,
)

/** The backend's HTTP calls: a status and a body, or null when the backend cannot be reached. */
internal object BackendHttp {
    val json = Json { ignoreUnknownKeys = true }

    fun call(method: String, path: String, token: String? = null, body: String? = null): Pair<Int, String>? = runCatching {
        with(URI.create("$backendUrl$path").toURL().openConnection() as HttpURLConnection) {
            requestMethod = method
            connectTimeout = 5_000
            readTimeout = 5_000
            setRequestProperty("Content-Type", "application/json")
            if (token != null) setRequestProperty("Authorization", "Bearer $token")
            if (body != null) {
                doOutput = true
                outputStream.use { it.write(body.toByteArray()) }
            }
            val status = responseCode
            val text = (if (status < 400) inputStream else errorStream)?.use { it.readBytes().decodeToString() }.orEmpty()
            disconnect()
            status to text
        }
    }.getOrNull()

    /** The body of a successful GET, or null. */
    fun get(path: String, token: String): String? = call("GET", path, token)?.takeIf { it.first == 200 }?.second
}

private val settingsSerializer = MapSerializer(String.serializer(), String.serializer())

/** The player's settings kept on the backend. */
object BackendSettingsService {
    fun fetchSettings(token: String): Map<String, String>? =
        BackendHttp.get("/api/settings", token)?.let { BackendHttp.json.decodeFromString(settingsSerializer, it) }

    fun putSettings(token: String, settings: Map<String, String>): Boolean =
        BackendHttp.call("PUT", "/api/settings", token, BackendHttp.json.encodeToString(settingsSerializer, settings))?.first in 200..299
}

/** The player's abilities and level progress kept on the backend. */
object BackendUserDataService {
    fun fetchUserData(token: String): UserData? =
        BackendHttp.get("/api/userdata", token)?.let { BackendHttp.json.decodeFromString(UserData.serializer(), it) }

    fun putUserData(token: String, data: UserData): Boolean =
        BackendHttp.call("PUT", "/api/userdata", token, BackendHttp.json.encodeToString(UserData.serializer(), data))?.first in 200..299
}

/** The player's saves kept on the backend. */
object BackendSaveService {
    fun listSaves(token: String): List<RemoteSavefileInfo>? =
        BackendHttp.get("/api/saves", token)?.let { BackendHttp.json.decodeFromString(ListSerializer(RemoteSavefileInfo.serializer()), it) }

    fun putSave(token: String, id: String, json: String): Boolean = BackendHttp.call("PUT", "/api/saves/$id", token, json)?.first in 200..299

    fun deleteSave(token: String, id: String): Boolean = BackendHttp.call("DELETE", "/api/saves/$id", token)?.first in 200..299
}

/** The kinds of file that the community part of the backend keeps. */
enum class EntityType { LEVEL, MAP }

@Serializable
data class CommunityFileMetadata(val name: String = "", val author: String = "")

/** A community level or map on the backend, without its content. */
@Serializable
data class CommunityFileInfo(
    val fileId: String,
    val fileName: String = "",
    val authorUsername: String? = null,
    val metadata: CommunityFileMetadata = CommunityFileMetadata(),
)

/** A community file with its content: the level's or map's editor JSON. */
@Serializable
data class CommunityFile(val fileId: String, val data: String)

/** The community levels and maps kept on the backend; anyone may read them. */
object BackendCommunityService {
    fun listCommunityFiles(type: EntityType): List<CommunityFileInfo>? =
        BackendHttp.call("GET", "/api/community/${type.name}")?.takeIf { it.first == 200 }
            ?.let { BackendHttp.json.decodeFromString(ListSerializer(CommunityFileInfo.serializer()), it.second) }

    fun fetchCommunityFile(type: String, fileId: String): CommunityFile? =
        BackendHttp.call("GET", "/api/community/$type/$fileId")?.takeIf { it.first == 200 }
            ?.let { BackendHttp.json.decodeFromString(CommunityFile.serializer(), it.second) }
}

/** A file attached to feedback, its content base64-encoded. */
@Serializable
data class FeedbackAttachmentData(val filename: String, val mimeType: String, val base64Content: String)

/** The client settings as a JSON object, for feedback. */
fun serializeSettingsJson(settings: Map<String, String>): String = BackendHttp.json.encodeToString(settingsSerializer, settings)

/** Feedback sent to the backend, signed in or not. */
object BackendFeedbackService {
    /** Null when the backend took it; else its HTTP status, or 0 when it could not be reached. */
    suspend fun submitFeedback(request: FeedbackSubmitRequest, token: String?): Int? = withContext(Dispatchers.IO) {
        val status = BackendHttp.call("POST", "/api/feedback", token, BackendHttp.json.encodeToString(FeedbackSubmitRequest.serializer(), request))?.first ?: 0
        status.takeUnless { it in 200..299 }
    }
}
