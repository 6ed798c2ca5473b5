package de.bravorio.defender.iam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import de.bravorio.defender.utils.appDataDir
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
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
}

/**
 * Desktop start of the account service: restores a stored session.
 */
fun initPlatformIam() {
    IamService.restoreSession()
}
