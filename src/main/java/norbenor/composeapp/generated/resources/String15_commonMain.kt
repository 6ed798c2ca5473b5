/*
 * Declares 13 lazily built StringResource accessors on Res.string, from sound to trap, each with
 * id "string:" followed by its key. _collectCommonMainString15Resources stores them in a caller's
 * map keyed by that bare key. Reading an accessor builds and caches its object once; the collector
 * reads all 13 and so builds them together.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.sound: StringResource by lazy { StringResource("string:sound", "sound", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.spawn_point_warning: StringResource by lazy { StringResource("string:spawn_point_warning", "spawn_point_warning", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.spells: StringResource by lazy { StringResource("string:spells", "spells", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.start_battle: StringResource by lazy { StringResource("string:start_battle", "start_battle", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.switch_player: StringResource by lazy { StringResource("string:switch_player", "switch_player", setOf()) }

/**
 * tile_background_images_off and tile_background_images_on, like the two tile_smooth_transitions
 * keys, come as off/on pairs of separate keys. A caller picks one accessor per state rather than
 * passing the state as an argument.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.tile_background_images_off: StringResource by lazy { StringResource("string:tile_background_images_off", "tile_background_images_off", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.tile_background_images_on: StringResource by lazy { StringResource("string:tile_background_images_on", "tile_background_images_on", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.tile_smooth_transitions_off: StringResource by lazy { StringResource("string:tile_smooth_transitions_off", "tile_smooth_transitions_off", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.tile_smooth_transitions_on: StringResource by lazy { StringResource("string:tile_smooth_transitions_on", "tile_smooth_transitions_on", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.tooltip_enemies_on_map_and_planned: StringResource by lazy { StringResource("string:tooltip_enemies_on_map_and_planned", "tooltip_enemies_on_map_and_planned", setOf()) }

/**
 * start_game is declared after tooltip_enemies_on_map_and_planned, not beside start_battle; the
 * put order below matches this order.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.start_game: StringResource by lazy { StringResource("string:start_game", "start_game", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.speed_label: StringResource by lazy { StringResource("string:speed_label", "speed_label", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.trap: StringResource by lazy { StringResource("string:trap", "trap", setOf()) }

/**
 * Copies the 13 accessors into map with put, so a key already present is overwritten. No key
 * appears twice within this function, so its own entries never replace each other.
 */
@InternalResourceApi
internal fun _collectCommonMainString15Resources(map: MutableMap<String, StringResource>) {
  map.put("sound", Res.string.sound)
  map.put("spawn_point_warning", Res.string.spawn_point_warning)
  map.put("spells", Res.string.spells)
  map.put("start_battle", Res.string.start_battle)
  map.put("switch_player", Res.string.switch_player)
  map.put("tile_background_images_off", Res.string.tile_background_images_off)
  map.put("tile_background_images_on", Res.string.tile_background_images_on)
  map.put("tile_smooth_transitions_off", Res.string.tile_smooth_transitions_off)
  map.put("tile_smooth_transitions_on", Res.string.tile_smooth_transitions_on)
  map.put("tooltip_enemies_on_map_and_planned", Res.string.tooltip_enemies_on_map_and_planned)
  map.put("start_game", Res.string.start_game)
  map.put("speed_label", Res.string.speed_label)
  // trap is stored last; both the string key here and the key inside the accessor are "trap".
  map.put("trap", Res.string.trap)
}
