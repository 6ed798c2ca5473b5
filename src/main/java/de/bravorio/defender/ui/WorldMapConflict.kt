/*
 * Shows a dialog that compares imported world-map progress with the player's own and lets the
 * player keep one of them. WorldMapConflict works out the differing level ids by putting the key
 * sets of both maps together, so a level listed on both sides is checked once. The dialog lists
 * only those ids, each under its editor title. Its two buttons hand the choice back through
 * onChoose, and the caller applies it.
 */
package de.bravorio.defender.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.model.LevelStatus

/** Imported world-map progress ([saved]) beside the player's ([current]), by editor level id. */
data class WorldMapConflict(val saved: Map<String, LevelStatus>, val current: Map<String, LevelStatus>) {
    /** The levels whose status differs, a level missing on one side counting as locked. */
    val differences: List<String> get() = (saved.keys + current.keys).filter { (saved[it] ?: LevelStatus.LOCKED) != (current[it] ?: LevelStatus.LOCKED) }
}

/** Asks which world-map progress to keep, with the levels that differ; [onChoose] gets true for the imported one. */
@Composable
fun WorldMapConflictDialog(conflict: WorldMapConflict, onChoose: (useSaved: Boolean) -> Unit) {
    // Every label is looked up again in the current language on each composition, so the dialog
    // follows a change of language.
    fun text(key: String) = resolveString(key, currentLanguage.value)
    // A missing status counts as locked, the same rule that differences uses; for example
    // LevelStatus.LOCKED or null both give the key "level_status_locked".
    fun status(value: LevelStatus?) = text("level_status_${(value ?: LevelStatus.LOCKED).name.lowercase()}")
    @Composable
    fun row(level: String, saved: String, current: String, weight: FontWeight = FontWeight.Normal) = Row {
        // Fixed widths of 200, 100 and 100 dp line the header and every level row up as three
        // columns.
        listOf(level to 200, saved to 100, current to 100).forEach { (value, width) -> Text(value, Modifier.width(width.dp), fontWeight = weight) }
    }
    // The dismiss request does nothing, so tapping outside or going back cannot close the dialog;
    // only the two buttons end it.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(text("world_map_conflict_title")) },
        text = {
            Column {
                Text(text("world_map_conflict_message"))
                Text(text("world_map_conflict_differences"), fontWeight = FontWeight.Bold)
                row(text("world_map_conflict_level"), text("world_map_conflict_saved"), text("world_map_conflict_current"), FontWeight.Bold)
                // A level that EditorStorage does not know is shown by its raw id instead of a
                // title.
                conflict.differences.forEach { id ->
                    row(EditorStorage.getLevel(id)?.title ?: id, status(conflict.saved[id]), status(conflict.current[id]))
                }
            }
        },
        confirmButton = { TextButton(onClick = { onChoose(true) }) { Text(text("world_map_conflict_use_saved")) } },
        dismissButton = { TextButton(onClick = { onChoose(false) }) { Text(text("world_map_conflict_use_current")) } },
    )
}
