package de.bravorio.defender.iam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import de.bravorio.defender.utils.appDataDir
import kotlinx.serialization.Serializable
import de.bravorio.defender.save.BackendHttp
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File

/**
 * The login state of the player's online account.
 */
@Serializable
data class IamState(
    val isAuthenticated: Boolean = false,
    val username: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
)

/**
 * A running device-code login: the player opens [verificationUri] elsewhere and enters [userCode].
 */
data class DeviceAuthState(
    val userCode: String,
    val verificationUri: String,
    val deviceCode: String,
)

/**
 * Owns the account session. A session is kept in `session.json` in the data folder, so a restart
 * stays logged in.
 */
object IamService {
    val state: MutableState<IamState> = mutableStateOf(IamState())

    private val sessionFile: File get() = File(appDataDir(), "session.json")

    /** The access token of the session, or null when logged out. */
    fun getToken(): String? = state.value.accessToken?.takeIf { state.value.isAuthenticated }

    /** Restores the stored session, if there is one. */
    internal fun restoreSession() {
        val stored = runCatching { Json.decodeFromString(IamState.serializer(), sessionFile.readText()) }.getOrNull()
        if (stored != null && stored.isAuthenticated) state.value = stored
    }

    /** Ends the session on this machine only. */
    fun logoutLocal() {
        sessionFile.delete()
        state.value = IamState()
    }

    /** Ends the session on the backend too, then here. */
    fun logoutBackchannel() {
        getToken()?.let { token -> Thread { BackendHttp.call("POST", "/api/logout", token) }.apply { isDaemon = true }.start() }
        logoutLocal()
    }

    /** Asks the backend for a device-code login; null when it cannot be reached. */
    fun startDeviceLogin(): DeviceAuthState? {
        val (status, body) = BackendHttp.call("POST", "/api/device/code") ?: return null
        if (status != 200) return null
        val reply = BackendHttp.json.parseToJsonElement(body).jsonObject
        return DeviceAuthState(
            reply.getValue("userCode").jsonPrimitive.content,
            reply.getValue("verificationUri").jsonPrimitive.content,
            reply.getValue("deviceCode").jsonPrimitive.content,
        )
    }

    /**
     * Asks whether the device-code login [login] was approved: then the session starts and is
     * stored (true); false while it waits.
     */
    fun pollDeviceLogin(login: DeviceAuthState): Boolean {
        val (status, body) = BackendHttp.call("POST", "/api/device/token", body = buildJsonObject { put("deviceCode", login.deviceCode) }.toString())
            ?: return false
        if (status != 200) return false
        val reply = BackendHttp.json.parseToJsonElement(body).jsonObject
        state.value = IamState(true, reply.getValue("username").jsonPrimitive.content, reply.getValue("accessToken").jsonPrimitive.content)
        sessionFile.writeText(Json.encodeToString(IamState.serializer(), state.value))
        return true
    }
}

/**
 * Desktop start of the account service: restores a stored session.
 */
fun initPlatformIam() {
    IamService.restoreSession()
}
