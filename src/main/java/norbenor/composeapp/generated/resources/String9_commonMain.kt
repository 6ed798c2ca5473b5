/*
 * Declares ten handles for web and Windows installation texts and two keyboard navigation labels,
 * and puts each into a caller's map under its key. A handle is made on first read by its lazy
 * delegate and reused from then on. Windows step3 has lettered sub-keys 3a and 3b, and each is
 * registered separately.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_web_step1: StringResource by lazy { StringResource("string:installation_web_step1", "installation_web_step1", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_web_step2: StringResource by lazy { StringResource("string:installation_web_step2", "installation_web_step2", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_windows_note: StringResource by lazy { StringResource("string:installation_windows_note", "installation_windows_note", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_windows_step1: StringResource by lazy { StringResource("string:installation_windows_step1", "installation_windows_step1", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_windows_step2: StringResource by lazy { StringResource("string:installation_windows_step2", "installation_windows_step2", setOf()) }

/**
 * step3, step3a and step3b are three distinct strings and three separate entries, and each needs
 * its own put line.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.installation_windows_step3: StringResource by lazy { StringResource("string:installation_windows_step3", "installation_windows_step3", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_windows_step3a: StringResource by lazy { StringResource("string:installation_windows_step3a", "installation_windows_step3a", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_windows_step3b: StringResource by lazy { StringResource("string:installation_windows_step3b", "installation_windows_step3b", setOf()) }

/**
 * The keyboard_nav keys follow the installation texts in this file. Their position has no bearing
 * on ids or lookups.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_nav_next: StringResource by lazy { StringResource("string:keyboard_nav_next", "keyboard_nav_next", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.keyboard_nav_switch_tab: StringResource by lazy { StringResource("string:keyboard_nav_switch_tab", "keyboard_nav_switch_tab", setOf()) }

/**
 * Needs opt-in to InternalResourceApi. Its ten keys differ from those registered in the String3 to
 * String8 files, so filling one map from all of these functions replaces nothing.
 */
@InternalResourceApi
internal fun _collectCommonMainString9Resources(map: MutableMap<String, StringResource>) {
  map.put("installation_web_step1", Res.string.installation_web_step1)
  map.put("installation_web_step2", Res.string.installation_web_step2)
  map.put("installation_windows_note", Res.string.installation_windows_note)
  map.put("installation_windows_step1", Res.string.installation_windows_step1)
  map.put("installation_windows_step2", Res.string.installation_windows_step2)
  map.put("installation_windows_step3", Res.string.installation_windows_step3)
  map.put("installation_windows_step3a", Res.string.installation_windows_step3a)
  map.put("installation_windows_step3b", Res.string.installation_windows_step3b)
  map.put("keyboard_nav_next", Res.string.keyboard_nav_next)
  map.put("keyboard_nav_switch_tab", Res.string.keyboard_nav_switch_tab)
}
