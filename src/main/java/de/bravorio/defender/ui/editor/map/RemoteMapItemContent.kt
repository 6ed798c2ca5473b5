/*
 * Draws one community-map grid cell, marks it as downloading when its fileId equals
 * downloadingMapId, and sends taps to onDownloadRemoteMap with its info.
 */
package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.bravorio.defender.save.CommunityFileInfo

internal class RemoteMapItemContent(
    private val items: List<Any?>,
    private val downloadingMapId: String?,
    private val onDownloadRemoteMap: (CommunityFileInfo) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The item must be a CommunityFileInfo, or the cast throws.
        val info = items[index] as CommunityFileInfo
        RemoteCommunityMapCard(
            info,
            info.fileId == downloadingMapId,
            remember(onDownloadRemoteMap, info) {
                { onDownloadRemoteMap(info) }
            }
        )
    }
}
