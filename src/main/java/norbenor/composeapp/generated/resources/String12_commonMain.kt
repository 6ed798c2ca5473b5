package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_generation_title: StringResource by lazy { StringResource("string:map_image_generation_title", "map_image_generation_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.map_image_show: StringResource by lazy { StringResource("string:map_image_show", "map_image_show", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.maps: StringResource by lazy { StringResource("string:maps", "maps", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.music_disabled: StringResource by lazy { StringResource("string:music_disabled", "music_disabled", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.music_enabled: StringResource by lazy { StringResource("string:music_enabled", "music_enabled", setOf()) }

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

@OptIn(InternalResourceApi::class)
internal val Res.string.ok: StringResource by lazy { StringResource("string:ok", "ok", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.official_data_changed_title: StringResource by lazy { StringResource("string:official_data_changed_title", "official_data_changed_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.official_data_changed_message: StringResource by lazy { StringResource("string:official_data_changed_message", "official_data_changed_message", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.official_data_modified_maps: StringResource by lazy { StringResource("string:official_data_modified_maps", "official_data_modified_maps", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.official_data_modified_levels: StringResource by lazy { StringResource("string:official_data_modified_levels", "official_data_modified_levels", setOf()) }

@InternalResourceApi
internal fun _collectCommonMainString12Resources(map: MutableMap<String, StringResource>) {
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
}
