package de.bravorio.defender.ui.settings

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.ui.a11y.ColorBlindPalette
import de.bravorio.defender.ui.common.DropdownItem
import de.bravorio.defender.ui.common.KeyboardNavigableDropdown
import de.bravorio.defender.ui.gameplay.ShortcutKeyChip
import de.bravorio.defender.ui.infopage.KeybindFocusManager
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import de.bravorio.defender.ui.settings.`ComposableSingletons$SettingsDialogKt` as Lambdas

@Composable
private fun text(key: String, vararg args: Any) = resolveString(key, currentLanguage.value, *args)

/** A switch with its label: [labelOn] while on, [labelOff] while off. */
@Composable
fun GenericSwitch(state: State<Boolean>, labelOn: String, labelOff: String, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(if (state.value) labelOn else labelOff, modifier = Modifier.weight(1f))
        Switch(checked = state.value, onCheckedChange = onCheckedChange)
    }
}

/** A switch whose label tells its state, the off label given first. */
@Composable
fun DualLabelSwitch(state: State<Boolean>, offLabel: String, onLabel: String, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) =
    GenericSwitch(state, onLabel, offLabel, onCheckedChange, modifier)

/** Text hints for important sound events. */
@Composable
fun CaptionsSetting() {
    Column {
        GenericSwitch(AppSettings.captionsEnabled, text("accessibility_captions"), text("accessibility_captions"), AppSettings::saveCaptionsEnabled, Modifier.fillMaxWidth())
        Text(text("accessibility_captions_info"), style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun WorldmapTabContent() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Lambdas.worldMapAnimationsSwitch()
        GenericSwitch(AppSettings.showWorldMapImage, text("world_map_image_map"), text("world_map_level_cards"), AppSettings::saveShowWorldMapImage, Modifier.fillMaxWidth())
        Lambdas.showTestingLevelsSwitch()
    }
}

@Composable
fun LevelTabContent() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(
            Lambdas.tileImagesSwitch, Lambdas.tileSmoothTransitionsSwitch, Lambdas.levelAnimationsSwitch, Lambdas.levelMapImageSwitch,
            Lambdas.unitTowerBackgroundSwitch, Lambdas.controlPadSwitch, Lambdas.autoJumpToNextTowerSwitch,
        ).forEach { it() }
    }
}

/** The volumes the settings' number keys pick and +/- change: sound, effects, music. */
private val volumes = listOf(AppSettings.soundVolume to AppSettings::saveSoundVolume, AppSettings.effectsVolume to AppSettings::saveEffectsVolume, AppSettings.musicVolume to AppSettings::saveMusicVolume)

/** Sets volume [index] one tenth above or below its nearest whole tenth. */
fun adjustSoundVolume(index: Int, increase: Boolean) {
    val (state, save) = volumes.getOrNull(index) ?: return
    save(((state.value * 10).roundToInt() + if (increase) 1 else -1) / 10f)
}

/** Steps the font size (index 0) or the level header size (index 1) up or down. */
fun adjustA11ySlider(index: Int, increase: Boolean) {
    fun <T> step(values: List<T>, current: T) = values[(values.indexOf(current) + if (increase) 1 else -1).coerceIn(0, values.lastIndex)]
    when (index) {
        0 -> AppSettings.saveFontSize(step(FontSize.entries, AppSettings.fontSize.value))
        1 -> AppSettings.saveHeaderTextSize(step(HeaderTextSize.entries, AppSettings.headerTextSize.value))
    }
}

/** The switches of each tab in their order, for the number keys. */
private fun switchesOf(tab: SettingsTab): List<Pair<State<Boolean>, (Boolean) -> Unit>> = when (tab) {
    SettingsTab.GENERAL -> listOf(AppSettings.isDarkMode to AppSettings::saveDarkMode, AppSettings.showDebugOptions to AppSettings::saveShowDebugOptions, AppSettings.checkForUpdates to AppSettings::saveCheckForUpdates)
    SettingsTab.WORLD_MAP -> listOf(AppSettings.enableWorldMapAnimations to AppSettings::saveEnableWorldMapAnimations, AppSettings.showWorldMapImage to AppSettings::saveShowWorldMapImage, AppSettings.showTestingLevels to AppSettings::saveShowTestingLevels)
    SettingsTab.LEVEL -> listOf(
        AppSettings.useTileImages to AppSettings::saveUseTileImages, AppSettings.useTileSmoothTransitions to AppSettings::saveUseTileSmoothTransitions,
        AppSettings.enableAnimations to AppSettings::saveEnableAnimations, AppSettings.useLevelMapImage to AppSettings::saveUseLevelMapImage,
        AppSettings.showUnitTowerBackground to AppSettings::saveShowUnitTowerBackground, AppSettings.showControlPad to AppSettings::saveShowControlPad,
        AppSettings.autoJumpToNextTower to AppSettings::saveAutoJumpToNextTower,
    )
    SettingsTab.SOUND -> listOf(AppSettings.isSoundEnabled to AppSettings::saveSoundEnabled, AppSettings.isEffectsEnabled to AppSettings::saveEffectsEnabled, AppSettings.isMusicEnabled to AppSettings::saveMusicEnabled)
    SettingsTab.ACCESSIBILITY -> listOf(AppSettings.highContrastEnabled to AppSettings::saveHighContrastEnabled, AppSettings.captionsEnabled to AppSettings::saveCaptionsEnabled, AppSettings.holdToConfirmEnabled to AppSettings::saveHoldToConfirmEnabled)
    SettingsTab.SHORTCUTS -> listOf(AppSettings.showButtonShortcutHints to AppSettings::saveShowButtonShortcutHints)
}

/** Number key N flips the Nth switch of the tab; false when the tab has none. */
fun handleSettingsNumberKey(tab: SettingsTab, digit: Int): Boolean {
    val (state, save) = switchesOf(tab).getOrNull(digit - 1) ?: return false
    save(!state.value)
    return true
}

/** No tab has letter keys beyond those of the key handler itself. */
@Suppress("UNUSED_PARAMETER")
fun handleSettingsLetterKey(tab: SettingsTab, key: Key): Boolean = false

/** Whether [event] is the key (with its modifiers) of this binding. */
fun ShortcutBinding.matches(event: KeyEvent): Boolean =
    event.toShortcutBinding() == this

/** The keys that only modify another; pressed alone while a shortcut is captured, they make no binding. */
val modifierKeys = setOf(Key.CtrlLeft, Key.CtrlRight, Key.AltLeft, Key.AltRight, Key.ShiftLeft, Key.ShiftRight, Key.MetaLeft, Key.MetaRight)

/** The binding that a key press makes, e.g. Ctrl+Enter. */
fun KeyEvent.toShortcutBinding(): ShortcutBinding =
    ShortcutBinding(key.toString().removePrefix("Key: "), isCtrlPressed, isAltPressed, isShiftPressed, isMetaPressed)

/** Opens the settings dialog when [triggerShow] turns true, and says so through [onHandled]. */
@Composable
fun SettingsButton(shortcutKey: String, triggerShow: Boolean, onHandled: () -> Unit) {
    var show by remember { mutableStateOf(false) }
    LaunchedEffect(triggerShow) {
        if (triggerShow) {
            show = true
            onHandled()
        }
    }
    OutlinedButton(onClick = { show = true }) {
        Text(text("settings"))
        ShortcutKeyChip(shortcutKey, Modifier.padding(start = 6.dp))
    }
    if (show) SettingsDialog { show = false }
}

/**
 * The settings by tab: General, World Map, Level, Sound, Accessibility and Shortcuts. Every switch
 * saves at once; the arrows change the tab, X resets all, and each tab has its keys.
 */
@Composable
fun SettingsDialog(onDismiss: () -> Unit) {
    val tab = remember { mutableIntStateOf(0) }
    val scrollState = rememberScrollState()
    val volumeIndex = remember { mutableIntStateOf(0) }
    val a11yIndex = remember { mutableIntStateOf(0) }
    val openLanguage = remember { mutableStateOf(false) }
    val openDifficulty = remember { mutableStateOf(false) }
    val restore = remember { mutableStateOf(false) }
    val soundDetails = remember { mutableStateOf(false) }
    var showSoundDetails by remember { mutableStateOf(false) }
    LaunchedEffect(soundDetails.value) {
        if (soundDetails.value) {
            showSoundDetails = !showSoundDetails
            soundDetails.value = false
        }
    }
    val restoring = remember { mutableStateOf(false) }
    val restoreResult = remember { mutableStateOf<Pair<Boolean, String?>>(false to null) }
    var showRestoreResult by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val keybinds = remember { KeybindFocusManager(AppSettings.bindings.size) }
    var capturing by remember { mutableStateOf<MutableState<ShortcutBinding>?>(null) }
    val focusRequester = remember { FocusRequester() }
    val handler = SettingsDialogKeyHandler(
        onDismiss, SettingsTab.entries.size, scope, keybinds, tab, scrollState, volumeIndex, openLanguage, openDifficulty, restore, soundDetails, a11yIndex,
    )
    LaunchedEffect(tab.intValue) { scrollToTopAndFocus(scrollState, focusRequester) }
    val currentTab = SettingsTab.entries[tab.intValue]

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text("settings"), modifier = Modifier.weight(1f))
                IconButton(onClick = onDismiss, content = Lambdas.closeIcon)
            }
        },
        text = {
            Column(
                Modifier.width(560.dp).focusRequester(focusRequester).focusable().onPreviewKeyEvent { event ->
                    val target = capturing
                    when {
                        target == null && event.type == KeyEventType.KeyDown && event.key == Key.Enter && currentTab == SettingsTab.SHORTCUTS &&
                            keybinds.focused.intValue >= 0 -> {
                            capturing = AppSettings.bindings.values.elementAt(keybinds.focused.intValue)
                            true
                        }
                        target == null -> handler(event)
                        event.type != KeyEventType.KeyDown -> true
                        event.key in modifierKeys -> true
                        else -> {
                            // Escape cancels the capture; any other key but a lone modifier becomes the binding.
                            if (event.key != Key.Escape) AppSettings.saveShortcut(target, event.toShortcutBinding())
                            capturing = null
                            true
                        }
                    }
                },
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                ScrollableTabRow(selectedTabIndex = tab.intValue, edgePadding = 0.dp) {
                    SettingsTab.entries.forEachIndexed { index, it ->
                        val key = when (it) {
                            SettingsTab.GENERAL -> "general"
                            SettingsTab.WORLD_MAP -> "world_map"
                            SettingsTab.LEVEL -> "settings_tab_level"
                            SettingsTab.SOUND -> "sound"
                            SettingsTab.ACCESSIBILITY -> "accessibility"
                            SettingsTab.SHORTCUTS -> "settings_tab_shortcuts"
                        }
                        Tab(selected = tab.intValue == index, onClick = { tab.intValue = index }, text = { Text(text(key)) })
                    }
                }
                Column(Modifier.heightIn(max = 420.dp).verticalScroll(scrollState), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    when (currentTab) {
                        SettingsTab.GENERAL -> {
                            Lambdas.darkModeSwitch()
                            LanguageChooser(
                                Modifier.fillMaxWidth(),
                                onLanguageChanged = AppSettings::saveLanguage,
                                triggerOpen = openLanguage.value,
                                onTriggerOpenHandled = { openLanguage.value = false },
                            )
                            Text(text("difficulty"), fontWeight = FontWeight.Bold)
                            KeyboardNavigableDropdown(
                                items = Difficulty.entries.map { DropdownItem(it) { Text(text("difficulty_${it.name.lowercase()}")) } },
                                selectedItem = AppSettings.difficulty.value,
                                onItemSelected = AppSettings::saveDifficulty,
                                onDismissRequest = {},
                                modifier = Modifier.fillMaxWidth(),
                                triggerOpen = openDifficulty.value,
                                onTriggerOpenHandled = { openDifficulty.value = false },
                            )
                            Text(text("difficulty_${AppSettings.difficulty.value.name.lowercase()}_desc"), style = MaterialTheme.typography.bodySmall)
                            Lambdas.debugOptionsSwitch()
                            Lambdas.checkForUpdatesSwitch()
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                OutlinedButton(onClick = AppSettings::resetToDefaults, content = Lambdas.resetSettingsButtonContent)
                                OutlinedButton(onClick = { restore.value = true }, enabled = !restoring.value, content = Lambdas.restoreGameDataButtonContent)
                            }
                        }
                        SettingsTab.WORLD_MAP -> Lambdas.worldMapTab()
                        SettingsTab.LEVEL -> Lambdas.levelTab()
                        SettingsTab.SOUND -> {
                            Lambdas.soundSwitch()
                            // The detailed settings (effects and music switches, volumes) show on request; D flips them.
                            TextButton(onClick = { showSoundDetails = !showSoundDetails }) {
                                Text(text(if (showSoundDetails) "hide_detailed_sound_settings" else "show_detailed_sound_settings"))
                            }
                            if (showSoundDetails) {
                                Lambdas.effectsSwitch()
                                Lambdas.musicSwitch()
                                Lambdas.worldMapMusicSwitch()
                                Lambdas.gameplayMusicSwitch()
                                listOf("sound_volume", "effects_volume", "music_volume").forEachIndexed { index, key ->
                                    val (state, save) = volumes[index]
                                    Text("${text(key)}: ${(state.value * 100).roundToInt()}%" + if (volumeIndex.intValue == index) " \u25C0" else "")
                                    Slider(value = state.value, onValueChange = { save(it) })
                                }
                            }
                            Lambdas.soundCaptionsSetting()
                        }
                        SettingsTab.ACCESSIBILITY -> {
                            Lambdas.highContrastSwitch()
                            Text(text("accessibility_color_blind_palette"), fontWeight = FontWeight.Bold)
                            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                                ColorBlindPalette.entries.forEach {
                                    FilterChip(
                                        selected = AppSettings.colorBlindPalette.value == it,
                                        onClick = { AppSettings.saveColorBlindPalette(it) },
                                        label = { Text(text("accessibility_color_blind_${it.name.lowercase()}")) },
                                    )
                                }
                            }
                            Lambdas.accessibilityCaptionsSetting()
                            Lambdas.holdToConfirmSwitch()
                            listOf("accessibility_font_size" to FontSize.entries.map { it.name }, "header_text_size" to HeaderTextSize.entries.map { it.name })
                                .forEachIndexed { index, (key, names) ->
                                    val current = if (index == 0) AppSettings.fontSize.value.name else AppSettings.headerTextSize.value.name
                                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                        Text(text(key) + if (a11yIndex.intValue == index) " \u25C0" else "", modifier = Modifier.weight(1f))
                                        TextButton(onClick = { adjustA11ySlider(index, false) }) { Text("-") }
                                        Text(current.lowercase().replaceFirstChar { it.uppercase() })
                                        TextButton(onClick = { adjustA11ySlider(index, true) }) { Text("+") }
                                    }
                                    if (names.isEmpty()) Unit
                                }
                            Lambdas.accessibilityLevelAnimationsSwitch()
                            Lambdas.accessibilityWorldMapAnimationsSwitch()
                        }
                        SettingsTab.SHORTCUTS -> {
                            Lambdas.showShortcutHintsSwitch()
                            Lambdas.shortcutNavigationHint()
                            AppSettings.bindings.entries.forEachIndexed { index, (target, binding) ->
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    Text(text(describeBinding(target)) + if (keybinds.focused.intValue == index) " \u25C0" else "", modifier = Modifier.weight(1f))
                                    ShortcutKeyChip(formatShortcutBindingForDisplay(binding.value))
                                    TextButton(onClick = { capturing = binding }) {
                                        Text(if (capturing === binding) text("shortcut_bindings_capture_title") else text("edit"))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss, content = Lambdas.closeButtonContent) },
    )

    if (restore.value) {
        AlertDialog(
            onDismissRequest = { restore.value = false },
            title = Lambdas.restoreConfirmTitle,
            text = { Text(text("restore_game_data_confirm_message")) },
            confirmButton = {
                TextButton(onClick = {
                    restore.value = false
                    restoring.value = true
                    scope.launch {
                        restoreGameData(restoring, restoreResult)
                        showRestoreResult = true
                    }
                }, content = Lambdas.yesButtonContent)
            },
            dismissButton = { TextButton(onClick = { restore.value = false }, content = Lambdas.cancelButtonContent) },
        )
    }
    if (showRestoreResult) {
        val (ok, path) = restoreResult.value
        AlertDialog(
            onDismissRequest = { showRestoreResult = false },
            title = { Text(text(if (ok) "restore_game_data_success_title" else "restore_game_data_failure_title")) },
            text = { Text(if (ok) text("restore_game_data_success_message", path.orEmpty()) else text("restore_game_data_failure_message")) },
            confirmButton = { TextButton(onClick = { showRestoreResult = false }, content = Lambdas.closeButtonContent) },
        )
    }
}
