package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import de.bravorio.defender.editor.EditorLevel
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.editor.LevelSequence
import de.bravorio.defender.editor.validatePrerequisites

/** [list] with the entry at [index] swapped with its neighbour [by] places away, if there is one. */
internal fun <T> List<T>.moved(index: Int, by: Int): List<T> =
    if (index + by !in indices) this else toMutableList().apply { add(index + by, removeAt(index)) }

/**
 * The Level Dependencies tab: the level sequence (reorder with the arrows, or select with a click
 * and move with Alt+Up/Down; remove after a confirmation), the levels not in it (add), each level's
 * prerequisites with their required count, and the validation of them all. Save Sequence saves
 * them when they are valid, keeping the old sequence as `sequence-N.json`.
 */
@Composable
fun LevelSequenceContent() {
    var sequence by remember { mutableStateOf(EditorStorage.levelSequence.sequence) }
    var levels by remember { mutableStateOf(EditorStorage.getAllLevels().associateBy { it.id }) }
    var selected by remember { mutableStateOf<Int?>(null) }
    var toRemove by remember { mutableStateOf<String?>(null) }
    var editing by remember { mutableStateOf<EditorLevel?>(null) }
    var savedBackup by remember { mutableStateOf<String?>(null) }
    val validation = validatePrerequisites(sequence) { levels[it] }
    val focusRequester = remember { FocusRequester() }
    fun title(id: String) = levels[id]?.title ?: id
    fun move(index: Int, by: Int) {
        sequence = sequence.moved(index, by)
        selected = (index + by).coerceIn(sequence.indices)
        savedBackup = null
    }

    Column(
        Modifier.fillMaxSize().focusRequester(focusRequester).focusable()
            .pointerInput(Unit) { awaitPointerEventScope { awaitPressFocus(focusRequester) } }
            .onKeyEvent { event ->
                val index = selected
                if (event.type != KeyEventType.KeyDown || index == null || !event.isAltPressed) return@onKeyEvent false
                when (event.key) {
                    Key.DirectionUp -> move(index, -1)
                    Key.DirectionDown -> move(index, 1)
                    else -> return@onKeyEvent false
                }
                true
            },
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Card(colors = CardDefaults.cardColors(containerColor = if (validation.isValid) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.errorContainer)) {
            Column(Modifier.fillMaxWidth().padding(8.dp)) {
                Text(text(if (validation.isValid) "validation_passed" else "validation_failed"), style = MaterialTheme.typography.titleSmall)
                if (validation.missingLevelIds.isNotEmpty()) Text("${text("missing_prerequisites")}: ${validation.missingLevelIds.joinToString()}")
                if (validation.circularDependencies.isNotEmpty()) Text("${text("circular_dependencies")}: ${validation.circularDependencies.joinToString { title(it) }}")
                if (validation.unreachableLevels.isNotEmpty()) Text("${text("unreachable_levels")}: ${validation.unreachableLevels.joinToString { title(it) }}")
                if (validation.disconnectedFromFinal) Text(text("final_stand_disconnected"))
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = {
                sequence.mapNotNull { levels[it] }.filter { it != EditorStorage.getLevel(it.id) }.forEach(EditorStorage::saveLevel)
                savedBackup = EditorStorage.saveLevelSequence(LevelSequence(sequence))
            }, enabled = validation.isValid) { Text(text("save_sequence")) }
            savedBackup?.let { Text("${text("sequence_saved_success")} ($it)", style = MaterialTheme.typography.bodySmall) }
        }
        Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Column(Modifier.weight(1f).fillMaxHeight()) {
                Text(text("levels_in_sequence"), style = MaterialTheme.typography.titleSmall)
                LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    itemsIndexed(sequence, key = { _, id -> id }) { index, id ->
                        val level = levels[id]
                        Card(
                            Modifier.fillMaxWidth().clickable { selected = index },
                            colors = CardDefaults.cardColors(containerColor = if (selected == index) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface),
                        ) {
                            Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                                Column(Modifier.weight(1f)) {
                                    Text("${index + 1}. ${title(id)}")
                                    val prerequisites = level?.prerequisites.orEmpty()
                                    Text(
                                        if (prerequisites.isEmpty()) text("entry_point")
                                        else "${text("requires")} ${if (level!!.requiredPrerequisiteCount == null) text("all") else level.effectiveRequiredCount}: " +
                                            prerequisites.joinToString { title(it) },
                                        style = MaterialTheme.typography.labelSmall,
                                    )
                                }
                                IconButton(onClick = { move(index, -1) }, enabled = index > 0) { Icon(Icons.Default.KeyboardArrowUp, "Move ${title(id)} up") }
                                IconButton(onClick = { move(index, 1) }, enabled = index < sequence.lastIndex) { Icon(Icons.Default.KeyboardArrowDown, "Move ${title(id)} down") }
                                TextButton(onClick = { editing = level }, enabled = level != null) { Text(text("edit_prerequisites")) }
                                TextButton(onClick = { toRemove = id }) { Text(text("remove")) }
                            }
                        }
                    }
                }
            }
            Column(Modifier.weight(1f).fillMaxHeight()) {
                Text(text("available_levels"), style = MaterialTheme.typography.titleSmall)
                LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    items(levels.values.filter { it.id !in sequence }, key = { it.id }) { level ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("${level.title} (${level.id})", Modifier.weight(1f))
                            OutlinedButton(onClick = { sequence = sequence + level.id; savedBackup = null }) { Text(text("add_to_sequence")) }
                        }
                    }
                }
            }
        }
    }

    toRemove?.let { id ->
        AlertDialog(
            onDismissRequest = { toRemove = null },
            title = { Text(text("remove_level_confirmation_title")) },
            text = { Text(text("remove_level_confirmation_message", title(id))) },
            confirmButton = { TextButton(onClick = { sequence = sequence - id; selected = null; toRemove = null; savedBackup = null }) { Text(text("yes")) } },
            dismissButton = { TextButton(onClick = { toRemove = null }) { Text(text("cancel")) } },
        )
    }
    editing?.let { level ->
        PrerequisitesDialog(level, sequence.filter { it != level.id }.map { levels[it] ?: EditorLevel(it, "", it) }, onDismiss = { editing = null }) {
            levels = levels + (it.id to it)
            editing = null
            savedBackup = null
        }
    }
}

/** Chooses the levels that unlock [level] and how many of them must be won (empty: all). */
@Composable
private fun PrerequisitesDialog(level: EditorLevel, candidates: List<EditorLevel>, onDismiss: () -> Unit, onApply: (EditorLevel) -> Unit) {
    var chosen by remember { mutableStateOf(level.prerequisites) }
    var count by remember { mutableStateOf(level.requiredPrerequisiteCount?.toString() ?: "") }
    val countValid = count.isBlank() || count.toIntOrNull() in 1..maxOf(1, chosen.size)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("${text("edit_prerequisites")}: ${level.title}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text("select_prerequisites"))
                LazyColumn(Modifier.heightIn(max = 300.dp)) {
                    items(candidates, key = { it.id }) { other ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(other.id in chosen, { on -> chosen = if (on) chosen + other.id else chosen - other.id })
                            Text(other.title)
                        }
                    }
                }
                OutlinedTextField(count, { count = it }, label = { Text(text("required_count")) }, isError = !countValid, singleLine = true)
                Text(text("required_count_hint"), style = MaterialTheme.typography.labelSmall)
            }
        },
        confirmButton = {
            TextButton(onClick = { onApply(level.copy(prerequisites = chosen, requiredPrerequisiteCount = count.toIntOrNull())) }, enabled = countValid) { Text(text("apply")) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(text("cancel")) } },
    )
}
