package de.bravorio.defender.ui.infopage

import de.bravorio.defender.analytics.backendUrl
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.net.URI

/** A release newer than this build, found by the update check, and the page to get it from. */
data class NewVersionInfo(val version: String, val releasePageUrl: String)

/** The page that lists all releases. */
const val RELEASES_PAGE_URL = "https://tracker.example/releases"

/** Where the releases list is read: the system property `defender.releasesUrl`, else the backend's list. */
val releasesUrl: String get() = System.getProperty("defender.releasesUrl") ?: "$backendUrl/api/releases"

private val releasesJson = Json { ignoreUnknownKeys = true }

/** Reads the releases list (JSON); throws when it cannot be read or parsed. */
fun jvmFetchGithubReleases(): List<GithubRelease> {
    val connection = URI.create(releasesUrl).toURL().openConnection().apply {
        connectTimeout = 5_000
        readTimeout = 5_000
    }
    val text = connection.getInputStream().use { it.readBytes().decodeToString() }
    return releasesJson.decodeFromString(ListSerializer(GithubRelease.serializer()), text)
}

/** Compares version names such as `v1.2.0` and `1.10` number by number (a missing one counts 0, a `-suffix` is ignored). */
fun compareVersions(a: String, b: String): Int {
    fun numbers(version: String) = Regex("\\d+").findAll(version.substringBefore('-')).map { it.value.toInt() }.toList()
    val (x, y) = numbers(a) to numbers(b)
    return (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 }.compareTo(y.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
}

/** The newest of [releases], or null when there are none. */
fun newestRelease(releases: List<GithubRelease>): GithubRelease? = releases.maxWithOrNull { a, b -> compareVersions(a.tagName, b.tagName) }

/** The newest of [releases] when it is newer than [currentVersion], else null. */
fun findNewVersion(releases: List<GithubRelease>, currentVersion: String): NewVersionInfo? =
    newestRelease(releases)?.takeIf { compareVersions(it.tagName, currentVersion) > 0 }
        ?.let { NewVersionInfo(it.tagName.removePrefix("v"), RELEASES_PAGE_URL) }
