/*
 * Provides the editor tab where a level's starting towers, enemies, traps and barricades are
 * placed on its map. The tab never changes InitialData in place. Each click builds a new copy and
 * hands it to onChange, and the caller must pass the result back in as data. Chips and fields
 * choose what a click places; selection mode turns clicks into removals. Every place or remove
 * recalculates the tower-base flag of the tower on that tile. The left column shows the map with
 * coloured marks. The right column lists everything placed, with a remove button per entry.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.InitialAttacker
import de.bravorio.defender.editor.InitialBarricade
import de.bravorio.defender.editor.InitialData
import de.bravorio.defender.editor.InitialDefender
import de.bravorio.defender.editor.InitialTrap
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.Position
import de.bravorio.defender.ui.editor.map.HexMapCanvas
import de.bravorio.defender.ui.getLocalizedName

/**
 * key is the text key for the kind's chip and list label. color marks its tiles on the map.
 */
private enum class InitialElement(val key: String, val color: Color) {
    TOWER("initial_setup_towers", Color(0xFF1565C0)),
    ENEMY("initial_setup_enemies", Color(0xFFC62828)),
    TRAP("initial_setup_traps", Color(0xFF6A1B9A)),
    BARRICADE("initial_setup_barricades", Color(0xFF5D4037)),
}

/** [data] without anything of [element] at [position]. */
private fun InitialData.without(element: InitialElement?, position: Position) = copy(
    defenders = if (element == null || element == InitialElement.TOWER) defenders.filter { it.position != position } else defenders,
    attackers = if (element == null || element == InitialElement.ENEMY) attackers.filter { it.position != position } else attackers,
    traps = if (element == null || element == InitialElement.TRAP) traps.filter { it.position != position } else traps,
    barricades = if (element == null || element == InitialElement.BARRICADE) barricades.filter { it.position != position } else barricades,
)

/** [data] with the tower at [position], if any, on the barricade there as its tower base while that is strong enough. */
private fun InitialData.withTowerBaseAt(position: Position) = copy(
    defenders = defenders.map { d -> if (d.position == position) d.copy(onTowerBase = barricades.any { it.position == position && it.canSupportTower() }) else d },
)

/**
 * The Initial Setup sub-tab: choose an element (tower, enemy, trap, barricade) and its settings, then
 * click the map to place it there (replacing one of its kind); in selection mode a click removes all
 * that stands on the tile. A tower on a barricade of 100 HP or more stands on it as its tower base.
 */
@Composable
internal fun InitialSetupTab(data: InitialData, map: EditorMap?, onChange: (InitialData) -> Unit) {
    // Without a map there is nothing to click, so the tab shows only a message.
    if (map == null) return Text(text("no_map_selected"))
    val locale = currentLanguage.value
    // These choices and field texts are held only by this tab, and they keep their values when the
    // chosen element changes.
    var element by remember { mutableStateOf(InitialElement.TOWER) }
    var removing by remember { mutableStateOf(false) }
    var tower by remember { mutableStateOf(DefenderType.SPIKE_TOWER) }
    var enemy by remember { mutableStateOf(AttackerType.GOBLIN) }
    var level by remember { mutableStateOf("1") }
    var health by remember { mutableStateOf("") }
    var damage by remember { mutableStateOf("20") }
    var barricadeHp by remember { mutableStateOf("50") }
    var name by remember { mutableStateOf("") }
    var gate by remember { mutableStateOf(false) }
    // Each click starts from the level's current initial data, not from the data of its first composition.
    val current by rememberUpdatedState(data)

    fun place(p: Position) {
        // Selection mode passes no kind, so every tower, enemy, trap and barricade on the tile is
        // dropped.
        if (removing) return onChange(current.without(null, p))
        // Only the chosen kind is cleared first. A tile can therefore hold, say, a trap and a
        // tower together, while a second tower replaces the first.
        val rest = current.without(element, p)
        // The level is clamped to 1..99, and unreadable text counts as 1; for example "0" gives 1,
        // "150" gives 99 and "x" gives 1.
        val lvl = level.toIntOrNull()?.coerceIn(1, 99) ?: 1
        onChange(
            when (element) {
                InitialElement.TOWER -> rest.copy(defenders = rest.defenders + InitialDefender(tower, p, lvl))
                // Blank or unreadable health gives null, meaning no custom health value.
                InitialElement.ENEMY -> rest.copy(attackers = rest.attackers + InitialAttacker(enemy, p, lvl, health.toIntOrNull()))
                // Unreadable damage falls back to 20.
                InitialElement.TRAP -> rest.copy(traps = rest.traps + InitialTrap(p, damage.toIntOrNull() ?: 20))
                // Unreadable hit points fall back to 50, and a blank name is stored as null.
                InitialElement.BARRICADE -> rest.copy(
                    barricades = rest.barricades + InitialBarricade(p, barricadeHp.toIntOrNull() ?: 50, (barricadeHp.toIntOrNull() ?: 0) >= InitialBarricade.TOWER_BASE_MIN_HP, name.ifBlank { null }, gate),
                )
            }.withTowerBaseAt(p),
        )
    }

    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        Column(Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text("initial_setup_info"), style = MaterialTheme.typography.bodySmall)
            Text(text("initial_setup_click_to_place"), style = MaterialTheme.typography.bodySmall)
            // The maps are joined with +, so later ones win on a shared tile. A tile holding a
            // trap and a tower, for example, shows the tower's blue.
            val marks = data.barricades.associate { it.position to InitialElement.BARRICADE.color } +
                data.traps.associate { it.position to InitialElement.TRAP.color } +
                data.attackers.associate { it.position to InitialElement.ENEMY.color } +
                data.defenders.associate { it.position to InitialElement.TOWER.color }
            // Each tile click goes straight to place, which reads the latest data through current.
            HexMapCanvas(map, Modifier.fillMaxWidth().weight(1f).testTag("initial_setup_map"), marks = marks, onTileClick = ::place)
        }
        Column(Modifier.weight(1f).fillMaxHeight().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text("element_type"), style = MaterialTheme.typography.titleSmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Picking an element also leaves selection mode. While selection mode is on, no
                // element chip shows as selected.
                InitialElement.entries.forEach { FilterChip(selected = !removing && element == it, onClick = { element = it; removing = false }, label = { Text(text(it.key)) }) }
                FilterChip(selected = removing, onClick = { removing = !removing }, label = { Text(text("selection_mode")) })
            }
            if (removing) Text(text("selection_mode_info"), style = MaterialTheme.typography.bodySmall)
            Text(text("initial_setup_configuration"), style = MaterialTheme.typography.titleSmall)
            // Only the settings of the chosen element are shown, and place reads only those.
            when (element) {
                InitialElement.TOWER -> FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    DefenderType.entries.forEach { FilterChip(selected = tower == it, onClick = { tower = it }, label = { Text(it.getLocalizedName(locale)) }) }
                }
                InitialElement.ENEMY -> FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    AttackerType.entries.forEach { FilterChip(selected = enemy == it, onClick = { enemy = it }, label = { Text(getLocalizedName(it)) }) }
                }
                InitialElement.TRAP -> OutlinedTextField(damage, { damage = it }, label = { Text(text("damage_label")) }, singleLine = true)
                InitialElement.BARRICADE -> {
                    // The label shows the parsed hit points, or 0 while the text is unreadable.
                    OutlinedTextField(barricadeHp, { barricadeHp = it }, label = { Text(text("barricade_hp", barricadeHp.toIntOrNull() ?: 0)) }, singleLine = true)
                    Text(text("barricade_tower_base_hint"), style = MaterialTheme.typography.labelSmall)
                    OutlinedTextField(name, { name = it }, label = { Text(text("barricade_name_label")) }, singleLine = true)
                    Row(verticalAlignment = Alignment.CenterVertically) { Checkbox(gate, { gate = it }); Text(text("is_gate_label")) }
                }
            }
            // Level applies only to towers and enemies, and custom health only to enemies,
            // matching what place uses.
            if (element == InitialElement.TOWER || element == InitialElement.ENEMY) {
                OutlinedTextField(level, { level = it }, label = { Text(text("level")) }, singleLine = true)
            }
            if (element == InitialElement.ENEMY) OutlinedTextField(health, { health = it }, label = { Text(text("custom_health_optional")) }, singleLine = true)
            Text(text("placed_elements"), style = MaterialTheme.typography.titleSmall)
            // Each row carries its kind, its label and its tile. ⌂ marks a tower standing on a
            // barricade as its base.
            val rows = data.defenders.map { Triple(InitialElement.TOWER, "${it.type.getLocalizedName(locale)} ${text("level_lv", it.level)}" + (if (it.onTowerBase) " ⌂" else ""), it.position) } +
                data.attackers.map { Triple(InitialElement.ENEMY, "${getLocalizedName(it.type)} ${text("level_lv", it.level)}", it.position) } +
                data.traps.map { Triple(InitialElement.TRAP, "${it.type} ${it.damage}", it.position) } +
                data.barricades.map { Triple(InitialElement.BARRICADE, "${it.name.orEmpty()} ${it.healthPoints} HP" + (if (it.isGate) " (${text("is_gate_label")})" else ""), it.position) }
            // With nothing placed, a hint takes the list's place.
            if (rows.isEmpty()) Text(text("no_initial_defenders"), style = MaterialTheme.typography.bodySmall)
            rows.forEach { (kind, label, p) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${text(kind.key)}: $label (${p.x}, ${p.y})", Modifier.weight(1f), style = MaterialTheme.typography.bodySmall)
                    // Only this entry's kind is removed from its tile. The base flag is then
                    // recalculated, so removing a barricade clears the flag of the tower that
                    // stood on it.
                    TextButton(onClick = { onChange(current.without(kind, p).withTowerBaseAt(p)) }) { Text(text("remove")) }
                }
            }
        }
    }
}
