/*
 * Defines twenty-two more lazily built string handles, from debug display and editor labels to
 * turn, enemy and defeat texts, and registers each in a caller-supplied map under its key. The
 * first read of a property creates its handle, and later reads, including those in the collect
 * function, reuse that instance. No key here matches one registered in the String3 file, so both
 * collect functions can fill one map without replacing each other's entries. A new key needs both
 * an accessor and a put line, with the same literal in each.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.debug_display_tile_borders: StringResource by lazy { StringResource("string:debug_display_tile_borders", "debug_display_tile_borders", setOf()) }

/**
 * The id and the key differ only by the "string:" prefix. Renaming the property without changing
 * both literals would put the name and the lookup key out of step.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.debug_display_tile_positions: StringResource by lazy { StringResource("string:debug_display_tile_positions", "debug_display_tile_positions", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.debug_options: StringResource by lazy { StringResource("string:debug_options", "debug_options", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.discard_changes: StringResource by lazy { StringResource("string:discard_changes", "discard_changes", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.download_info_sideload_title: StringResource by lazy { StringResource("string:download_info_sideload_title", "download_info_sideload_title", setOf()) }

/**
 * edit is its own key, distinct from editor_howto_title and any other key that shares its prefix.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.edit: StringResource by lazy { StringResource("string:edit", "edit", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.editor_howto_title: StringResource by lazy { StringResource("string:editor_howto_title", "editor_howto_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.effects_disabled: StringResource by lazy { StringResource("string:effects_disabled", "effects_disabled", setOf()) }

/**
 * effects_enabled and effects_disabled are separate handles. Nothing here links them or picks one,
 * so the caller decides which one to read.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.effects_enabled: StringResource by lazy { StringResource("string:effects_enabled", "effects_enabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.end_turn_button: StringResource by lazy { StringResource("string:end_turn_button", "end_turn_button", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.enemies: StringResource by lazy { StringResource("string:enemies", "enemies", setOf()) }

/**
 * From delete onward the declarations are out of alphabetical order. The order of accessors has no
 * effect on their ids or keys.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.delete: StringResource by lazy { StringResource("string:delete", "delete", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.difficulty: StringResource by lazy { StringResource("string:difficulty", "difficulty", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.dig: StringResource by lazy { StringResource("string:dig", "dig", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.disabled: StringResource by lazy { StringResource("string:disabled", "disabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.dragon_info_button: StringResource by lazy { StringResource("string:dragon_info_button", "dragon_info_button", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.enemies_on_map: StringResource by lazy { StringResource("string:enemies_on_map", "enemies_on_map", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.enemies_to_come: StringResource by lazy { StringResource("string:enemies_to_come", "enemies_to_come", setOf()) }

/**
 * defeat and defeat_message are distinct keys. A handle records no argument slots, so this code
 * does not show whether a text takes placeholders.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.defeat: StringResource by lazy { StringResource("string:defeat", "defeat", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.defeat_message: StringResource by lazy { StringResource("string:defeat_message", "defeat_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.enemy_turn_title: StringResource by lazy { StringResource("string:enemy_turn_title", "enemy_turn_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.enemies_spawning: StringResource by lazy { StringResource("string:enemies_spawning", "enemies_spawning", setOf()) }

/**
 * Reads each property in turn, so the first call creates every handle in this file that has not
 * been read yet. Callers must opt in to InternalResourceApi.
 */
@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  map.put("debug_display_tile_borders", Res.string.debug_display_tile_borders)
  map.put("debug_display_tile_positions", Res.string.debug_display_tile_positions)
  map.put("debug_options", Res.string.debug_options)
  map.put("discard_changes", Res.string.discard_changes)
  map.put("download_info_sideload_title", Res.string.download_info_sideload_title)
  map.put("edit", Res.string.edit)
  map.put("editor_howto_title", Res.string.editor_howto_title)
  map.put("effects_disabled", Res.string.effects_disabled)
  map.put("effects_enabled", Res.string.effects_enabled)
  map.put("end_turn_button", Res.string.end_turn_button)
  map.put("enemies", Res.string.enemies)
  map.put("delete", Res.string.delete)
  map.put("difficulty", Res.string.difficulty)
  map.put("dig", Res.string.dig)
  map.put("disabled", Res.string.disabled)
  map.put("dragon_info_button", Res.string.dragon_info_button)
  map.put("enemies_on_map", Res.string.enemies_on_map)
  map.put("enemies_to_come", Res.string.enemies_to_come)
  // The puts follow declaration order. A map that keeps insertion order would iterate enemies
  // before delete, but lookups by key are unaffected.
  map.put("defeat", Res.string.defeat)
  map.put("defeat_message", Res.string.defeat_message)
  map.put("enemy_turn_title", Res.string.enemy_turn_title)
  map.put("enemies_spawning", Res.string.enemies_spawning)
}
