/*
 * Forwards one community file entry to an optional download callback when invoked; if the callback
 * is null, invoking does nothing.
 */
package de.bravorio.defender.ui.editor.map

import de.bravorio.defender.save.CommunityFileInfo

/**
 * Action to download a remote community map.
 */
internal class DownloadRemoteMapAction(
    private val onDownloadRemoteMap: ((CommunityFileInfo) -> Unit)?,
    private val fileInfo: CommunityFileInfo
) : () -> Unit {
    override fun invoke() {
        onDownloadRemoteMap?.invoke(fileInfo)
    }
}
