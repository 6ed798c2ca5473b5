/*
 * Declares thirty-one lazily built string handles, covering map-image, music, new-version,
 * official-data and player-profile texts, and a collector that registers them in a caller's map
 * under their keys. Each property creates its StringResource only on first read, from the id
 * "string:" plus the key and the key alone, and keeps it afterwards. The collector reads every
 * property, so one call builds all handles here; a key renamed in one place but not in the
 * property name, constructor strings and map entry breaks lookups by that key.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_generation_title: StringResource by lazy { StringResource("string:map_image_generation_title", "map_image_generation_title", setOf()) }

/**
 * map_image_generation_title is registered by this collector, not by the one holding the other
 * map_image_generation keys, so moving it means moving both its property and its put.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_show: StringResource by lazy { StringResource("string:map_image_show", "map_image_show", setOf()) }

/**
 * maps is a plain one-word key like ok and locked, yielding the id "string:maps".
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.maps: StringResource by lazy { StringResource("string:maps", "maps", setOf()) }

/**
 * music_disabled and music_enabled are separate keys, each with its own handle and map entry.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.music_disabled: StringResource by lazy { StringResource("string:music_disabled", "music_disabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.music_enabled: StringResource by lazy { StringResource("string:music_enabled", "music_enabled", setOf()) }

/**
 * The four new_version keys, available_message, available_title, later and open, are declared and
 * registered as separate entries.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.new_version_available_message: StringResource by lazy { StringResource("string:new_version_available_message", "new_version_available_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.new_version_available_title: StringResource by lazy { StringResource("string:new_version_available_title", "new_version_available_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.new_version_later: StringResource by lazy { StringResource("string:new_version_later", "new_version_later", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.new_version_open: StringResource by lazy { StringResource("string:new_version_open", "new_version_open", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.no_achievements_yet: StringResource by lazy { StringResource("string:no_achievements_yet", "no_achievements_yet", setOf()) }

/**
 * ok is a separate key from action_ok; the two build different StringResource objects with ids
 * "string:ok" and "string:action_ok".
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.ok: StringResource by lazy { StringResource("string:ok", "ok", setOf()) }

/**
 * official_data_changed_title is declared before its _message partner, and both
 * official_data_modified keys follow; the collector keeps this order.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.official_data_changed_title: StringResource by lazy { StringResource("string:official_data_changed_title", "official_data_changed_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.official_data_changed_message: StringResource by lazy { StringResource("string:official_data_changed_message", "official_data_changed_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.official_data_modified_maps: StringResource by lazy { StringResource("string:official_data_modified_maps", "official_data_modified_maps", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.official_data_modified_levels: StringResource by lazy { StringResource("string:official_data_modified_levels", "official_data_modified_levels", setOf()) }

/**
 * The player_create and player_edit keys each have a _title and a _prompt key, declared and
 * registered as adjacent pairs.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.player_create_title: StringResource by lazy { StringResource("string:player_create_title", "player_create_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_create_prompt: StringResource by lazy { StringResource("string:player_create_prompt", "player_create_prompt", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_edit_title: StringResource by lazy { StringResource("string:player_edit_title", "player_edit_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_edit_prompt: StringResource by lazy { StringResource("string:player_edit_prompt", "player_edit_prompt", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_name: StringResource by lazy { StringResource("string:player_name", "player_name", setOf()) }

/**
 * The three player_name error keys differ only in their middle words; a copy slip between them
 * would still compile, so check the id, key and map entry together.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.player_name_empty_error: StringResource by lazy { StringResource("string:player_name_empty_error", "player_name_empty_error", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_name_too_long_error: StringResource by lazy { StringResource("string:player_name_too_long_error", "player_name_too_long_error", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_name_exists_error: StringResource by lazy { StringResource("string:player_name_exists_error", "player_name_exists_error", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_select_title: StringResource by lazy { StringResource("string:player_select_title", "player_select_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_no_profiles: StringResource by lazy { StringResource("string:player_no_profiles", "player_no_profiles", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_new: StringResource by lazy { StringResource("string:player_new", "player_new", setOf()) }

/**
 * player_delete_confirm_title and player_delete_confirm_message pair like the official_data keys,
 * title first.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.player_delete_confirm_title: StringResource by lazy { StringResource("string:player_delete_confirm_title", "player_delete_confirm_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_delete_confirm_message: StringResource by lazy { StringResource("string:player_delete_confirm_message", "player_delete_confirm_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_last_played: StringResource by lazy { StringResource("string:player_last_played", "player_last_played", setOf()) }

/**
 * next_level sits among the player keys rather than with the level keys, and its map entry is in
 * this collector.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.next_level: StringResource by lazy { StringResource("string:next_level", "next_level", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.player_profile: StringResource by lazy { StringResource("string:player_profile", "player_profile", setOf()) }

/**
 * Carries the internal-API marker, so callers must opt in too; since put replaces entries with an
 * equal key, two collectors registering the same key would leave whichever ran last.
 */
@InternalResourceApi
internal fun _collectCommonMainString12Resources(map: MutableMap<String, StringResource>) {
  // Each key string here must equal the second constructor argument of the handle it maps to; a
  // mismatch compiles but breaks lookup by that key.
  map.put("map_image_generation_title", Res.string.map_image_generation_title)
  map.put("map_image_show", Res.string.map_image_show)
  map.put("maps", Res.string.maps)
  map.put("music_disabled", Res.string.music_disabled)
  map.put("music_enabled", Res.string.music_enabled)
  map.put("new_version_available_message", Res.string.new_version_available_message)
  map.put("new_version_available_title", Res.string.new_version_available_title)
  map.put("new_version_later", Res.string.new_version_later)
  map.put("new_version_open", Res.string.new_version_open)
  map.put("no_achievements_yet", Res.string.no_achievements_yet)
  map.put("ok", Res.string.ok)
  map.put("official_data_changed_title", Res.string.official_data_changed_title)
  map.put("official_data_changed_message", Res.string.official_data_changed_message)
  map.put("official_data_modified_maps", Res.string.official_data_modified_maps)
  map.put("official_data_modified_levels", Res.string.official_data_modified_levels)
  map.put("player_create_title", Res.string.player_create_title)
  map.put("player_create_prompt", Res.string.player_create_prompt)
  map.put("player_edit_title", Res.string.player_edit_title)
  map.put("player_edit_prompt", Res.string.player_edit_prompt)
  map.put("player_name", Res.string.player_name)
  map.put("player_name_empty_error", Res.string.player_name_empty_error)
  map.put("player_name_too_long_error", Res.string.player_name_too_long_error)
  map.put("player_name_exists_error", Res.string.player_name_exists_error)
  map.put("player_select_title", Res.string.player_select_title)
  map.put("player_no_profiles", Res.string.player_no_profiles)
  map.put("player_new", Res.string.player_new)
  map.put("player_delete_confirm_title", Res.string.player_delete_confirm_title)
  map.put("player_delete_confirm_message", Res.string.player_delete_confirm_message)
  map.put("player_last_played", Res.string.player_last_played)
  map.put("next_level", Res.string.next_level)
  // The last put registers player_profile; a handle added above needs a matching put here, or it
  // is reachable only through its property.
  map.put("player_profile", Res.string.player_profile)
}
