package de.bravorio.defender.ui.infopage

/**
 * Holds a release tag and its assets; the asset list may be empty.
 */
data class GithubRelease(val tagName: String, val assets: List<GithubReleaseAsset>)
