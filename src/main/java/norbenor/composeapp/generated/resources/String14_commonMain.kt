/*
 * Declares 14 lazily built StringResource accessors on Res.string, from scroll to settings, and
 * _collectCommonMainString14Resources, which copies them into a caller's map under their bare
 * keys. The accessors can be read on their own; the collector serves callers that look text up by
 * key string, and it builds every accessor of this file when it runs.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.scroll: StringResource by lazy { StringResource("string:scroll", "scroll", setOf()) }

/**
 * scroll_hint_more_tabs_left and scroll_hint_more_tabs_right are two separate keys rather than one
 * key with an argument, so each id, each key and each put line must be kept distinct.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.scroll_hint_more_tabs_left: StringResource by lazy { StringResource("string:scroll_hint_more_tabs_left", "scroll_hint_more_tabs_left", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.scroll_hint_more_tabs_right: StringResource by lazy { StringResource("string:scroll_hint_more_tabs_right", "scroll_hint_more_tabs_right", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.select_map_to_edit: StringResource by lazy { StringResource("string:select_map_to_edit", "select_map_to_edit", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.selected: StringResource by lazy { StringResource("string:selected", "selected", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.shortcut_bindings_capture_title: StringResource by lazy { StringResource("string:shortcut_bindings_capture_title", "shortcut_bindings_capture_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.shortcut_bindings_nav_hint: StringResource by lazy { StringResource("string:shortcut_bindings_nav_hint", "shortcut_bindings_nav_hint", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.shortcut_bindings_reset_all: StringResource by lazy { StringResource("string:shortcut_bindings_reset_all", "shortcut_bindings_reset_all", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.shortcut_bindings_show_on_buttons: StringResource by lazy { StringResource("string:shortcut_bindings_show_on_buttons", "shortcut_bindings_show_on_buttons", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.show_testing_levels: StringResource by lazy { StringResource("string:show_testing_levels", "show_testing_levels", setOf()) }

/**
 * sell, sell_hold_to_confirm and sell_tower_title share only a prefix. Nothing groups them, and
 * each resolves by its own id, such as "string:sell".
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.sell: StringResource by lazy { StringResource("string:sell", "sell", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.sell_hold_to_confirm: StringResource by lazy { StringResource("string:sell_hold_to_confirm", "sell_hold_to_confirm", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.sell_tower_title: StringResource by lazy { StringResource("string:sell_tower_title", "sell_tower_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.settings: StringResource by lazy { StringResource("string:settings", "settings", setOf()) }

/**
 * Adds 14 entries in declaration order. put replaces any value already under the same key, and the
 * previous value it returns is discarded.
 */
@InternalResourceApi
internal fun _collectCommonMainString14Resources(map: MutableMap<String, StringResource>) {
  map.put("scroll", Res.string.scroll)
  map.put("scroll_hint_more_tabs_left", Res.string.scroll_hint_more_tabs_left)
  map.put("scroll_hint_more_tabs_right", Res.string.scroll_hint_more_tabs_right)
  map.put("select_map_to_edit", Res.string.select_map_to_edit)
  map.put("selected", Res.string.selected)
  map.put("shortcut_bindings_capture_title", Res.string.shortcut_bindings_capture_title)
  map.put("shortcut_bindings_nav_hint", Res.string.shortcut_bindings_nav_hint)
  map.put("shortcut_bindings_reset_all", Res.string.shortcut_bindings_reset_all)
  map.put("shortcut_bindings_show_on_buttons", Res.string.shortcut_bindings_show_on_buttons)
  map.put("show_testing_levels", Res.string.show_testing_levels)
  map.put("sell", Res.string.sell)
  map.put("sell_hold_to_confirm", Res.string.sell_hold_to_confirm)
  map.put("sell_tower_title", Res.string.sell_tower_title)
  // settings is the last of the 14 entries; a key added to this file without a line here is
  // missing from the map.
  map.put("settings", Res.string.settings)
}
