/*
 * Declares twelve lazily built string handles for keyboard and level texts and a collector that
 * puts each into a caller's map under its bare key. Every handle holds an id of "string:" plus the
 * key, the key itself and an empty item set; it is built on first read and reused afterwards.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_nav_upgrade: StringResource by lazy { StringResource("string:keyboard_nav_upgrade", "keyboard_nav_upgrade", setOf()) }

/**
 * The workflow texts come in pairs, a body key and the same key ending in "_title", for battle
 * phase, build phase and map navigation; each half is a separate handle, so a new workflow needs
 * two properties and two map entries.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_workflow_battle_phase: StringResource by lazy { StringResource("string:keyboard_workflow_battle_phase", "keyboard_workflow_battle_phase", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_workflow_battle_phase_title: StringResource by lazy { StringResource("string:keyboard_workflow_battle_phase_title", "keyboard_workflow_battle_phase_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_workflow_build_phase: StringResource by lazy { StringResource("string:keyboard_workflow_build_phase", "keyboard_workflow_build_phase", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_workflow_build_phase_title: StringResource by lazy { StringResource("string:keyboard_workflow_build_phase_title", "keyboard_workflow_build_phase_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_workflow_map_nav: StringResource by lazy { StringResource("string:keyboard_workflow_map_nav", "keyboard_workflow_map_nav", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_workflow_map_nav_title: StringResource by lazy { StringResource("string:keyboard_workflow_map_nav_title", "keyboard_workflow_map_nav_title", setOf()) }

/**
 * The four level keys follow the keyboard workflow keys, and the collector registers them in the
 * same order.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.level_animations: StringResource by lazy { StringResource("string:level_animations", "level_animations", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.level_dependencies: StringResource by lazy { StringResource("string:level_dependencies", "level_dependencies", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.level_editor: StringResource by lazy { StringResource("string:level_editor", "level_editor", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.level_label: StringResource by lazy { StringResource("string:level_label", "level_label", setOf()) }

/**
 * keyboard_shortcuts_title is declared after the level keys rather than with the other keyboard
 * keys, and the collector also adds it last.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_shortcuts_title: StringResource by lazy { StringResource("string:keyboard_shortcuts_title", "keyboard_shortcuts_title", setOf()) }

/**
 * Requires callers to opt in through its own internal-API marker; each put triggers the lazy
 * property on the first call, so the map holds the same instances that direct property reads
 * return.
 */
@InternalResourceApi
internal fun _collectCommonMainString10Resources(map: MutableMap<String, StringResource>) {
  // A typo in a map key leaves the handle reachable through its property but not by lookup of the
  // key in the map.
  map.put("keyboard_nav_upgrade", Res.string.keyboard_nav_upgrade)
  map.put("keyboard_workflow_battle_phase", Res.string.keyboard_workflow_battle_phase)
  map.put("keyboard_workflow_battle_phase_title", Res.string.keyboard_workflow_battle_phase_title)
  map.put("keyboard_workflow_build_phase", Res.string.keyboard_workflow_build_phase)
  map.put("keyboard_workflow_build_phase_title", Res.string.keyboard_workflow_build_phase_title)
  map.put("keyboard_workflow_map_nav", Res.string.keyboard_workflow_map_nav)
  map.put("keyboard_workflow_map_nav_title", Res.string.keyboard_workflow_map_nav_title)
  map.put("level_animations", Res.string.level_animations)
  map.put("level_dependencies", Res.string.level_dependencies)
  map.put("level_editor", Res.string.level_editor)
  map.put("level_label", Res.string.level_label)
  map.put("keyboard_shortcuts_title", Res.string.keyboard_shortcuts_title)
}
