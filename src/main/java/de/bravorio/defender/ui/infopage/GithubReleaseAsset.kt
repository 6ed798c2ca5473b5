/*
 * Serializable release asset pairing a file name with its download URL.
 */
package de.bravorio.defender.ui.infopage

import kotlinx.serialization.Serializable

@Serializable
data class GithubReleaseAsset(val name: String, val downloadUrl: String)
