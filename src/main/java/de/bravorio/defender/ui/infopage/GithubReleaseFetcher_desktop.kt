package de.bravorio.defender.ui.infopage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the fetch on the IO dispatcher, off the calling coroutine's thread.
 */
suspend fun fetchGithubReleases(): List<GithubRelease> = withContext(Dispatchers.IO) {
    jvmFetchGithubReleases()
}

// Always yields no release on desktop
suspend fun fetchLatestRelease(): GithubRelease? = null
