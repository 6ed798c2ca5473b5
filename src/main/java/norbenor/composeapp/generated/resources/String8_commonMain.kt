/*
 * Declares eleven handles for the macOS steps and for the Steam Deck note and its seven numbered
 * steps, and registers them in a caller-supplied map by key. Each property creates its handle
 * once, on first read, and returns that same instance afterwards, so the map and direct readers
 * share objects. These keys reach a caller's map only through the collect function.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_macos_step1: StringResource by lazy { StringResource("string:installation_macos_step1", "installation_macos_step1", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_macos_step2: StringResource by lazy { StringResource("string:installation_macos_step2", "installation_macos_step2", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_macos_step3: StringResource by lazy { StringResource("string:installation_macos_step3", "installation_macos_step3", setOf()) }

/**
 * The Steam Deck group is a note plus steps 1 to 7, with no lettered sub-steps. Each step is a
 * separate key, so a caller showing them in sequence reads each property.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.installation_steam_deck_note: StringResource by lazy { StringResource("string:installation_steam_deck_note", "installation_steam_deck_note", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_steam_deck_step1: StringResource by lazy { StringResource("string:installation_steam_deck_step1", "installation_steam_deck_step1", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_steam_deck_step2: StringResource by lazy { StringResource("string:installation_steam_deck_step2", "installation_steam_deck_step2", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_steam_deck_step3: StringResource by lazy { StringResource("string:installation_steam_deck_step3", "installation_steam_deck_step3", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_steam_deck_step4: StringResource by lazy { StringResource("string:installation_steam_deck_step4", "installation_steam_deck_step4", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_steam_deck_step5: StringResource by lazy { StringResource("string:installation_steam_deck_step5", "installation_steam_deck_step5", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_steam_deck_step6: StringResource by lazy { StringResource("string:installation_steam_deck_step6", "installation_steam_deck_step6", setOf()) }

/**
 * step7 is the last step declared here. A new step needs both an accessor and a put line, or a
 * lookup by name will not find it.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.installation_steam_deck_step7: StringResource by lazy { StringResource("string:installation_steam_deck_step7", "installation_steam_deck_step7", setOf()) }

/**
 * Requires opt-in. A put replaces any entry with the same key, but these eleven keys differ from
 * every key registered in the String3 to String7 files.
 */
@InternalResourceApi
internal fun _collectCommonMainString8Resources(map: MutableMap<String, StringResource>) {
  map.put("installation_macos_step1", Res.string.installation_macos_step1)
  map.put("installation_macos_step2", Res.string.installation_macos_step2)
  map.put("installation_macos_step3", Res.string.installation_macos_step3)
  map.put("installation_steam_deck_note", Res.string.installation_steam_deck_note)
  map.put("installation_steam_deck_step1", Res.string.installation_steam_deck_step1)
  map.put("installation_steam_deck_step2", Res.string.installation_steam_deck_step2)
  map.put("installation_steam_deck_step3", Res.string.installation_steam_deck_step3)
  map.put("installation_steam_deck_step4", Res.string.installation_steam_deck_step4)
  map.put("installation_steam_deck_step5", Res.string.installation_steam_deck_step5)
  map.put("installation_steam_deck_step6", Res.string.installation_steam_deck_step6)
  map.put("installation_steam_deck_step7", Res.string.installation_steam_deck_step7)
}
