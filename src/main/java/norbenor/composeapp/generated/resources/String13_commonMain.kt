package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.StringResource

// String accessors; the text of each key is looked up in the com.galroto.resources tables.

@OptIn(InternalResourceApi::class)
internal val Res.string.range: StringResource by lazy { StringResource("string:range", "range", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.remove_all: StringResource by lazy { StringResource("string:remove_all", "remove_all", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.requires_all: StringResource by lazy { StringResource("string:requires_all", "requires_all", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.requires_any_of: StringResource by lazy { StringResource("string:requires_any_of", "requires_any_of", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.reset_settings: StringResource by lazy { StringResource("string:reset_settings", "reset_settings", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.restore_game_data: StringResource by lazy { StringResource("string:restore_game_data", "restore_game_data", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.restore_game_data_confirm_title: StringResource by lazy { StringResource("string:restore_game_data_confirm_title", "restore_game_data_confirm_title", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.save_and_exit: StringResource by lazy { StringResource("string:save_and_exit", "save_and_exit", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.savefile_chip_local: StringResource by lazy { StringResource("string:savefile_chip_local", "savefile_chip_local", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.savefile_chip_remote: StringResource by lazy { StringResource("string:savefile_chip_remote", "savefile_chip_remote", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.remove_barricade: StringResource by lazy { StringResource("string:remove_barricade", "remove_barricade", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.reward_label: StringResource by lazy { StringResource("string:reward_label", "reward_label", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.string.retry: StringResource by lazy { StringResource("string:retry", "retry", setOf()) }

@InternalResourceApi
internal fun _collectCommonMainString13Resources(map: MutableMap<String, StringResource>) {
  map.put("range", Res.string.range)
  map.put("remove_all", Res.string.remove_all)
  map.put("requires_all", Res.string.requires_all)
  map.put("requires_any_of", Res.string.requires_any_of)
  map.put("reset_settings", Res.string.reset_settings)
  map.put("restore_game_data", Res.string.restore_game_data)
  map.put("restore_game_data_confirm_title", Res.string.restore_game_data_confirm_title)
  map.put("save_and_exit", Res.string.save_and_exit)
  map.put("savefile_chip_local", Res.string.savefile_chip_local)
  map.put("savefile_chip_remote", Res.string.savefile_chip_remote)
  map.put("remove_barricade", Res.string.remove_barricade)
  map.put("reward_label", Res.string.reward_label)
  map.put("retry", Res.string.retry)
}
