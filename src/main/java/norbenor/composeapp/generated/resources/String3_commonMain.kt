/*
 * Creates thirteen string-resource handles as extension properties on Res.string and copies each
 * into a map the caller passes, under its bare key. A handle is built on first read through its
 * lazy delegate. The collect function reads every property, so one call also creates all thirteen.
 * The map key, the property name and the handle's key argument are the same literal, and the id is
 * that literal with a "string:" prefix.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.coins_label: StringResource by lazy { StringResource("string:coins_label", "coins_label", setOf()) }

/**
 * An extension property cannot hold a field, so the lazy delegate sits at top level and one
 * instance serves every receiver. The default lazy mode is synchronized, so concurrent first reads
 * get the same object. The empty set means the handle carries no resource items of its own.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.collapse: StringResource by lazy { StringResource("string:collapse", "collapse", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.completed: StringResource by lazy { StringResource("string:completed", "completed", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.control_pad_enabled: StringResource by lazy { StringResource("string:control_pad_enabled", "control_pad_enabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.creating_map: StringResource by lazy { StringResource("string:creating_map", "creating_map", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.creating_map_error: StringResource by lazy { StringResource("string:creating_map_error", "creating_map_error", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.creating_map_info: StringResource by lazy { StringResource("string:creating_map_info", "creating_map_info", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.damage: StringResource by lazy { StringResource("string:damage", "damage", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.dark_mode: StringResource by lazy { StringResource("string:dark_mode", "dark_mode", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.debug_display_map_size: StringResource by lazy { StringResource("string:debug_display_map_size", "debug_display_map_size", setOf()) }

/**
 * The crash_dialog keys come after debug_display_map_size instead of in alphabetical order. A
 * lookup by key does not depend on the order of declarations or puts.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.crash_dialog_title: StringResource by lazy { StringResource("string:crash_dialog_title", "crash_dialog_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.crash_dialog_message: StringResource by lazy { StringResource("string:crash_dialog_message", "crash_dialog_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.crash_dialog_send_info_checkbox: StringResource by lazy { StringResource("string:crash_dialog_send_info_checkbox", "crash_dialog_send_info_checkbox", setOf()) }

@InternalResourceApi
internal fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
  // A put replaces any entry with the same key. Each property returns its single lazy instance, so
  // calling the function twice leaves the map as it was.
  map.put("coins_label", Res.string.coins_label)
  map.put("collapse", Res.string.collapse)
  map.put("completed", Res.string.completed)
  map.put("control_pad_enabled", Res.string.control_pad_enabled)
  map.put("creating_map", Res.string.creating_map)
  map.put("creating_map_error", Res.string.creating_map_error)
  map.put("creating_map_info", Res.string.creating_map_info)
  map.put("damage", Res.string.damage)
  map.put("dark_mode", Res.string.dark_mode)
  map.put("debug_display_map_size", Res.string.debug_display_map_size)
  map.put("crash_dialog_title", Res.string.crash_dialog_title)
  map.put("crash_dialog_message", Res.string.crash_dialog_message)
  map.put("crash_dialog_send_info_checkbox", Res.string.crash_dialog_send_info_checkbox)
}
