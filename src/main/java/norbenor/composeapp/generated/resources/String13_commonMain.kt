/*
 * Declares one lazily built StringResource per text key as an internal extension property on
 * Res.string, then offers _collectCommonMainString13Resources to copy all 47 of them into a
 * caller's map under the same text key. Each accessor pairs an id of the form "string:<key>" with
 * the bare key. That key is also the property name and the map key, so all of them must be kept in
 * step when an entry is added or renamed. Accessors work on their own when read directly; the
 * collector serves callers that look text up by key string. The only state is each lazy holder's
 * cached instance.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.range: StringResource by lazy { StringResource("string:range", "range", setOf()) }

/**
 * Built on first read of Res.string.remove_all and cached. The default lazy mode is synchronized,
 * so two threads reading it for the first time still get the same instance. The delegate belongs
 * to the top-level property, not to a receiver, so every Res.string receiver shares that one
 * instance.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.remove_all: StringResource by lazy { StringResource("string:remove_all", "remove_all", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.requires_all: StringResource by lazy { StringResource("string:requires_all", "requires_all", setOf()) }

/**
 * Id and key differ only by the "string:" prefix: here the id is "string:requires_any_of" and the
 * key is "requires_any_of". A typo in either one is not caught at compile time, since both are
 * plain strings.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.requires_any_of: StringResource by lazy { StringResource("string:requires_any_of", "requires_any_of", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.reset_settings: StringResource by lazy { StringResource("string:reset_settings", "reset_settings", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.restore_game_data: StringResource by lazy { StringResource("string:restore_game_data", "restore_game_data", setOf()) }

/**
 * restore_game_data_confirm_title is its own key next to restore_game_data. Renaming one leaves
 * the other as it is, and each needs its own put line below.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.restore_game_data_confirm_title: StringResource by lazy { StringResource("string:restore_game_data_confirm_title", "restore_game_data_confirm_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.save_and_exit: StringResource by lazy { StringResource("string:save_and_exit", "save_and_exit", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.savefile_chip_local: StringResource by lazy { StringResource("string:savefile_chip_local", "savefile_chip_local", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.savefile_chip_remote: StringResource by lazy { StringResource("string:savefile_chip_remote", "savefile_chip_remote", setOf()) }

/**
 * remove_barricade is declared after the savefile_chip entries rather than in alphabetical order.
 * The put list below follows this same declaration order, which matters only if the caller's map
 * keeps insertion order.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.remove_barricade: StringResource by lazy { StringResource("string:remove_barricade", "remove_barricade", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.reward_label: StringResource by lazy { StringResource("string:reward_label", "reward_label", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.retry: StringResource by lazy { StringResource("string:retry", "retry", setOf()) }

/**
 * From add_connection down, the keys start over at the letter a. Nothing in this file depends on
 * that order, so an entry can go anywhere as long as a matching put line is added.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.add_connection: StringResource by lazy { StringResource("string:add_connection", "add_connection", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.add_control_point: StringResource by lazy { StringResource("string:add_control_point", "add_control_point", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.add_location: StringResource by lazy { StringResource("string:add_location", "add_location", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.add_location_dialog_title: StringResource by lazy { StringResource("string:add_location_dialog_title", "add_location_dialog_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.all_road: StringResource by lazy { StringResource("string:all_road", "all_road", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.all_sea: StringResource by lazy { StringResource("string:all_sea", "all_sea", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.auto_connect_by_dependencies: StringResource by lazy { StringResource("string:auto_connect_by_dependencies", "auto_connect_by_dependencies", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.available_icons: StringResource by lazy { StringResource("string:available_icons", "available_icons", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.connection_type: StringResource by lazy { StringResource("string:connection_type", "connection_type", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.default_connection_type: StringResource by lazy { StringResource("string:default_connection_type", "default_connection_type", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.edit_connection: StringResource by lazy { StringResource("string:edit_connection", "edit_connection", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.edit_location: StringResource by lazy { StringResource("string:edit_location", "edit_location", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.from: StringResource by lazy { StringResource("string:from", "from", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.invalid_icon: StringResource by lazy { StringResource("string:invalid_icon", "invalid_icon", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.levels_at_location: StringResource by lazy { StringResource("string:levels_at_location", "levels_at_location", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.location_icon_optional: StringResource by lazy { StringResource("string:location_icon_optional", "location_icon_optional", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.location_name: StringResource by lazy { StringResource("string:location_name", "location_name", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.locations: StringResource by lazy { StringResource("string:locations", "locations", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.no_icon_selected: StringResource by lazy { StringResource("string:no_icon_selected", "no_icon_selected", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.reset_worldmap: StringResource by lazy { StringResource("string:reset_worldmap", "reset_worldmap", setOf()) }

/**
 * reset_worldmap_confirm_message and reset_worldmap_confirm_title are separate keys, declared
 * message first, so a caller needing both must read each accessor.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.reset_worldmap_confirm_message: StringResource by lazy { StringResource("string:reset_worldmap_confirm_message", "reset_worldmap_confirm_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.reset_worldmap_confirm_title: StringResource by lazy { StringResource("string:reset_worldmap_confirm_title", "reset_worldmap_confirm_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.road: StringResource by lazy { StringResource("string:road", "road", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.save_worldmap: StringResource by lazy { StringResource("string:save_worldmap", "save_worldmap", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.sea: StringResource by lazy { StringResource("string:sea", "sea", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.segment_types: StringResource by lazy { StringResource("string:segment_types", "segment_types", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_levels: StringResource by lazy { StringResource("string:select_levels", "select_levels", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_two_locations: StringResource by lazy { StringResource("string:select_two_locations", "select_two_locations", setOf()) }

/**
 * A property named to sits alongside the standard infix function to without conflict, because
 * Kotlin keeps properties and functions apart by name. It is reached with dot syntax as
 * Res.string.to.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.to: StringResource by lazy { StringResource("string:to", "to", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.waypoints_range: StringResource by lazy { StringResource("string:waypoints_range", "waypoints_range", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.world_map_position_instructions: StringResource by lazy { StringResource("string:world_map_position_instructions", "world_map_position_instructions", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.worldmap_saved_success: StringResource by lazy { StringResource("string:worldmap_saved_success", "worldmap_saved_success", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.x_coordinate: StringResource by lazy { StringResource("string:x_coordinate", "x_coordinate", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.y_coordinate: StringResource by lazy { StringResource("string:y_coordinate", "y_coordinate", setOf()) }

/**
 * Puts every accessor of this file into map under its key: 47 entries in declaration order. Each
 * put reads the property, so one call builds all 47 lazily held StringResource objects at once,
 * and later calls reuse them. put replaces any value already stored under the same key and its
 * return value is ignored. If the map already holds a key such as "range", that entry is
 * overwritten. Marked InternalResourceApi, so callers must opt in too.
 */
@InternalResourceApi
internal fun _collectCommonMainString13Resources(map: MutableMap<String, StringResource>) {
  // The map key must match the second StringResource argument: here "range" pairs with
  // Res.string.range, whose key is "range". A mismatch would file the resource under a name other
  // than its own key.
  map.put("range", Res.string.range)
  map.put("remove_all", Res.string.remove_all)
  map.put("requires_all", Res.string.requires_all)
  map.put("requires_any_of", Res.string.requires_any_of)
  map.put("reset_settings", Res.string.reset_settings)
  map.put("restore_game_data", Res.string.restore_game_data)
  map.put("restore_game_data_confirm_title", Res.string.restore_game_data_confirm_title)
  map.put("save_and_exit", Res.string.save_and_exit)
  map.put("savefile_chip_local", Res.string.savefile_chip_local)
  map.put("savefile_chip_remote", Res.string.savefile_chip_remote)
  map.put("remove_barricade", Res.string.remove_barricade)
  map.put("reward_label", Res.string.reward_label)
  map.put("retry", Res.string.retry)
  map.put("add_connection", Res.string.add_connection)
  map.put("add_control_point", Res.string.add_control_point)
  map.put("add_location", Res.string.add_location)
  map.put("add_location_dialog_title", Res.string.add_location_dialog_title)
  map.put("all_road", Res.string.all_road)
  map.put("all_sea", Res.string.all_sea)
  // If nothing read Res.string.auto_connect_by_dependencies earlier, this line is where its lazy
  // initializer runs.
  map.put("auto_connect_by_dependencies", Res.string.auto_connect_by_dependencies)
  map.put("available_icons", Res.string.available_icons)
  map.put("connection_type", Res.string.connection_type)
  map.put("default_connection_type", Res.string.default_connection_type)
  map.put("edit_connection", Res.string.edit_connection)
  map.put("edit_location", Res.string.edit_location)
  map.put("from", Res.string.from)
  map.put("invalid_icon", Res.string.invalid_icon)
  map.put("levels_at_location", Res.string.levels_at_location)
  map.put("location_icon_optional", Res.string.location_icon_optional)
  map.put("location_name", Res.string.location_name)
  map.put("locations", Res.string.locations)
  map.put("no_icon_selected", Res.string.no_icon_selected)
  map.put("reset_worldmap", Res.string.reset_worldmap)
  map.put("reset_worldmap_confirm_message", Res.string.reset_worldmap_confirm_message)
  map.put("reset_worldmap_confirm_title", Res.string.reset_worldmap_confirm_title)
  map.put("road", Res.string.road)
  map.put("save_worldmap", Res.string.save_worldmap)
  map.put("sea", Res.string.sea)
  map.put("segment_types", Res.string.segment_types)
  map.put("select_levels", Res.string.select_levels)
  map.put("select_two_locations", Res.string.select_two_locations)
  map.put("to", Res.string.to)
  map.put("waypoints_range", Res.string.waypoints_range)
  map.put("world_map_position_instructions", Res.string.world_map_position_instructions)
  map.put("worldmap_saved_success", Res.string.worldmap_saved_success)
  map.put("x_coordinate", Res.string.x_coordinate)
  // Last of the 47 puts. A new accessor added above needs a matching put here; without one it can
  // still be read directly but is absent from key lookup through this map.
  map.put("y_coordinate", Res.string.y_coordinate)
}
