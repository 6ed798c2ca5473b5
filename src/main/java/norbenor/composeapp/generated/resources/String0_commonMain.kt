/*
 * Declares fourteen lazily built string handles, each a StringResource whose id is "string:" plus
 * its key, and a collector that registers them in a caller's map under that key. No handle exists
 * until its property is first read; the collector reads all fourteen, so one call builds every
 * handle here. Renaming a key means changing the property name, both constructor strings and the
 * map entry together, or lookups by key miss it.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.abilities: StringResource by lazy { StringResource("string:abilities", "abilities", setOf()) }

/**
 * Under Kotlin's default lazy mode the first read is synchronized, so threads reading a property
 * at the same moment still get one shared handle.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.accessibility_high_contrast: StringResource by lazy { StringResource("string:accessibility_high_contrast", "accessibility_high_contrast", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.accessibility_hold_to_confirm: StringResource by lazy { StringResource("string:accessibility_hold_to_confirm", "accessibility_hold_to_confirm", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.achievements: StringResource by lazy { StringResource("string:achievements", "achievements", setOf()) }

/**
 * action_ok is its own key, apart from the plain ok key among the player strings; each has a
 * separate handle and a separate map entry.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.action_ok: StringResource by lazy { StringResource("string:action_ok", "action_ok", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.add_map: StringResource by lazy { StringResource("string:add_map", "add_map", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.audio_attribution_note: StringResource by lazy { StringResource("string:audio_attribution_note", "audio_attribution_note", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.audio_background_music_title: StringResource by lazy { StringResource("string:audio_background_music_title", "audio_background_music_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.audio_file_label: StringResource by lazy { StringResource("string:audio_file_label", "audio_file_label", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.audio_license_label: StringResource by lazy { StringResource("string:audio_license_label", "audio_license_label", setOf()) }

/**
 * app_name and app_subtitle sit after the audio keys both here and in the collector, so neither
 * the declarations nor the entries are alphabetical.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_name: StringResource by lazy { StringResource("string:app_name", "app_name", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.app_subtitle: StringResource by lazy { StringResource("string:app_subtitle", "app_subtitle", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.attack_area_button: StringResource by lazy { StringResource("string:attack_area_button", "attack_area_button", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.attack_button: StringResource by lazy { StringResource("string:attack_button", "attack_button", setOf()) }

/**
 * Carries the internal-API marker rather than opting in, so its callers must opt in as well;
 * calling it again puts the same cached handles back.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each map key equals the second constructor argument of the handle it maps to; put replaces any
  // entry already stored under that key.
  map.put("abilities", Res.string.abilities)
  map.put("accessibility_high_contrast", Res.string.accessibility_high_contrast)
  map.put("accessibility_hold_to_confirm", Res.string.accessibility_hold_to_confirm)
  map.put("achievements", Res.string.achievements)
  map.put("action_ok", Res.string.action_ok)
  map.put("add_map", Res.string.add_map)
  map.put("audio_attribution_note", Res.string.audio_attribution_note)
  map.put("audio_background_music_title", Res.string.audio_background_music_title)
  map.put("audio_file_label", Res.string.audio_file_label)
  map.put("audio_license_label", Res.string.audio_license_label)
  map.put("app_name", Res.string.app_name)
  map.put("app_subtitle", Res.string.app_subtitle)
  map.put("attack_area_button", Res.string.attack_area_button)
  map.put("attack_button", Res.string.attack_button)
}
