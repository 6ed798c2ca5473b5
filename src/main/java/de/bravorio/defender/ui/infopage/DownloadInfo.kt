package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString

@Composable
private fun text(key: String, vararg args: Any) = resolveString(key, currentLanguage.value, *args)

/**
 * The Downloads tab: the releases from [fetchGithubReleases], the newest with its direct downloads
 * and then all of them; a note while they load and when they cannot be had.
 */
@Composable
fun DownloadInfo(onShowInstallation: () -> Unit) {
    val uriHandler = LocalUriHandler.current
    // Null while loading.
    var releases by remember { mutableStateOf<Result<List<GithubRelease>>?>(null) }
    LaunchedEffect(Unit) { releases = runCatching { fetchGithubReleases() } }
    Text(text("download_info_title"), style = MaterialTheme.typography.titleLarge)
    Text(text("download_info_intro"))
    val loaded = releases
    when {
        loaded == null -> Text(text("download_info_loading"))
        loaded.isFailure -> Text(text("download_info_error"), color = MaterialTheme.colorScheme.error)
        else -> {
            val all = loaded.getOrThrow()
            newestRelease(all)?.let { latest ->
                Text(text("download_info_latest_version", latest.tagName), fontWeight = FontWeight.Bold)
                latest.assets.forEach { asset ->
                    OutlinedButton(onClick = { uriHandler.openUri(asset.downloadUrl) }) { Text("${text("download_info_direct_download")}: ${asset.name}") }
                }
            }
            Text(text("download_info_all_releases_label"), fontWeight = FontWeight.Bold)
            all.forEach { release ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(release.tagName)
                    release.assets.forEach { asset -> TextButton(onClick = { uriHandler.openUri(asset.downloadUrl) }) { Text(asset.name) } }
                }
            }
        }
    }
    TextButton(onClick = { uriHandler.openUri(RELEASES_PAGE_URL) }) { Text(text("download_info_view_releases")) }
    Text(text("download_info_platform_note"), style = MaterialTheme.typography.bodySmall)
    OutlinedButton(onClick = onShowInstallation) { Text(text("download_info_goto_installation")) }
}
