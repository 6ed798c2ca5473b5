/*
 * Declares 22 lazily built StringResource accessors on Res.string, from turn to victory, and
 * _collectCommonMainString16Resources, which files each one in a caller's map under the key it
 * carries. Every accessor keeps one shared instance, made on first read and reused after. The
 * collector reads them all in declaration order, so one call creates all 22. An entry is complete
 * only when the property, its id "string:<key>", its key and its put line all use the same key.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.turn: StringResource by lazy { StringResource("string:turn", "turn", setOf()) }

/**
 * unit_tower_background_off and unit_tower_background_on are two separate keys for the two states,
 * each with its own accessor and put line.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.unit_tower_background_off: StringResource by lazy { StringResource("string:unit_tower_background_off", "unit_tower_background_off", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.unit_tower_background_on: StringResource by lazy { StringResource("string:unit_tower_background_on", "unit_tower_background_on", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.unsaved_changes_message: StringResource by lazy { StringResource("string:unsaved_changes_message", "unsaved_changes_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.unsaved_changes_title: StringResource by lazy { StringResource("string:unsaved_changes_title", "unsaved_changes_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.world_map_animations: StringResource by lazy { StringResource("string:world_map_animations", "world_map_animations", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.world_map_positions: StringResource by lazy { StringResource("string:world_map_positions", "world_map_positions", setOf()) }

/**
 * worldmap_music_disabled and worldmap_music_enabled use disabled and enabled, where other pairs
 * in these files use off and on. A caller that forms keys from a state string must handle both
 * spellings.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.worldmap_music_disabled: StringResource by lazy { StringResource("string:worldmap_music_disabled", "worldmap_music_disabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.worldmap_music_enabled: StringResource by lazy { StringResource("string:worldmap_music_enabled", "worldmap_music_enabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.yes: StringResource by lazy { StringResource("string:yes", "yes", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.your_turn_message: StringResource by lazy { StringResource("string:your_turn_message", "your_turn_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.understood: StringResource by lazy { StringResource("string:understood", "understood", setOf()) }

/**
 * world_map_title, world_map_subtitle, world_map_level_cards and world_map_image_map share a
 * prefix with world_map but are unrelated entries. world_map is a key of its own, not a parent of
 * the others.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.world_map_title: StringResource by lazy { StringResource("string:world_map_title", "world_map_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.world_map_subtitle: StringResource by lazy { StringResource("string:world_map_subtitle", "world_map_subtitle", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.world_map_level_cards: StringResource by lazy { StringResource("string:world_map_level_cards", "world_map_level_cards", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.world_map_image_map: StringResource by lazy { StringResource("string:world_map_image_map", "world_map_image_map", setOf()) }

/**
 * world_map is declared after the longer world_map_ keys. It is stored under "world_map" and never
 * matches "world_map_title" in a map lookup, since keys are compared whole.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.world_map: StringResource by lazy { StringResource("string:world_map", "world_map", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.undo: StringResource by lazy { StringResource("string:undo", "undo", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.upgrade: StringResource by lazy { StringResource("string:upgrade", "upgrade", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.victory_message: StringResource by lazy { StringResource("string:victory_message", "victory_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.tutorials_and_help: StringResource by lazy { StringResource("string:tutorials_and_help", "tutorials_and_help", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.victory: StringResource by lazy { StringResource("string:victory", "victory", setOf()) }

/**
 * Puts the 22 accessors into map in the order declared above. put replaces any value already under
 * a key, so a map reused across calls ends up holding the same objects, because each accessor
 * returns its cached instance.
 */
@InternalResourceApi
internal fun _collectCommonMainString16Resources(map: MutableMap<String, StringResource>) {
  map.put("turn", Res.string.turn)
  map.put("unit_tower_background_off", Res.string.unit_tower_background_off)
  map.put("unit_tower_background_on", Res.string.unit_tower_background_on)
  map.put("unsaved_changes_message", Res.string.unsaved_changes_message)
  map.put("unsaved_changes_title", Res.string.unsaved_changes_title)
  map.put("world_map_animations", Res.string.world_map_animations)
  map.put("world_map_positions", Res.string.world_map_positions)
  map.put("worldmap_music_disabled", Res.string.worldmap_music_disabled)
  map.put("worldmap_music_enabled", Res.string.worldmap_music_enabled)
  map.put("yes", Res.string.yes)
  map.put("your_turn_message", Res.string.your_turn_message)
  map.put("understood", Res.string.understood)
  map.put("world_map_title", Res.string.world_map_title)
  map.put("world_map_subtitle", Res.string.world_map_subtitle)
  map.put("world_map_level_cards", Res.string.world_map_level_cards)
  map.put("world_map_image_map", Res.string.world_map_image_map)
  map.put("world_map", Res.string.world_map)
  map.put("undo", Res.string.undo)
  map.put("upgrade", Res.string.upgrade)
  map.put("victory_message", Res.string.victory_message)
  map.put("tutorials_and_help", Res.string.tutorials_and_help)
  // victory follows victory_message and tutorials_and_help and is the last of the 22 entries.
  map.put("victory", Res.string.victory)
}
