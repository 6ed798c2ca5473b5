// Stand-in for the game's online backend, which cannot be had here: a small HTTP server on this
// machine that keeps in memory what it is sent (events, device-code sign-ins, per-user settings,
// user data, saves, feedback, crash reports and the releases list) and serves it back, with the
// community levels and maps found in a folder (<folder>/LEVEL/<author>/<id>.json, <folder>/MAP/<author>/<id>.json).
// Start it with
//   mvn -B -q exec:java -Dmain.class=backend.BackendStubKt -Dexec.args="8765 <community folder>"
// and the game with -Ddefender.backendUrl=http://localhost:8765.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetSocketAddress
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The backend stand-in: [start] it on a port, [stop] it when done. */
class BackendStub(port: Int, private val communityDir: File? = null) {
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    val port: Int get() = server.address.port

    /** The events posted, as sent. */
    val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The feedback and crash reports posted, as sent. */
    val feedback: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    val crashReports: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private class DeviceLogin(val userCode: String, var username: String? = null)
    private val logins = ConcurrentHashMap<String, DeviceLogin>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val settings = ConcurrentHashMap<String, String>()
    private val userData = ConcurrentHashMap<String, String>()
    private val saves = ConcurrentHashMap<String, MutableMap<String, Pair<String, String>>>()
    @Volatile private var releases = "[]"

    init {
        server.createContext("/") { exchange -> runCatching { handle(exchange) }.onFailure { reply(exchange, 500, "{}") } }
    }

    fun start(): BackendStub = apply { server.start() }

    fun stop() = server.stop(0)

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun json(vararg pairs: Pair<String, String>) = JsonObject(pairs.associate { (k, v) -> k to JsonPrimitive(v) }).toString()

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes().decodeToString()
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(tokens::get)
        val query = exchange.requestURI.query.orEmpty().split("&").mapNotNull { it.split("=").takeIf { p -> p.size == 2 }?.let { p -> p[0] to p[1] } }.toMap()
        when {
            path == "/api/events" && method == "POST" -> { events += body; reply(exchange, 204, "") }
            path == "/api/events" -> reply(exchange, 200, JsonArray(events.map { Json.parseToJsonElement(it) }).toString())
            // The releases list, as the last PUT sent it.
            path == "/api/releases" -> if (method == "PUT") { releases = body; reply(exchange, 204, "") } else reply(exchange, 200, releases)
            path == "/api/device/code" -> {
                val deviceCode = UUID.randomUUID().toString()
                val userCode = deviceCode.take(8).uppercase()
                logins[deviceCode] = DeviceLogin(userCode)
                val base = "http://localhost:$port"
                reply(exchange, 200, json("deviceCode" to deviceCode, "userCode" to userCode, "verificationUri" to "$base/device?user_code=$userCode"))
            }
            // Opening the verification page approves the sign-in, for the user the page names.
            path == "/device" -> {
                val login = logins.values.find { it.userCode == query["user_code"] }
                login?.username = query["username"] ?: "player-${login?.userCode?.lowercase()}"
                reply(exchange, if (login != null) 200 else 404, json("approved" to (login != null).toString()))
            }
            path == "/api/device/token" -> {
                val deviceCode = Json.parseToJsonElement(body).jsonObject["deviceCode"]?.jsonPrimitive?.content
                val username = logins[deviceCode]?.username
                if (username == null) return reply(exchange, 428, json("status" to "pending"))
                logins.remove(deviceCode)
                val token = UUID.randomUUID().toString()
                tokens[token] = username
                reply(exchange, 200, json("accessToken" to token, "username" to username))
            }
            path == "/api/feedback" || path == "/api/crash" -> {
                val store = if (path == "/api/feedback") feedback else crashReports
                if (method == "POST") store += body
                reply(exchange, if (method == "POST") 201 else 200, if (method == "POST") "{}" else JsonArray(store.map { Json.parseToJsonElement(it) }).toString())
            }
            path.startsWith("/api/community/") -> {
                val (type, id) = path.removePrefix("/api/community/").split("/").let { it[0] to it.getOrNull(1) }
                val files = communityDir?.resolve(type)?.walkTopDown()?.filter { it.isFile && it.extension == "json" }.orEmpty()
                if (id == null) return reply(exchange, 200, JsonArray(files.map { file ->
                    val content = runCatching { Json.parseToJsonElement(file.readText()).jsonObject }.getOrNull()
                    val name = (content?.get("title") ?: content?.get("name"))?.jsonPrimitive?.content.orEmpty()
                    val author = file.parentFile.name
                    JsonObject(mapOf("fileId" to JsonPrimitive(file.nameWithoutExtension), "fileName" to JsonPrimitive(file.name),
                        "authorUsername" to JsonPrimitive(author), "metadata" to JsonObject(mapOf("name" to JsonPrimitive(name), "author" to JsonPrimitive(author)))))
                }.toList()).toString())
                val file = files.find { it.nameWithoutExtension == id } ?: return reply(exchange, 404, "")
                reply(exchange, 200, json("fileId" to id, "data" to file.readText()))
            }
            user == null -> reply(exchange, 401, json("error" to "unauthorized"))
            path == "/api/logout" -> {
                tokens.values.removeIf { it == user }
                reply(exchange, 204, "")
            }
            path == "/api/settings" || path == "/api/userdata" -> {
                val store = if (path == "/api/settings") settings else userData
                if (method == "PUT") store[user] = body
                reply(exchange, if (method == "PUT") 204 else if (store.containsKey(user)) 200 else 404, if (method == "PUT") "" else store[user].orEmpty())
            }
            path == "/api/saves" -> reply(exchange, 200, JsonArray(saves[user].orEmpty().map { (id, save) ->
                JsonObject(mapOf("saveId" to JsonPrimitive(id), "data" to JsonPrimitive(save.first), "updatedAt" to JsonPrimitive(save.second)))
            }).toString())
            path.startsWith("/api/saves/") -> {
                val id = path.removePrefix("/api/saves/")
                val mine = saves.getOrPut(user) { ConcurrentHashMap() }
                when (method) {
                    "PUT" -> { mine[id] = body to Instant.now().toString(); reply(exchange, 204, "") }
                    "DELETE" -> reply(exchange, if (mine.remove(id) != null) 204 else 404, "")
                    else -> mine[id]?.let { reply(exchange, 200, it.first) } ?: reply(exchange, 404, "")
                }
            }
            else -> reply(exchange, 404, "")
        }
    }
}

fun main(args: Array<String>) {
    val stub = BackendStub(args.firstOrNull()?.toIntOrNull() ?: 8765, args.getOrNull(1)?.let(::File)).start()
    println("Backend stand-in listening on http://localhost:${stub.port}")
}
