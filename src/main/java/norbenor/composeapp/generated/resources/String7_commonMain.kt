/*
 * Declares ten handles for iOS, Linux and macOS installation texts and puts each into a caller's
 * map under its key. Each handle is built lazily on first read, and the reads in the collect
 * function build any that are still unbuilt. The Linux steps have lettered sub-keys 1a, 1b, 2a and
 * 2b, and each is a separate entry.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_ios_step1: StringResource by lazy { StringResource("string:installation_ios_step1", "installation_ios_step1", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_ios_step2: StringResource by lazy { StringResource("string:installation_ios_step2", "installation_ios_step2", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_linux_step1: StringResource by lazy { StringResource("string:installation_linux_step1", "installation_linux_step1", setOf()) }

/**
 * A sub-step shares only its prefix with its parent key. step1 and step1a are distinct strings, so
 * each has its own entry.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.installation_linux_step1a: StringResource by lazy { StringResource("string:installation_linux_step1a", "installation_linux_step1a", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_linux_step1b: StringResource by lazy { StringResource("string:installation_linux_step1b", "installation_linux_step1b", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_linux_step2: StringResource by lazy { StringResource("string:installation_linux_step2", "installation_linux_step2", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_linux_step2a: StringResource by lazy { StringResource("string:installation_linux_step2a", "installation_linux_step2a", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_linux_step2b: StringResource by lazy { StringResource("string:installation_linux_step2b", "installation_linux_step2b", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_linux_step3: StringResource by lazy { StringResource("string:installation_linux_step3", "installation_linux_step3", setOf()) }

/**
 * The macOS note is declared here, while the macOS steps are in the String8 file. Each file
 * registers its own keys, so the split changes no lookup.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.installation_macos_note: StringResource by lazy { StringResource("string:installation_macos_note", "installation_macos_note", setOf()) }

/**
 * Calling this function and the String8 collect function on one map yields the whole macOS group.
 * Their keys do not overlap, so neither call overwrites the other.
 */
@InternalResourceApi
internal fun _collectCommonMainString7Resources(map: MutableMap<String, StringResource>) {
  map.put("installation_ios_step1", Res.string.installation_ios_step1)
  map.put("installation_ios_step2", Res.string.installation_ios_step2)
  map.put("installation_linux_step1", Res.string.installation_linux_step1)
  map.put("installation_linux_step1a", Res.string.installation_linux_step1a)
  map.put("installation_linux_step1b", Res.string.installation_linux_step1b)
  map.put("installation_linux_step2", Res.string.installation_linux_step2)
  map.put("installation_linux_step2a", Res.string.installation_linux_step2a)
  map.put("installation_linux_step2b", Res.string.installation_linux_step2b)
  map.put("installation_linux_step3", Res.string.installation_linux_step3)
  map.put("installation_macos_note", Res.string.installation_macos_note)
}
