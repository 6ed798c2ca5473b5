/*
 * Renders the editor's how-to guide as one scrolling column. howToSections fixes both the order of
 * the sections and their text keys. Each key is prefixed and resolved in the current language.
 * Body texts that hold inline dash lists are turned into bullet lines.
 */
package de.bravorio.defender.ui.editor

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString

/**
 * Each pair is an optional title key and the body keys under it. A null title, as for the intro,
 * shows its body without a heading.
 */
private val howToSections = listOf(
    null to listOf("intro"),
    "workflow_title" to listOf("workflow_steps"),
    "map_editor_title" to listOf("map_editor_intro"),
    "tile_types_title" to listOf("tile_types"),
    "map_controls_title" to listOf("map_controls"),
    "river_title" to listOf("river_text"),
    "level_editor_title" to listOf("level_editor_intro"),
    "level_info_title" to listOf("level_info_fields"),
    "enemy_spawns_title" to listOf("enemy_spawns_text"),
    "towers_title" to listOf("towers_text"),
    "waypoints_title" to listOf("waypoints_text"),
    "initial_setup_title" to listOf("initial_setup_text"),
    "sequence_title" to listOf("sequence_text", "sequence_features"),
    "worldmap_title" to listOf("worldmap_text", "worldmap_features"),
    "tips_title" to listOf("tips"),
)

/** The editor's how-to guide, section by section; the lists in the texts go one item a line. */
@Composable
fun EditorHowToContent(infoScrollState: ScrollState) {
    // Keys here are short; for example "intro" resolves as "editor_howto_intro".
    fun text(key: String) = resolveString("editor_howto_$key", currentLanguage.value)
    // The scroll state comes from the caller, so the scroll position survives outside this
    // composable.
    Column(Modifier.verticalScroll(infoScrollState), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        howToSections.forEach { (title, texts) ->
            title?.let { Text(text(it), style = MaterialTheme.typography.titleMedium) }
            // Every " - " starts a new bullet line, and the text before the first dash gets a
            // bullet too. For example "Steps: - a - b" becomes "• Steps:", "• a" and "• b" on
            // three lines.
            texts.forEach { Text(text(it).let { t -> if (" - " in t) "• " + t.replace(" - ", "\n• ") else t }, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}
