/*
 * Renders the level editor's enemy-spawn tab as one lazy list with three parts: a header showing
 * the spawn count and add/remove-all buttons, a warning card when any spawn sits on a point the
 * map does not list, and one SpawnTurnSection per turn from 1 to maxTurnNumber. The composable
 * keeps no spawn list of its own. Every spawn edit builds a new MutableList from enemySpawns and
 * passes it to onEnemySpawnsChange, and turn-count changes go through onMaxTurnNumberChange.
 * Remembered local state only records the spawn or turn being edited and whether a dialog is open.
 * The four dialogs after the list read that state and clear it on dismiss or confirm.
 */
package de.bravorio.defender.ui.editor.level.enemies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.editor.EditorEnemySpawn
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.SpawnPointUtils
import de.bravorio.defender.ui.editor.level.ChangeAllSpawnPointsDialog
import de.bravorio.defender.ui.editor.level.ChangeLevelDialog
import de.bravorio.defender.ui.editor.level.ChangeSpawnPointDialog
import de.bravorio.defender.ui.editor.level.ChangeTurnLevelDialog
import de.bravorio.defender.ui.editor.level.SpawnTurnSection
import de.bravorio.defender.ui.icon.WarningIcon

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.change_all_spawn_points
import norbenor.composeapp.generated.resources.enemies
import norbenor.composeapp.generated.resources.remove_all
import norbenor.composeapp.generated.resources.spawn_point_warning

/**
 * Content for the Enemies (Spawns) tab.
 * Shows all spawn waves grouped by turn in a list.
 */
@Composable
fun EnemySpawnsTab(
    enemySpawns: List<EditorEnemySpawn>,
    maxTurnNumber: Int,
    onMaxTurnNumberChange: (Int) -> Unit,
    onEnemySpawnsChange: (MutableList<EditorEnemySpawn>) -> Unit,
    ewhadCount: Int,
    onShowEnemyDialog: (Int) -> Unit,
    onShowRemoveAllTurnsDialog: () -> Unit,
    map: EditorMap?
) {
    // Track which turn was just added
    var lastAddedTurn by remember { mutableStateOf<Int?>(null) }
    
    // State for changing spawn point
    var spawnToChange by remember { mutableStateOf<EditorEnemySpawn?>(null) }
    
    // State for changing spawn level
    var spawnToChangeLevel by remember { mutableStateOf<EditorEnemySpawn?>(null) }
    
    // State for changing all enemies in a turn to same level
    var turnToChangeLevel by remember { mutableStateOf<Int?>(null) }
    
    // State for change all spawn points dialog
    var showChangeAllSpawnPointsDialog by remember { mutableStateOf(false) }
    
    // Check if there are any enemies on invalid spawn points
    val mapSpawnPoints = remember(map) {
        // Keyed on map, so the set is rebuilt only when the map instance changes. A null map gives
        // an empty set, and then every spawn with a non-null point counts as outside.
        map?.spawnPoints?.toSet() ?: emptySet()
    }
    // Recomputed when the spawn list or the point set changes. Spawns with a null spawnPoint never
    // count. Example: map points {A, B} and spawns at A, C and null give true, because of C.
    val hasEnemiesOutsideSpawnPoints = remember(enemySpawns, mapSpawnPoints) {
        enemySpawns.any { spawn -> 
            spawn.spawnPoint != null && spawn.spawnPoint !in mapSpawnPoints 
        }
    }

    // Items are emitted in a fixed order: the header first, then the optional warning card, then
    // one item per turn.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
                // Spawns header with enemy count and main actions
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The count is the size of the whole list across all turns. It also
                        // includes spawns whose turn falls outside 1..maxTurnNumber and so appear
                        // in no section below.
                        Text(
                            stringResource(Res.string.enemies) + " (${enemySpawns.size}):",
                            style = MaterialTheme.typography.bodyMedium
                        )
            
                        // The add button only raises the turn count through the callback and
                        // records lastAddedTurn. No spawn is created, so the new turn renders as
                        // an empty section marked as just added.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Append a new turn after the last one
                            Button(
                                onClick = {
                                    val newTurnNumber = maxTurnNumber + 1
                                    onMaxTurnNumberChange(newTurnNumber)
                                    lastAddedTurn = newTurnNumber
                                }
                            ) {
                                Icon(
                                    Icons.Default.Add,
                                    contentDescription = null
                                )
                            }
                            
                            // Enabled when at least one spawn or one turn exists. With zero turns
                            // and no spawns the button is disabled and drawn in surfaceVariant.
                            // The removal itself is left to the caller through
                            // onShowRemoveAllTurnsDialog.
                            val canRemove = enemySpawns.isNotEmpty() || maxTurnNumber > 0
                            Button(
                                onClick = onShowRemoveAllTurnsDialog,
                                enabled = canRemove,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = if (canRemove) 
                                        MaterialTheme.colorScheme.error
                                    else 
                                        MaterialTheme.colorScheme.surfaceVariant
                                )
                            ) { 
                                Icon(
                                    Icons.Default.Delete, 
                                    stringResource(Res.string.remove_all)
                                )
                            }
                        }
                    }
                }
                
                    // Warning banner if there are spawn points not in map.spawnPoints
                    if (hasEnemiesOutsideSpawnPoints) {
                        // The card is added as its own list item only while the flag is true, so
                        // the list gains or loses one item as spawn points change.
                        item {
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.errorContainer
                                )
                            ) {
                                Column(
                                    modifier = Modifier.padding(12.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp)
                                ) {
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                                    ) {
                                        WarningIcon(size = 20.dp)
                                        Text(
                                            text = stringResource(Res.string.spawn_point_warning),
                                            style = MaterialTheme.typography.bodyMedium,
                                            color = MaterialTheme.colorScheme.error,
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                    // Only flips the flag. The ChangeAllSpawnPointsDialog is
                                    // composed after the list on the next recomposition.
                                    Button(
                                        onClick = { showChangeAllSpawnPointsDialog = true },
                                        modifier = Modifier.fillMaxWidth(),
                                        colors = ButtonDefaults.buttonColors(
                                            containerColor = MaterialTheme.colorScheme.error
                                        )
                                    ) {
                                        Text(stringResource(Res.string.change_all_spawn_points))
                                    }
                                }
                            }
                        }
                    }
            
                // Always show the main-phase: render 1..maxTurnNumber (so editor can add turns even when empty)
                val turnsToRender = ((1..maxTurnNumber).map { turn ->
                    val spawnsInTurn = enemySpawns.filter { spawn -> spawn.spawnTurn == turn }
                    // Each turn filters the full spawn list, so the cost is turns times spawns. A
                    // maxTurnNumber of zero or less gives an empty range and no sections. Spawns
                    // whose spawnTurn lies outside the range are shown in no section.
                    Pair(turn, spawnsInTurn)
                })
            
                // Turns run consecutively from 1, so index is always turn minus one. Every
                // callback below captures index, turn and the enemySpawns of this composition.
                turnsToRender.forEachIndexed { index, (turn, spawnsInTurn) ->
                  item {
                    // Only the turn most recently created by the add button is flagged. Nothing
                    // here resets lastAddedTurn, so the flag stays until another add, and
                    // duplicating a turn does not set it.
                    val isJustAdded = lastAddedTurn == turn
                    val isLastTurn = turn == maxTurnNumber
            
                    // MutableList.remove drops the first element equal to spawn by equals. If
                    // equal-valued spawns exist, the earliest one in the list is the one removed.
                    val onRemoveSpawn: (EditorEnemySpawn) -> Unit = { spawn ->
                        val newSpawns = enemySpawns.toMutableList()
                        newSpawns.remove(spawn)
                        onEnemySpawnsChange(newSpawns)
                    }
            
                    // The guard lets only the final turn be deleted. Its spawns are removed first,
                    // then the turn count is lowered by one, as two separate callbacks.
                    val onDeleteLastTurn: () -> Unit = {
                        if (isLastTurn) {
                            val newSpawns = enemySpawns.filter { spawn -> spawn.spawnTurn != turn }.toMutableList()
                            onEnemySpawnsChange(newSpawns)
                            onMaxTurnNumberChange(maxTurnNumber - 1)
                        }
                    }
            
                    // Clearing removes the turn's spawns but leaves maxTurnNumber unchanged, so
                    // the turn stays as an empty section.
                    val onClearTurn: () -> Unit = {
                        val newSpawns = enemySpawns.filter { spawn -> spawn.spawnTurn != turn }.toMutableList()
                        onEnemySpawnsChange(newSpawns)
                    }
            
                    // Example: with maxTurnNumber 3, duplicating turn 2 that holds two spawns
                    // appends two copies with spawnTurn 4 to the end of the list, then sets the
                    // turn count to 4.
                    val onDuplicateTurn: () -> Unit = {
                        // Copy all spawns in this turn into a new turn after the last one
                        val newSpawns = enemySpawns.toMutableList()
                        spawnsInTurn.forEach { spawn ->
                            val duplicatedSpawn = spawn.copy(spawnTurn = maxTurnNumber + 1)
                            newSpawns.add(duplicatedSpawn)
                        }
                        onEnemySpawnsChange(newSpawns)
                        val newMaxTurn = maxTurnNumber + 1
                        onMaxTurnNumberChange(newMaxTurn)
                    }
            
                    // Only reports the turn number. Choosing and adding the enemy happens in the
                    // caller's dialog.
                    val onAddEnemy: () -> Unit = {
                        onShowEnemyDialog(turn)
                    }
            
                    // Move this turn to one position earlier
                    val onMoveEarlier: () -> Unit = {
                        if (index > 0) {
                            // Because turns are consecutive, prevTurn is turn minus one. The map
                            // swaps the two turns' spawns. Example: moving turn 3 earlier turns
                            // every spawn at 3 into 2 and every spawn at 2 into 3. The turn count
                            // stays the same.
                            val (prevTurn, _) = turnsToRender[index - 1]
                            val newSpawns = enemySpawns.map { spawn ->
                                when (spawn.spawnTurn) {
                                    turn -> spawn.copy(spawnTurn = prevTurn)
                                    prevTurn -> spawn.copy(spawnTurn = turn)
                                    else -> spawn
                                }
                            }.toMutableList()
                            onEnemySpawnsChange(newSpawns)
                        }
                    }
            
                    // Move this turn to one position later
                    val onMoveLater: () -> Unit = {
                        if (index < turnsToRender.size - 1) {
                            // Mirror of the earlier move: nextTurn is turn plus one, and the two
                            // turns exchange all their spawns in a single pass.
                            val (nextTurn, _) = turnsToRender[index + 1]
                            val newSpawns = enemySpawns.map { spawn ->
                                when (spawn.spawnTurn) {
                                    turn -> spawn.copy(spawnTurn = nextTurn)
                                    nextTurn -> spawn.copy(spawnTurn = turn)
                                    else -> spawn
                                }
                            }.toMutableList()
                            onEnemySpawnsChange(newSpawns)
                        }
                    }
            
                    // Setting this state opens ChangeSpawnPointDialog after the list on the next
                    // recomposition.
                    val onEditSpawn: (EditorEnemySpawn) -> Unit = { spawn ->
                        spawnToChange = spawn
                    }
                    
                    // Setting this state opens ChangeLevelDialog for this one spawn.
                    val onEditSpawnLevel: (EditorEnemySpawn) -> Unit = { spawn ->
                        spawnToChangeLevel = spawn
                    }
                    
                    // Setting this state opens ChangeTurnLevelDialog for the whole turn.
                    val onEditTurnLevel: () -> Unit = {
                        turnToChangeLevel = turn
                    }
            
                    // canMoveEarlier and canMoveLater repeat the guards inside the move callbacks,
                    // so the first turn cannot move earlier and the last turn cannot move later.
                    SpawnTurnSection(
                        turn = turn,
                        spawnsInTurn = spawnsInTurn,
                        isJustAdded = isJustAdded,
                        onRemoveSpawn = onRemoveSpawn,
                        onDeleteLastTurn = onDeleteLastTurn,
                        onClearTurn = onClearTurn,
                        isLastTurn = isLastTurn,
                        onDuplicateTurn = onDuplicateTurn,
                        onAddEnemy = onAddEnemy,
                        onMoveEarlier = onMoveEarlier,
                        onMoveLater = onMoveLater,
                        canMoveEarlier = index > 0,
                        canMoveLater = index < turnsToRender.size - 1,
                        ewhadCount = ewhadCount,
                        onEditSpawn = onEditSpawn,
                        onEditSpawnLevel = onEditSpawnLevel,
                        onEditTurnLevel = onEditTurnLevel
                    )
                  }
                }
            }
    
    // Dialog for changing spawn point
    spawnToChange?.let { spawn ->
        ChangeSpawnPointDialog(
            spawn = spawn,
            map = map,
            onDismiss = {
                spawnToChange = null
            },
            onConfirm = { newPosition ->
                val newSpawns = enemySpawns.map { 
                    // Matches by identity (===), so only the exact instance that was picked is
                    // updated, even when equal-valued spawns exist. If the list was replaced with
                    // new instances after the dialog opened, nothing matches and an unchanged copy
                    // is passed on.
                    if (it === spawn) it.copy(spawnPoint = newPosition) else it 
                }.toMutableList()
                onEnemySpawnsChange(newSpawns)
                spawnToChange = null
            }
        )
    }
    
    // Dialog for changing spawn level
    spawnToChangeLevel?.let { spawn ->
        ChangeLevelDialog(
            spawn = spawn,
            onDismiss = {
                spawnToChangeLevel = null
            },
            onConfirm = { newLevel ->
                val newSpawns = enemySpawns.map { 
                    // The same identity rule as the spawn-point dialog: only the picked instance
                    // gets the new level.
                    if (it === spawn) it.copy(level = newLevel) else it 
                }.toMutableList()
                onEnemySpawnsChange(newSpawns)
                spawnToChangeLevel = null
            }
        )
    }
    
    // Dialog for changing all enemies in a turn to same level
    turnToChangeLevel?.let { turn ->
        val spawnsInTurn = enemySpawns.filter { it.spawnTurn == turn }
        // spawnsInTurn is refiltered on each recomposition while the dialog is open. On confirm,
        // every spawn whose turn matches gets the new level, including spawns added after the
        // dialog opened.
        ChangeTurnLevelDialog(
            turn = turn,
            spawns = spawnsInTurn,
            onDismiss = {
                turnToChangeLevel = null
            },
            onConfirm = { newLevel ->
                val newSpawns = enemySpawns.map { 
                    // Spawns in other turns keep their instances, so later identity matches
                    // against them still work.
                    if (it.spawnTurn == turn) it.copy(level = newLevel) else it 
                }.toMutableList()
                onEnemySpawnsChange(newSpawns)
                turnToChangeLevel = null
            }
        )
    }
    
    // Dialog for changing all spawn points
    if (showChangeAllSpawnPointsDialog) {
        // The dialog receives the full spawn list and the map and returns remappings that are read
        // below as a lookup from a current spawn point to a new one.
        ChangeAllSpawnPointsDialog(
            enemySpawns = enemySpawns,
            map = map,
            onDismiss = {
                showChangeAllSpawnPointsDialog = false
            },
            onConfirm = { remappings ->
                // Compute safe remapping order (handle conflicts)
                val orderedRemappings = SpawnPointUtils.computeRemappingOrder(remappings)
                
                // Apply the remappings
                val newSpawns = enemySpawns.map { spawn ->
                    val currentSpawnPoint = spawn.spawnPoint
                    // Spawns without a spawn point are never remapped.
                    if (currentSpawnPoint != null) {
                        // Each spawn is looked up once by its original point, so mappings do not
                        // chain. With A to B and B to C, a spawn at A ends at B, not C.
                        val newPosition = orderedRemappings[currentSpawnPoint]
                        // A missing entry, or an entry that maps a point to itself, keeps the
                        // original instance. That preserves identity for the per-spawn dialogs.
                        if (newPosition != null && newPosition != currentSpawnPoint) {
                            spawn.copy(spawnPoint = newPosition)
                        } else {
                            spawn
                        }
                    } else {
                        spawn
                    }
                }.toMutableList()
                onEnemySpawnsChange(newSpawns)
                showChangeAllSpawnPointsDialog = false
            }
        )
    }
}
