/*
 * Declares 10 lazily built StringResource accessors on Res.string, from audio_licenses_title to
 * backend_info_account_how_heading, and _collectCommonMainString1Resources, which copies them into
 * a caller's map keyed by their bare key. Each accessor builds its object on first read and
 * returns that same object after. The collector reads all 10, so it creates them in one pass.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.audio_licenses_title: StringResource by lazy { StringResource("string:audio_licenses_title", "audio_licenses_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.audio_sound_effects_title: StringResource by lazy { StringResource("string:audio_sound_effects_title", "audio_sound_effects_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.audio_source_label: StringResource by lazy { StringResource("string:audio_source_label", "audio_source_label", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.auto_jump_to_next_tower: StringResource by lazy { StringResource("string:auto_jump_to_next_tower", "auto_jump_to_next_tower", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.available: StringResource by lazy { StringResource("string:available", "available", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.back: StringResource by lazy { StringResource("string:back", "back", setOf()) }

/**
 * The four backend_info_account keys split into body and heading, with a separate _how_ pair. Each
 * is a standalone key, so adding a part means a new accessor and a new put line.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_account_body: StringResource by lazy { StringResource("string:backend_info_account_body", "backend_info_account_body", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_account_heading: StringResource by lazy { StringResource("string:backend_info_account_heading", "backend_info_account_heading", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_account_how_body: StringResource by lazy { StringResource("string:backend_info_account_how_body", "backend_info_account_how_body", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.backend_info_account_how_heading: StringResource by lazy { StringResource("string:backend_info_account_how_heading", "backend_info_account_how_heading", setOf()) }

/**
 * Stores 10 entries in declaration order. put overwrites any earlier value under the same key, and
 * its return value is dropped.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  map.put("audio_licenses_title", Res.string.audio_licenses_title)
  map.put("audio_sound_effects_title", Res.string.audio_sound_effects_title)
  map.put("audio_source_label", Res.string.audio_source_label)
  map.put("auto_jump_to_next_tower", Res.string.auto_jump_to_next_tower)
  map.put("available", Res.string.available)
  map.put("back", Res.string.back)
  map.put("backend_info_account_body", Res.string.backend_info_account_body)
  map.put("backend_info_account_heading", Res.string.backend_info_account_heading)
  map.put("backend_info_account_how_body", Res.string.backend_info_account_how_body)
  // Last of the 10 entries; its map key matches the accessor's key,
  // "backend_info_account_how_heading".
  map.put("backend_info_account_how_heading", Res.string.backend_info_account_how_heading)
}
