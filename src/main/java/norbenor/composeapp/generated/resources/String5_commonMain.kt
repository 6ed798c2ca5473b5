/*
 * Provides twenty lazily created handles for error, exit-confirmation, music, health and login
 * texts, plus a few game labels, and registers each in a caller's map under its bare key. A handle
 * holds only an id, a key and an empty item set. Only the collect function gathers the handles, so
 * a key without a put line can still be read through its property but cannot be found by name in
 * the map. Every key here differs from those in the String3 and String4 files.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.error_creating_map_file: StringResource by lazy { StringResource("string:error_creating_map_file", "error_creating_map_file", setOf()) }

/**
 * error_unknown is an ordinary entry like the rest. Nothing in this code picks it when another key
 * is absent.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.error_unknown: StringResource by lazy { StringResource("string:error_unknown", "error_unknown", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.expand: StringResource by lazy { StringResource("string:expand", "expand", setOf()) }

/**
 * Music on and off are two keys, not one text with an argument, so each state needs its own put
 * line to be found by name.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.gameplay_music_disabled: StringResource by lazy { StringResource("string:gameplay_music_disabled", "gameplay_music_disabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.gameplay_music_enabled: StringResource by lazy { StringResource("string:gameplay_music_enabled", "gameplay_music_enabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.got_it: StringResource by lazy { StringResource("string:got_it", "got_it", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.health: StringResource by lazy { StringResource("string:health", "health", setOf()) }

/**
 * health and hp_label are separate handles with separate ids and separate lazy instances.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.hp_label: StringResource by lazy { StringResource("string:hp_label", "hp_label", setOf()) }

/**
 * iam_login and iam_login_waiting share only a prefix. Each gets its own instance on first read.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.iam_login: StringResource by lazy { StringResource("string:iam_login", "iam_login", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.iam_login_waiting: StringResource by lazy { StringResource("string:iam_login_waiting", "iam_login_waiting", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.exit_game: StringResource by lazy { StringResource("string:exit_game", "exit_game", setOf()) }

/**
 * The exit_game title and message are declared as a pair but resolve independently, so a dialog
 * that uses both reads two properties.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.exit_game_confirm_title: StringResource by lazy { StringResource("string:exit_game_confirm_title", "exit_game_confirm_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.exit_game_confirm_message: StringResource by lazy { StringResource("string:exit_game_confirm_message", "exit_game_confirm_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.exit: StringResource by lazy { StringResource("string:exit", "exit", setOf()) }

/**
 * The four error_missing_repository_data keys belong together by name only. Registering one does
 * not register the others, which is why each has its own put line below.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.error_missing_repository_data_title: StringResource by lazy { StringResource("string:error_missing_repository_data_title", "error_missing_repository_data_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.error_missing_repository_data_message: StringResource by lazy { StringResource("string:error_missing_repository_data_message", "error_missing_repository_data_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.error_missing_repository_data_categories: StringResource by lazy { StringResource("string:error_missing_repository_data_categories", "error_missing_repository_data_categories", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.error_missing_repository_data_reinstall: StringResource by lazy { StringResource("string:error_missing_repository_data_reinstall", "error_missing_repository_data_reinstall", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.generate_mana: StringResource by lazy { StringResource("string:generate_mana", "generate_mana", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.gate: StringResource by lazy { StringResource("string:gate", "gate", setOf()) }

/**
 * Needs opt-in to InternalResourceApi. Because each property always yields its one lazy instance,
 * repeated calls put the same objects back under the same keys.
 */
@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  map.put("error_creating_map_file", Res.string.error_creating_map_file)
  map.put("error_unknown", Res.string.error_unknown)
  map.put("expand", Res.string.expand)
  map.put("gameplay_music_disabled", Res.string.gameplay_music_disabled)
  map.put("gameplay_music_enabled", Res.string.gameplay_music_enabled)
  map.put("got_it", Res.string.got_it)
  map.put("health", Res.string.health)
  map.put("hp_label", Res.string.hp_label)
  map.put("iam_login", Res.string.iam_login)
  map.put("iam_login_waiting", Res.string.iam_login_waiting)
  map.put("exit_game", Res.string.exit_game)
  map.put("exit_game_confirm_title", Res.string.exit_game_confirm_title)
  map.put("exit_game_confirm_message", Res.string.exit_game_confirm_message)
  // exit and exit_game are distinct strings and get separate entries in the map.
  map.put("exit", Res.string.exit)
  map.put("error_missing_repository_data_title", Res.string.error_missing_repository_data_title)
  map.put("error_missing_repository_data_message", Res.string.error_missing_repository_data_message)
  map.put("error_missing_repository_data_categories", Res.string.error_missing_repository_data_categories)
  map.put("error_missing_repository_data_reinstall", Res.string.error_missing_repository_data_reinstall)
  map.put("generate_mana", Res.string.generate_mana)
  map.put("gate", Res.string.gate)
}
