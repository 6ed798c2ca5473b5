/*
 * Declares 25 lazily built StringResource accessors on Res.string, from backend_info_feedback_body
 * to cheat_help_desc, and _collectCommonMainString2Resources, which puts each into a caller's map
 * under the key it carries. An accessor makes its object on first read and keeps returning it. The
 * collector reads all 25 in declaration order, so one call creates them all. Each entry keeps the
 * property name, the key after "string:" in the id, the second constructor argument and the map
 * key equal.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_feedback_body: StringResource by lazy { StringResource("string:backend_info_feedback_body", "backend_info_feedback_body", setOf()) }

/**
 * The backend_info_feedback and backend_info_logging keys each come as a heading and a body. They
 * continue the backend_info_account keys of the String1 collector, but nothing here ties the
 * groups together, and each key stands alone.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_feedback_heading: StringResource by lazy { StringResource("string:backend_info_feedback_heading", "backend_info_feedback_heading", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_logging_body: StringResource by lazy { StringResource("string:backend_info_logging_body", "backend_info_logging_body", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_logging_heading: StringResource by lazy { StringResource("string:backend_info_logging_heading", "backend_info_logging_heading", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_title: StringResource by lazy { StringResource("string:backend_info_title", "backend_info_title", setOf()) }

/**
 * cancel is a short, general key among longer prefixed ones. Lookup is by exact key, so "cancel"
 * does not match any longer key that starts with it.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.cancel: StringResource by lazy { StringResource("string:cancel", "cancel", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.change_all_spawn_points: StringResource by lazy { StringResource("string:change_all_spawn_points", "change_all_spawn_points", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.check_for_updates: StringResource by lazy { StringResource("string:check_for_updates", "check_for_updates", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.close: StringResource by lazy { StringResource("string:close", "close", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.coins: StringResource by lazy { StringResource("string:coins", "coins", setOf()) }

/**
 * The cheat_dialog keys begin here and run down to the cheat_dialog_hint entries, with other keys
 * between them. Their ids all start with "string:cheat_dialog_".
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_dialog_title: StringResource by lazy { StringResource("string:cheat_dialog_title", "cheat_dialog_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_dialog_enter_code: StringResource by lazy { StringResource("string:cheat_dialog_enter_code", "cheat_dialog_enter_code", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_dialog_invalid_code: StringResource by lazy { StringResource("string:cheat_dialog_invalid_code", "cheat_dialog_invalid_code", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_dialog_available_codes: StringResource by lazy { StringResource("string:cheat_dialog_available_codes", "cheat_dialog_available_codes", setOf()) }

/**
 * cheat_unlockall_desc and cheat_unlock_desc, like cheat_lockall_desc and cheat_lock_desc, differ
 * only by all in the middle of the key. Since both forms are plain strings, mixing them up is not
 * caught at compile time.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_unlockall_desc: StringResource by lazy { StringResource("string:cheat_unlockall_desc", "cheat_unlockall_desc", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_unlock_desc: StringResource by lazy { StringResource("string:cheat_unlock_desc", "cheat_unlock_desc", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_lockall_desc: StringResource by lazy { StringResource("string:cheat_lockall_desc", "cheat_lockall_desc", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_lock_desc: StringResource by lazy { StringResource("string:cheat_lock_desc", "cheat_lock_desc", setOf()) }

/**
 * build_barricade and barricade sit among the cheat entries in declaration order. Their place has
 * no effect on lookup, which goes by key alone.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.build_barricade: StringResource by lazy { StringResource("string:build_barricade", "build_barricade", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.barricade: StringResource by lazy { StringResource("string:barricade", "barricade", setOf()) }

/**
 * The four cheat_dialog_hint keys end in cash, dragon, emptypocket and mmmoney exactly as written.
 * Each map key in the collector must repeat that spelling letter for letter.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_dialog_hint_cash: StringResource by lazy { StringResource("string:cheat_dialog_hint_cash", "cheat_dialog_hint_cash", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_dialog_hint_dragon: StringResource by lazy { StringResource("string:cheat_dialog_hint_dragon", "cheat_dialog_hint_dragon", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_dialog_hint_emptypocket: StringResource by lazy { StringResource("string:cheat_dialog_hint_emptypocket", "cheat_dialog_hint_emptypocket", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_dialog_hint_mmmoney: StringResource by lazy { StringResource("string:cheat_dialog_hint_mmmoney", "cheat_dialog_hint_mmmoney", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.cheat_help_desc: StringResource by lazy { StringResource("string:cheat_help_desc", "cheat_help_desc", setOf()) }

/**
 * Writes the 25 entries with put in declaration order. A key already in map is overwritten, and
 * because all 25 keys here differ, no entry from this function replaces another.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  map.put("backend_info_feedback_body", Res.string.backend_info_feedback_body)
  map.put("backend_info_feedback_heading", Res.string.backend_info_feedback_heading)
  map.put("backend_info_logging_body", Res.string.backend_info_logging_body)
  map.put("backend_info_logging_heading", Res.string.backend_info_logging_heading)
  map.put("backend_info_title", Res.string.backend_info_title)
  map.put("cancel", Res.string.cancel)
  map.put("change_all_spawn_points", Res.string.change_all_spawn_points)
  map.put("check_for_updates", Res.string.check_for_updates)
  map.put("close", Res.string.close)
  map.put("coins", Res.string.coins)
  map.put("cheat_dialog_title", Res.string.cheat_dialog_title)
  map.put("cheat_dialog_enter_code", Res.string.cheat_dialog_enter_code)
  map.put("cheat_dialog_invalid_code", Res.string.cheat_dialog_invalid_code)
  map.put("cheat_dialog_available_codes", Res.string.cheat_dialog_available_codes)
  map.put("cheat_unlockall_desc", Res.string.cheat_unlockall_desc)
  map.put("cheat_unlock_desc", Res.string.cheat_unlock_desc)
  map.put("cheat_lockall_desc", Res.string.cheat_lockall_desc)
  map.put("cheat_lock_desc", Res.string.cheat_lock_desc)
  map.put("build_barricade", Res.string.build_barricade)
  map.put("barricade", Res.string.barricade)
  map.put("cheat_dialog_hint_cash", Res.string.cheat_dialog_hint_cash)
  map.put("cheat_dialog_hint_dragon", Res.string.cheat_dialog_hint_dragon)
  map.put("cheat_dialog_hint_emptypocket", Res.string.cheat_dialog_hint_emptypocket)
  map.put("cheat_dialog_hint_mmmoney", Res.string.cheat_dialog_hint_mmmoney)
  // cheat_help_desc is the last of the 25 entries. An accessor added above without a matching line
  // here can still be read directly but is missing from key lookup.
  map.put("cheat_help_desc", Res.string.cheat_help_desc)
}
