/*
 * Serializable release record holding a tag name and its downloadable assets.
 */
package de.bravorio.defender.ui.infopage

import kotlinx.serialization.Serializable

@Serializable
data class GithubRelease(val tagName: String, val assets: List<GithubReleaseAsset>)
