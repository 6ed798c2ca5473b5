package de.bravorio.defender.ui.infopage

/**
 * Pairs an asset file name with its download URL.
 */
data class GithubReleaseAsset(val name: String, val downloadUrl: String)
