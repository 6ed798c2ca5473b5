/*
 * Declares sixteen handles for account, first-run language, building-phase, immunity and Android
 * installation texts, and registers each in a caller-supplied map by key. Each handle is created
 * on first read by a top-level lazy delegate and reused afterwards. The collect function reads
 * every property, so calling it also creates all sixteen before any lookup by name. Keys, property
 * names and ids match literal for literal, and each id adds the "string:" prefix.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.iam_logout: StringResource by lazy { StringResource("string:iam_logout", "iam_logout", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.iam_manage_account: StringResource by lazy { StringResource("string:iam_manage_account", "iam_manage_account", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.initial_building_phase: StringResource by lazy { StringResource("string:initial_building_phase", "initial_building_phase", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_android_note: StringResource by lazy { StringResource("string:installation_android_note", "installation_android_note", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_android_step1: StringResource by lazy { StringResource("string:installation_android_step1", "installation_android_step1", setOf()) }

/**
 * Steps 1a and 1b are keys of their own beside step1. Nothing here orders or nests them, so a
 * screen listing the steps must read each one.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.installation_android_step1a: StringResource by lazy { StringResource("string:installation_android_step1a", "installation_android_step1a", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_android_step1b: StringResource by lazy { StringResource("string:installation_android_step1b", "installation_android_step1b", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_android_step2: StringResource by lazy { StringResource("string:installation_android_step2", "installation_android_step2", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_android_step3: StringResource by lazy { StringResource("string:installation_android_step3", "installation_android_step3", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.installation_android_step4: StringResource by lazy { StringResource("string:installation_android_step4", "installation_android_step4", setOf()) }

/**
 * The initial_language keys follow the Android steps instead of sitting in alphabetical order.
 * Order affects neither ids nor lookups.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.initial_language_title: StringResource by lazy { StringResource("string:initial_language_title", "initial_language_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.initial_language_prompt: StringResource by lazy { StringResource("string:initial_language_prompt", "initial_language_prompt", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.initial_language_continue: StringResource by lazy { StringResource("string:initial_language_continue", "initial_language_continue", setOf()) }

/**
 * immune_to_acid and immune_to_fireball are separate fixed entries, and their handles carry no
 * argument slots.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.immune_to_acid: StringResource by lazy { StringResource("string:immune_to_acid", "immune_to_acid", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.immune_to_fireball: StringResource by lazy { StringResource("string:immune_to_fireball", "immune_to_fireball", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.info_label: StringResource by lazy { StringResource("string:info_label", "info_label", setOf()) }

/**
 * Requires opt-in to InternalResourceApi. The puts follow declaration order, which matters only if
 * the map iterates in insertion order.
 */
@InternalResourceApi
internal fun _collectCommonMainString6Resources(map: MutableMap<String, StringResource>) {
  map.put("iam_logout", Res.string.iam_logout)
  map.put("iam_manage_account", Res.string.iam_manage_account)
  map.put("initial_building_phase", Res.string.initial_building_phase)
  // The note is registered before the numbered steps, the same order in which they are declared.
  map.put("installation_android_note", Res.string.installation_android_note)
  map.put("installation_android_step1", Res.string.installation_android_step1)
  map.put("installation_android_step1a", Res.string.installation_android_step1a)
  map.put("installation_android_step1b", Res.string.installation_android_step1b)
  map.put("installation_android_step2", Res.string.installation_android_step2)
  map.put("installation_android_step3", Res.string.installation_android_step3)
  map.put("installation_android_step4", Res.string.installation_android_step4)
  map.put("initial_language_title", Res.string.initial_language_title)
  map.put("initial_language_prompt", Res.string.initial_language_prompt)
  map.put("initial_language_continue", Res.string.initial_language_continue)
  map.put("immune_to_acid", Res.string.immune_to_acid)
  map.put("immune_to_fireball", Res.string.immune_to_fireball)
  map.put("info_label", Res.string.info_label)
}
