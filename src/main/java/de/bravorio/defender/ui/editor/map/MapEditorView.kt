package de.bravorio.defender.ui.editor.map

import de.bravorio.defender.ui.tileColor
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.isCtrlPressed
import androidx.compose.ui.input.pointer.isShiftPressed
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.RiverFlow
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

private fun text(key: String, vararg args: Any) = resolveString(key, currentLanguage.value, *args)

/** The angle (radians, y down) a river flows to, or null for still water and maelstroms. */
private fun RiverFlow.angle(): Double? = when (this) {
    RiverFlow.EAST -> 0.0
    RiverFlow.SOUTH_EAST -> PI / 3
    RiverFlow.SOUTH_WEST -> 2 * PI / 3
    RiverFlow.WEST -> PI
    RiverFlow.NORTH_WEST -> 4 * PI / 3
    RiverFlow.NORTH_EAST -> 5 * PI / 3
    RiverFlow.NONE, RiverFlow.MAELSTROM -> null
}

/**
 * The tile painter of one map: pick a tile type (a river with its flow and speed, a target with its
 * type and name) and click or drag over the hex grid to paint; Ctrl+scroll or the buttons zoom, the
 * wheel pans (with Shift sideways). Save keeps the map's id ([onSave] with no old id), Save As New
 * gives it a new one, a blank name saves neither. Copy, Delete (after a confirmation; not for
 * official maps), Generate Image and Back go to the host.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MapEditorView(
    map: EditorMap,
    onGenerateImage: (EditorMap, isCommunity: Boolean) -> Unit,
    onSave: (EditorMap, oldId: String?) -> Unit,
    onCopy: (EditorMap) -> Unit,
    onDelete: (EditorMap) -> Unit,
    onBack: () -> Unit,
) {
    var edited by remember { mutableStateOf(map) }
    var tileType by remember { mutableStateOf(TileType.PATH) }
    var flow by remember { mutableStateOf(RiverFlow.EAST) }
    var speed by remember { mutableStateOf(1) }
    var singleHit by remember { mutableStateOf(false) }
    var targetName by remember { mutableStateOf("") }
    var control by remember { mutableStateOf(MapControlState(zoomLevel = 1f, offsetX = 0f, offsetY = 0f)) }
    var collapsed by remember { mutableStateOf(false) }
    var confirmNoPlay by remember { mutableStateOf(false) }
    var confirmDelete by remember { mutableStateOf(false) }
    val nameValid = edited.name.isNotBlank()

    fun paint(position: Position) {
        if (position.x !in 0 until edited.width || position.y !in 0 until edited.height) return
        val key = "${position.x},${position.y}"
        val m = edited
        edited = m.copy(
            tiles = if (tileType == TileType.NO_PLAY) m.tiles - key else m.tiles + (key to tileType),
            riverFlows = if (tileType == TileType.RIVER) m.riverFlows + (key to flow) else m.riverFlows - key,
            riverSpeeds = if (tileType == TileType.RIVER) m.riverSpeeds + (key to speed) else m.riverSpeeds - key,
            singleHitTargets = if (tileType == TileType.TARGET && singleHit) m.singleHitTargets + key else m.singleHitTargets - key,
            targetNames = if (tileType == TileType.TARGET && targetName.isNotBlank()) m.targetNames + (key to targetName.trim()) else m.targetNames - key,
        )
    }

    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text("editing_map", edited.name), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 8.dp, end = 8.dp))
            Button(onClick = { onSave(edited, null) }, enabled = nameValid) { Text(text("save_map")) }
            OutlinedButton(onClick = {
                val base = "map_" + edited.name.trim().lowercase().replace(" ", "_").replace(Regex("[^a-z0-9_]"), "").replace(Regex("_+"), "_")
                onSave(edited.copy(id = "${base}_${Random.nextInt(1000, 9999)}", isOfficial = false), map.id)
            }, enabled = nameValid) { Text(text("save_map_as_new")) }
            OutlinedButton(onClick = { onCopy(edited) }) { Text(text("copy_map")) }
            if (!map.isOfficial) OutlinedButton(onClick = { confirmDelete = true }) { Text(text("delete")) }
            OutlinedButton(onClick = { onGenerateImage(edited, edited.isCommunity()) }) { Text(text("generate_map_image")) }
            OutlinedButton(onClick = { collapsed = !collapsed }) { Text(text(if (collapsed) "expand" else "collapse")) }
            OutlinedButton(onClick = onBack) { Text(text("back")) }
        }
        if (map.isOfficial) {
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer)) {
                Text(text("official_map_info"), Modifier.padding(8.dp))
            }
        }
        if (!collapsed) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(edited.name, { edited = edited.copy(name = it) }, label = { Text(text("map_name")) }, isError = !nameValid, singleLine = true, modifier = Modifier.testTag("map_name"))
                OutlinedTextField(edited.author, { edited = edited.copy(author = it) }, label = { Text(text("author_optional")) }, singleLine = true)
            }
            val counts = TileType.entries.filter { it != TileType.NO_PLAY }.joinToString(", ") { type -> "$type ${edited.tiles.values.count { it == type }}" }
            Text("${text("map_tooling_info")}: ${edited.id} · ${edited.width}x${edited.height} · $counts", style = MaterialTheme.typography.bodySmall)
            Text(text("select_tile_type"))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                TileType.entries.forEach { type ->
                    FilterChip(selected = tileType == type, onClick = { tileType = type }, label = { Text(type.name) },
                        leadingIcon = { Box(Modifier.width(12.dp).background(tileColor(type)).padding(6.dp)) })
                }
                OutlinedButton(onClick = { confirmNoPlay = true }) { Text(text("change_all_no_play_to_path")) }
            }
            if (tileType == TileType.RIVER) {
                Text(text("river_properties") + " – " + text("flow_direction"))
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    RiverFlow.entries.forEach { FilterChip(selected = flow == it, onClick = { flow = it }, label = { Text(it.name) }) }
                    Text(text("flow_speed"), Modifier.padding(top = 8.dp))
                    FilterChip(selected = speed == 1, onClick = { speed = 1 }, label = { Text(text("speed_slow")) })
                    FilterChip(selected = speed == 2, onClick = { speed = 2 }, label = { Text(text("speed_fast")) })
                }
            }
            if (tileType == TileType.TARGET) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(text("target_type_label"), Modifier.padding(top = 8.dp))
                    FilterChip(selected = !singleHit, onClick = { singleHit = false }, label = { Text(text("target_type_standard")) })
                    FilterChip(selected = singleHit, onClick = { singleHit = true }, label = { Text(text("target_type_single_hit")) })
                    OutlinedTextField(targetName, { targetName = it }, label = { Text(text("target_name_label")) }, singleLine = true)
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text("click_hexagons_to_paint"), Modifier.padding(top = 8.dp))
            OutlinedButton(onClick = { control = control.copy(zoomLevel = (control.zoomLevel / 1.2f).coerceAtLeast(0.3f)) }) { Text("−") }
            OutlinedButton(onClick = { control = control.copy(zoomLevel = (control.zoomLevel * 1.2f).coerceAtMost(4f)) }) { Text("+") }
            OutlinedButton(onClick = { control = MapControlState(1f, 0f, 0f) }) { Text("1:1") }
        }
        val hexColor = MaterialTheme.colorScheme.onSurface
        Box(
            Modifier.fillMaxWidth().weight(1f).clipToBounds().background(Color(0xFF263238)).onPointerEvent(PointerEventType.Scroll) { event ->
                val delta = event.changes.first().scrollDelta
                control = when {
                    event.keyboardModifiers.isCtrlPressed -> control.copy(zoomLevel = (control.zoomLevel * if (delta.y < 0) 1.1f else 1 / 1.1f).coerceIn(0.3f, 4f))
                    event.keyboardModifiers.isShiftPressed -> control.copy(offsetX = control.offsetX - (delta.y + delta.x) * 40)
                    else -> control.copy(offsetX = control.offsetX - delta.x * 40, offsetY = control.offsetY - delta.y * 40)
                }
            }
        ) {
            Canvas(Modifier.fillMaxSize().testTag("map_canvas").pointerInput(Unit) {
                fun tileAt(point: Offset): Position? {
                    val r = map.hexSize * density * control.zoomLevel
                    val w = r * sqrt(3f)
                    val y = ((point.y - control.offsetY - r) / (1.5f * r)).let { kotlin.math.round(it).toInt() }
                    fun center(p: Position) = Offset(control.offsetX + p.x * w + (if (p.y % 2 == 1) w / 2 else 0f) + w / 2, control.offsetY + p.y * 1.5f * r + r)
                    return (y - 1..y + 1).flatMap { row -> (0 until edited.width).map { Position(it, row) } }
                        .minByOrNull { p -> (center(p) - point).getDistanceSquared() }
                        ?.takeIf { p ->
                            val d = center(p) - point
                            val dx = kotlin.math.abs(d.x)
                            val dy = kotlin.math.abs(d.y)
                            dx <= w / 2 && dx / sqrt(3f) + dy <= r
                        }
                }
                awaitEachGesture {
                    val down = awaitFirstDown()
                    tileAt(down.position)?.let(::paint)
                    do {
                        val event = awaitPointerEvent()
                        event.changes.forEach { change -> if (change.pressed) tileAt(change.position)?.let(::paint); change.consume() }
                    } while (event.changes.any { it.pressed })
                }
            }) {
                val r = map.hexSize * density * control.zoomLevel
                val w = r * sqrt(3f)
                for (row in 0 until edited.height) for (col in 0 until edited.width) {
                    val key = "$col,$row"
                    val type = edited.tiles[key] ?: TileType.NO_PLAY
                    val center = Offset(control.offsetX + col * w + (if (row % 2 == 1) w / 2 else 0f) + w / 2, control.offsetY + row * 1.5f * r + r)
                    val hex = hexPath(center, r)
                    drawPath(hex, tileColor(type))
                    drawPath(hex, if (key in edited.singleHitTargets) Color.Red else hexColor.copy(alpha = 0.4f), style = Stroke(if (key in edited.singleHitTargets) 3f else 1f))
                    if (type == TileType.RIVER) {
                        val f = edited.riverFlows[key] ?: RiverFlow.NONE
                        f.angle()?.let { a ->
                            val len = r * 0.3f * (edited.riverSpeeds[key] ?: 1)
                            drawLine(Color.White, center, Offset(center.x + len * cos(a).toFloat(), center.y + len * sin(a).toFloat()), strokeWidth = 3f)
                        }
                        if (f == RiverFlow.MAELSTROM) drawCircle(Color.White, r * 0.3f, center, style = Stroke(3f))
                    }
                    if (key in edited.targetNames) drawCircle(Color.Black, r * 0.15f, center)
                }
            }
        }
    }

    if (confirmNoPlay) {
        AlertDialog(
            onDismissRequest = { confirmNoPlay = false },
            title = { Text(text("change_all_no_play_confirm_title")) },
            text = { Text(text("change_all_no_play_confirm_message")) },
            confirmButton = {
                TextButton(onClick = {
                    val keys = (0 until edited.height).flatMap { row -> (0 until edited.width).map { "$it,$row" } }
                    edited = edited.copy(tiles = edited.tiles + keys.filter { (edited.tiles[it] ?: TileType.NO_PLAY) == TileType.NO_PLAY }.associateWith { TileType.PATH })
                    confirmNoPlay = false
                }) { Text(text("yes")) }
            },
            dismissButton = { TextButton(onClick = { confirmNoPlay = false }) { Text(text("cancel")) } },
        )
    }
    if (confirmDelete) ConfirmDeleteMapDialog(map, onDismiss = { confirmDelete = false }, onConfirm = { onDelete(map) })
}
