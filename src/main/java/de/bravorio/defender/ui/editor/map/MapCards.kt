/*
 * Draws the cards and the delete dialog used in the editor's map lists. There are download cards
 * for community files not yet saved locally, selectable map cards with a minimap, and a yes/no
 * question before a map is deleted. Every action leaves through a callback, so the cards hold no
 * state of their own. All text is resolved in the current language through the file's own text
 * helper.
 */
package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.save.CommunityFileInfo
import de.bravorio.defender.save.EntityType
import de.bravorio.defender.ui.hexagon.HexagonMinimapFromEditorMap

/**
 * Looks up a string without placeholder arguments, in the language currently held by
 * currentLanguage.
 */
private fun text(key: String) = resolveString(key, currentLanguage.value)

/** The icons of the editor's map cards. */
object EditorIcons {
    // Material icons grouped under one object, so callers can refer to them by one short name.
    val Public = Icons.Default.Public
    val People = Icons.Default.People
    val Person = Icons.Default.Person
}

/** A community level or map on the backend that is not saved here yet; a click downloads it. */
@Composable
fun RemoteDownloadCard(title: String, authorName: String, entityType: EntityType, isDownloading: Boolean, onClick: () -> Unit) {
    // The click is disabled while a download runs, so the same file cannot be requested again
    // until it finishes.
    Card(Modifier.fillMaxWidth().clickable(enabled = !isDownloading, onClick = onClick)) {
        Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Column {
                Text(title, style = MaterialTheme.typography.titleMedium)
                // Every entity type other than MAP is labelled as a level.
                Text("${text("community_badge")} ${if (entityType == EntityType.MAP) text("map_short") else text("level")} · $authorName", style = MaterialTheme.typography.labelSmall)
                Text(text(if (isDownloading) "community_downloading_level" else "community_click_to_download"), style = MaterialTheme.typography.bodySmall)
            }
            // A spinner replaces the download icon while isDownloading is true.
            if (isDownloading) CircularProgressIndicator(Modifier.size(24.dp)) else Icon(Icons.Default.CloudDownload, contentDescription = null)
        }
    }
}

/** The card of a remote community map. */
@Composable
internal fun RemoteCommunityMapCard(info: CommunityFileInfo, isDownloading: Boolean, onClick: () -> Unit) =
    RemoteDownloadCard(info.metadata.name.ifBlank { info.fileName }, info.metadata.author, EntityType.MAP, isDownloading, onClick)

/** A map to pick for a level, with its minimap; a disabled one only reports the click. */
@Composable
fun MapSelectionCard(map: EditorMap, selected: Boolean, onClick: () -> Unit, enabled: Boolean, onDisabledClick: () -> Unit) {
    // A disabled card is still clickable, but the click goes to onDisabledClick; half opacity
    // shows that state.
    Card(
        Modifier.fillMaxWidth().alpha(if (enabled) 1f else 0.5f).clickable(onClick = if (enabled) onClick else onDisabledClick),
        colors = CardDefaults.cardColors(containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface),
    ) {
        Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(map.name, style = MaterialTheme.typography.titleSmall)
            // Size as width x height, for example "12x8", followed by the official tag for
            // official maps.
            Text("${map.width}x${map.height}" + if (map.isOfficial) " · ${text("official")}" else "", style = MaterialTheme.typography.labelSmall)
            HexagonMinimapFromEditorMap(map, Modifier.fillMaxWidth().size(width = 160.dp, height = 90.dp))
        }
    }
}

/** Asks before the map is deleted. */
@Composable
internal fun ConfirmDeleteMapDialog(map: EditorMap, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Yes closes the dialog first and then runs onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text("delete")) },
        text = { Text("${map.name}: ${text("confirm_delete_map")}") },
        confirmButton = { TextButton(onClick = { onDismiss(); onConfirm() }) { Text(text("yes")) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(text("cancel")) } },
    )
}
