/*
 * Draws the level editor's enemy-spawn controls: a card for each spawn turn, plus the dialogs it
 * opens to add enemies, to change one spawn's point or level, to change a whole turn's level, and
 * to remap spawn positions the map no longer has. None of these composables edits a spawn itself;
 * every choice leaves through a callback, and the caller owns the spawn lists. Each dialog is
 * built on ChoiceDialog, whose Apply button stays disabled until the dialog's local state is
 * valid. Because of that, each confirm lambda parses or unwraps that state without checking it
 * again. Levels and amounts are held as raw strings, so a half-typed or empty field survives
 * recomposition.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.editor.EditorEnemySpawn
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.Position
import de.bravorio.defender.ui.getLocalizedName
import de.bravorio.defender.ui.hexagon.EnemyIconOnHexagon

/**
 * Resolves key in the language currently held by currentLanguage, filling its placeholders from
 * args in order. Other editor files in this package import it.
 */
internal fun text(key: String, vararg args: Any) = resolveString(key, currentLanguage.value, *args)

/**
 * One turn of the enemy spawns: its enemies (a click on the level or the spawn point changes it),
 * and the turn's actions. Only the last turn can be deleted.
 */
@Composable
fun SpawnTurnSection(
    turn: Int,
    spawnsInTurn: List<EditorEnemySpawn>,
    isJustAdded: Boolean,
    onRemoveSpawn: (EditorEnemySpawn) -> Unit,
    onDeleteLastTurn: () -> Unit,
    onClearTurn: () -> Unit,
    isLastTurn: Boolean,
    onDuplicateTurn: () -> Unit,
    onAddEnemy: () -> Unit,
    onMoveEarlier: () -> Unit,
    onMoveLater: () -> Unit,
    canMoveEarlier: Boolean,
    canMoveLater: Boolean,
    ewhadCount: Int,
    onEditSpawn: (EditorEnemySpawn) -> Unit,
    onEditSpawnLevel: (EditorEnemySpawn) -> Unit,
    onEditTurnLevel: () -> Unit,
) {
    // A turn that was just added gets a 2 dp primary-coloured border; any other turn has no
    // border.
    Card(Modifier.fillMaxWidth(), border = if (isJustAdded) BorderStroke(2.dp, MaterialTheme.colorScheme.primary) else null) {
        Column(Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.Center) {
                // The heading joins two resolved strings, for example the turn number 3 and the
                // size of spawnsInTurn.
                Text(text("turn_x", turn) + " " + text("x_enemies", spawnsInTurn.size), style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp))
                IconButton(onClick = onMoveEarlier, enabled = canMoveEarlier) { Icon(Icons.Default.KeyboardArrowUp, "Move turn $turn earlier") }
                IconButton(onClick = onMoveLater, enabled = canMoveLater) { Icon(Icons.Default.KeyboardArrowDown, "Move turn $turn later") }
                OutlinedButton(onClick = onAddEnemy) { Text(text("add_enemy_to_turn", turn)) }
                OutlinedButton(onClick = onDuplicateTurn) { Text(text("copy_turn")) }
                // Clearing and changing the turn level are both disabled for an empty turn,
                // because there is nothing to act on.
                OutlinedButton(onClick = onClearTurn, enabled = spawnsInTurn.isNotEmpty()) { Text(text("clear_turn")) }
                OutlinedButton(onClick = onEditTurnLevel, enabled = spawnsInTurn.isNotEmpty()) { Text(text("change_turn_level")) }
                // Only the last turn can be deleted, so the button is enabled only for it; the
                // note below explains why the button is greyed out on the other turns.
                OutlinedButton(onClick = onDeleteLastTurn, enabled = isLastTurn) { Text(text("delete_turn")) }
            }
            if (!isLastTurn) Text(text("cannot_delete_turn"), style = MaterialTheme.typography.labelSmall)
            if (spawnsInTurn.isEmpty()) Text(text("no_enemies_in_turn"), style = MaterialTheme.typography.bodySmall)
            spawnsInTurn.forEach { spawn ->
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    EnemyIconOnHexagon(spawn.attackerType, 24.dp)
                    Text(getLocalizedName(spawn.attackerType))
                    TextButton(onClick = { onEditSpawnLevel(spawn) }) { Text(text("level_lv", spawn.level)) }
                    TextButton(onClick = { onEditSpawn(spawn) }) {
                        // A spawn with no spawn point shows a placeholder instead of coordinates.
                        // Clicking the button hands the spawn to onEditSpawn either way.
                        Text(spawn.spawnPoint?.let { "${text("spawn_point")} (${it.x}, ${it.y})" } ?: text("no_spawn_point_set"))
                    }
                    // Mighty types get the level warning, except EWHAD, which has its own warning
                    // instead.
                    if (spawn.attackerType.mighty && spawn.attackerType != AttackerType.EWHAD) {
                        Text(text("mighty_unit_warning", spawn.level), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.error)
                    }
                    // The EWHAD warning depends on ewhadCount from the caller, not on this turn's
                    // list. Every EWHAD row is flagged once that count exceeds 1.
                    if (spawn.attackerType == AttackerType.EWHAD && ewhadCount > 1) {
                        Text(text("ewhad_warning"), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.error)
                    }
                    // The remove button hands back this exact spawn object, so the caller can tell
                    // which entry to drop.
                    IconButton(onClick = { onRemoveSpawn(spawn) }, modifier = Modifier.size(32.dp)) { Icon(Icons.Default.Close, text("remove")) }
                }
            }
        }
    }
}

/** The map's spawn points to choose from, as chips. */
@Composable
private fun SpawnPointChoice(map: EditorMap?, selected: Position?, onSelect: (Position) -> Unit) {
    // A null map is treated like a map without spawn points.
    val points = map?.spawnPoints.orEmpty()
    // When there are no points, the message shows and the FlowRow below stays empty, so nothing
    // can be selected.
    if (points.isEmpty()) Text(text("no_spawn_points_available"))
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A chip is highlighted when its position equals selected. A selected position that is not
        // among the map's points highlights no chip.
        points.forEach { p -> FilterChip(selected = p == selected, onClick = { onSelect(p) }, label = { Text("(${p.x}, ${p.y})") }) }
    }
}

/** A dialog with an OK that is enabled only for a valid choice. */
@Composable
private fun ChoiceDialog(title: String, onDismiss: () -> Unit, confirmEnabled: Boolean, onConfirm: () -> Unit, content: @Composable () -> Unit) {
    // Apply calls only onConfirm and does not dismiss. Closing the dialog after a confirm is left
    // to the caller.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { content() } },
        confirmButton = { TextButton(onClick = onConfirm, enabled = confirmEnabled) { Text(text("apply")) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(text("cancel")) } },
    )
}

/**
 * Picks a new spawn point for one spawn from the map's points. Apply is enabled only once some
 * point is set, which is what the point!! in the confirm lambda relies on.
 */
@Composable
fun ChangeSpawnPointDialog(spawn: EditorEnemySpawn, map: EditorMap?, onDismiss: () -> Unit, onConfirm: (Position) -> Unit) {
    // Starts from the spawn's current point. If that point is not on the map, Apply is still
    // enabled, but no chip shows it.
    var point by remember { mutableStateOf(spawn.spawnPoint) }
    ChoiceDialog(text("change_spawn_point"), onDismiss, point != null, { onConfirm(point!!) }) {
        Text(text("select_spawn_point_for_enemy"))
        SpawnPointChoice(map, point) { point = it }
    }
}

/** A level from 1 to 99 typed in a field. */
@Composable
private fun LevelField(value: String, onChange: (String) -> Unit) =
    OutlinedTextField(value, onChange, label = { Text(text("enemy_level")) }, isError = value.toIntOrNull() !in 1..99, singleLine = true)

/**
 * Edits one spawn's level. The text must parse to an integer from 1 to 99 before Apply is enabled;
 * for example "0", "100" or an empty field keep it disabled, so level.toInt() in onConfirm always
 * parses.
 */
@Composable
fun ChangeLevelDialog(spawn: EditorEnemySpawn, onDismiss: () -> Unit, onConfirm: (Int) -> Unit) {
    var level by remember { mutableStateOf(spawn.level.toString()) }
    ChoiceDialog(text("change_enemy_level"), onDismiss, level.toIntOrNull() in 1..99, { onConfirm(level.toInt()) }) {
        LevelField(level) { level = it }
    }
}

/** Sets every enemy of the turn to one level, with a warning when their levels differ now. */
@Composable
fun ChangeTurnLevelDialog(turn: Int, spawns: List<EditorEnemySpawn>, onDismiss: () -> Unit, onConfirm: (Int) -> Unit) {
    // The field starts at the first spawn's level, or at "1" when the turn has no spawns.
    var level by remember { mutableStateOf(spawns.firstOrNull()?.level?.toString() ?: "1") }
    ChoiceDialog(text("change_all_levels_in_turn", turn), onDismiss, level.toIntOrNull() in 1..99, { onConfirm(level.toInt()) }) {
        LevelField(level) { level = it }
        // Distinct, sorted levels. For example, spawns at levels 3, 1 and 3 give [1, 3], which
        // triggers the warning with "1, 3" and the typed level; an unparsable entry is shown as 0.
        val levels = spawns.map { it.level }.distinct().sorted()
        if (levels.size > 1) Text(text("mixed_levels_warning", levels.joinToString(", "), level.toIntOrNull() ?: 0), color = MaterialTheme.colorScheme.error)
    }
}

/** Maps each spawn position that is no spawn point of the map onto one that is. */
@Composable
fun ChangeAllSpawnPointsDialog(enemySpawns: List<EditorEnemySpawn>, map: EditorMap?, onDismiss: () -> Unit, onConfirm: (Map<Position, Position>) -> Unit) {
    // The positions that count as valid are exactly the map's spawn points. A null map makes every
    // set position invalid.
    val valid = map?.spawnPoints.orEmpty()
    // Spawns without a point are ignored, and duplicates are collapsed, so each stale position is
    // listed once however many spawns use it.
    val invalid = enemySpawns.mapNotNull { it.spawnPoint }.filter { it !in valid }.distinct()
    // Maps each stale position to the chosen replacement. Positions left unchosen are simply
    // missing from the map handed to onConfirm.
    var remap by remember { mutableStateOf(emptyMap<Position, Position>()) }
    // Apply needs at least one mapping, not all of them. If nothing is stale, nothing can be
    // chosen, so Apply stays disabled.
    ChoiceDialog(text("change_all_spawn_points_title"), onDismiss, remap.isNotEmpty(), { onConfirm(remap) }) {
        Text(text("change_all_spawn_points_description"))
        // One block per stale position, each showing how many spawns sit on it and its own row of
        // chips.
        invalid.forEach { from ->
            Text("${text("from_spawn_point")} (${from.x}, ${from.y}) – ${text("enemies_affected_count", enemySpawns.count { it.spawnPoint == from })}")
            Text(text("to_spawn_point"), style = MaterialTheme.typography.labelSmall)
            // Adding a pair with an existing key replaces that key's earlier choice, so each stale
            // position keeps at most one target.
            SpawnPointChoice(map, remap[from]) { remap = remap + (from to it) }
        }
    }
}

/**
 * Adds [amount] enemies of one kind and level to [turn], at a spawn point of the map (none: the
 * first). Ewhad is offered only while the level has none.
 */
@Composable
internal fun AddEnemyDialog(turn: Int, map: EditorMap?, ewhadCount: Int, onDismiss: () -> Unit, onAdd: (List<EditorEnemySpawn>) -> Unit) {
    // EWHAD is left out of the offered types whenever ewhadCount is not 0.
    val types = AttackerType.entries.filter { it != AttackerType.EWHAD || ewhadCount == 0 }
    // The selection is kept as a MutableState object, not a delegated value, so the same holder
    // can be passed to AddEnemyDialogItemContent as well as read here.
    val selectedType = remember { mutableStateOf<AttackerType?>(null) }
    var level by remember { mutableStateOf("1") }
    var amount by remember { mutableStateOf("1") }
    var point by remember { mutableStateOf<Position?>(null) }
    // count is null unless the amount parses into the range 1 to 50. For example, "0", "51" or "x"
    // give null, which marks the field as an error and disables Apply.
    val count = amount.toIntOrNull()?.takeIf { it in 1..50 }
    val content = AddEnemyDialogItemContent(types, selectedType)
    // Apply needs a type, a valid count and a level from 1 to 99, so the !! and toInt() calls in
    // the lambda below always have values.
    ChoiceDialog(text("add_enemy_to_turn", turn), onDismiss, selectedType.value != null && count != null && level.toIntOrNull() in 1..99, {
        // Builds count separate spawns with the same type, turn, point and level. The point is
        // passed unchanged, so it is null when no chip was picked.
        onAdd(List(count!!) { EditorEnemySpawn(selectedType.value!!, turn, point, level.toInt()) })
    }) {
        Text(text("enemy_type"))
        // This note appears when EWHAD has already been removed from the type list.
        if (ewhadCount > 0) Text(text("ewhad_warning"), style = MaterialTheme.typography.labelSmall)
        // The type list scrolls inside a fixed-height box, so the fields below it stay on screen.
        androidx.compose.foundation.lazy.LazyColumn(Modifier.fillMaxWidth().size(width = 420.dp, height = 220.dp)) {
            // One item per offered type. The key and content type come from helper factories built
            // over the same types list, so they line up with the item indices.
            items(
                count = types.size,
                key = AddEnemyDialogItemKey({ it.name }, types),
                contentType = AddEnemyDialogItemContentType(AddEnemyDialogNullContentType, types),
            ) { content(this, it) }
        }
        // The level and amount fields sit side by side. Each validates its own text independently.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            LevelField(level) { level = it }
            OutlinedTextField(amount, { amount = it }, label = { Text(text("amount")) }, isError = count == null, singleLine = true)
        }
        // Choosing a spawn point is optional here, because Apply does not check point.
        Text(text("select_spawn_point"))
        SpawnPointChoice(map, point) { point = it }
    }
}
