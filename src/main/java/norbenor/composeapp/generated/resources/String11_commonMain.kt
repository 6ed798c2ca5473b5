/*
 * Declares thirteen lazily built string handles, mostly map-image and editor texts, and a
 * collector that adds them to a caller's map keyed by name. Each property builds its
 * StringResource once on first read, from the id "string:" plus the key and the key alone, and the
 * collector's reads trigger that for all thirteen.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.level_map_image: StringResource by lazy { StringResource("string:level_map_image", "level_map_image", setOf()) }

/**
 * locked is a one-word key; its id is simply "string:locked", following the same prefix rule as
 * the longer keys.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.locked: StringResource by lazy { StringResource("string:locked", "locked", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.map_editor: StringResource by lazy { StringResource("string:map_editor", "map_editor", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_already_existed: StringResource by lazy { StringResource("string:map_image_already_existed", "map_image_already_existed", setOf()) }

/**
 * The map_image keys share one prefix, but each is an independent handle; nothing here groups them
 * beyond the name.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_compressed_size: StringResource by lazy { StringResource("string:map_image_compressed_size", "map_image_compressed_size", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_compressing: StringResource by lazy { StringResource("string:map_image_compressing", "map_image_compressing", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_generation_error: StringResource by lazy { StringResource("string:map_image_generation_error", "map_image_generation_error", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_generation_path: StringResource by lazy { StringResource("string:map_image_generation_path", "map_image_generation_path", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_generation_preview_label: StringResource by lazy { StringResource("string:map_image_generation_preview_label", "map_image_generation_preview_label", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_generation_running: StringResource by lazy { StringResource("string:map_image_generation_running", "map_image_generation_running", setOf()) }

/**
 * loading_data, magical_trap and load_game follow the map_image keys, so the declaration order
 * here is not alphabetical; the collector keeps that order.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.loading_data: StringResource by lazy { StringResource("string:loading_data", "loading_data", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.magical_trap: StringResource by lazy { StringResource("string:magical_trap", "magical_trap", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.load_game: StringResource by lazy { StringResource("string:load_game", "load_game", setOf()) }

/**
 * Needs its callers to opt in, as it carries the internal-API marker; the handles it stores are
 * the ones the lazy properties cache, so repeated calls create no new objects.
 */
@InternalResourceApi
internal fun _collectCommonMainString11Resources(map: MutableMap<String, StringResource>) {
  // Keys must match the handles' second constructor argument exactly, since a lookup by key string
  // finds only what was put here.
  map.put("level_map_image", Res.string.level_map_image)
  map.put("locked", Res.string.locked)
  map.put("map_editor", Res.string.map_editor)
  map.put("map_image_already_existed", Res.string.map_image_already_existed)
  map.put("map_image_compressed_size", Res.string.map_image_compressed_size)
  map.put("map_image_compressing", Res.string.map_image_compressing)
  map.put("map_image_generation_error", Res.string.map_image_generation_error)
  map.put("map_image_generation_path", Res.string.map_image_generation_path)
  map.put("map_image_generation_preview_label", Res.string.map_image_generation_preview_label)
  map.put("map_image_generation_running", Res.string.map_image_generation_running)
  map.put("loading_data", Res.string.loading_data)
  map.put("magical_trap", Res.string.magical_trap)
  map.put("load_game", Res.string.load_game)
}
