package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import de.bravorio.defender.save.EntityType
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.community_badge
import norbenor.composeapp.generated.resources.community_click_to_download
import norbenor.composeapp.generated.resources.community_downloading_level

/** A community level or map that is on the backend only: a click downloads it. */
@Composable
fun RemoteDownloadCard(title: String, authorName: String, entityType: EntityType, isDownloading: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(enabled = !isDownloading, onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(stringResource(Res.string.community_badge), style = MaterialTheme.typography.labelSmall)
            Text(title, style = MaterialTheme.typography.titleMedium)
            if (authorName.isNotBlank()) Text(authorName, style = MaterialTheme.typography.bodySmall)
            if (isDownloading) {
                if (entityType == EntityType.LEVEL) Text(stringResource(Res.string.community_downloading_level))
                LinearProgressIndicator(Modifier.fillMaxWidth())
            } else {
                Text(stringResource(Res.string.community_click_to_download), color = MaterialTheme.colorScheme.primary)
            }
        }
    }
}
