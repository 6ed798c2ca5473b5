/*
 * Holds the player's preferences as Compose states that screens read and change. It keeps them in
 * settings.json in the app data folder as a flat JSON map of strings to strings. toSettingsMap and
 * the private apply work as a pair: one turns every persisted state into strings, the other parses
 * such a map back and skips missing or malformed entries. initialize loads without writing. The
 * saveX functions, applyFromSettingsMap and resetToDefaults all go through persist, which rewrites
 * the whole file and then calls onSaved.
 */
package de.bravorio.defender.ui.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.galroto.resources.AppLocale
import com.galroto.resources.currentLanguage
import de.bravorio.defender.ui.a11y.ColorBlindPalette
import de.bravorio.defender.ui.infopage.BindingTarget
import de.bravorio.defender.utils.appDataDir
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.io.File

/** Text scale of most of the app's text. */
enum class FontSize(val scale: Float) {
    /**
     * The scale multiplies the base size, so LARGE turns 16 sp text into 20 sp. Names are what the
     * settings file stores; renaming a constant makes a saved choice fall back to the current
     * value.
     */
    SMALL(0.85f),
    MEDIUM(1.0f),
    LARGE(1.25f),
    HUGE(1.5f),
}

/** Text size of the level header in gameplay. */
enum class HeaderTextSize {
    SMALL,
    MEDIUM,
    LARGE,
}

/** Game difficulty; its effect on a level is applied when the level starts. */
enum class Difficulty {
    /**
     * Stored by name; an unknown name on load leaves the current difficulty in place.
     */
    BABY,
    EASY,
    MEDIUM,
    HARD,
    NIGHTMARE,
}

/**
 * The player's preferences. Every state starts at its default, [initialize] loads the saved values
 * from `settings.json` in the data folder, and each `saveX` writes the file again.
 */
object AppSettings {
    /**
     * Each state starts at its default, and these starting values are what the reset restores.
     */
    val isDarkMode = mutableStateOf(false)
    val showDebugOptions = mutableStateOf(false)
    val checkForUpdates = mutableStateOf(true)
    val highContrastEnabled = mutableStateOf(false)
    val holdToConfirmEnabled = mutableStateOf(true)
    val enableAnimations = mutableStateOf(true)
    val enableWorldMapAnimations = mutableStateOf(true)
    val showWorldMapImage = mutableStateOf(false)
    val showButtonShortcutHints = mutableStateOf(true)
    val showTestingLevels = mutableStateOf(false)
    val useTileImages = mutableStateOf(true)
    val useTileSmoothTransitions = mutableStateOf(true)
    val useLevelMapImage = mutableStateOf(false)
    val showUnitTowerBackground = mutableStateOf(true)
    val showControlPad = mutableStateOf(true)
    val autoJumpToNextTower = mutableStateOf(false)
    val isSoundEnabled = mutableStateOf(true)
    val isEffectsEnabled = mutableStateOf(true)
    val isMusicEnabled = mutableStateOf(true)
    val isWorldMapMusicEnabled = mutableStateOf(true)
    val isGameplayMusicEnabled = mutableStateOf(true)
    val captionsEnabled = mutableStateOf(false)

    // Debug display switches, for the running session only
    val showTileBorders = mutableStateOf(false)
    val showTilePositions = mutableStateOf(false)
    val showMapSizeOverlay = mutableStateOf(false)

    val fontSize = mutableStateOf(FontSize.MEDIUM)
    val colorBlindPalette = mutableStateOf(ColorBlindPalette.OFF)
    val headerTextSize = mutableStateOf(HeaderTextSize.MEDIUM)
    val difficulty = mutableStateOf(Difficulty.MEDIUM)
    /**
     * The save functions clamp volumes to 0..1; loading does not clamp.
     */
    val soundVolume = mutableStateOf(1.0f)
    val effectsVolume = mutableStateOf(1.0f)
    val musicVolume = mutableStateOf(1.0f)

    /**
     * These three bindings are named fields and also entries of bindings; their starting values
     * match defaultBinding.
     */
    val shortcutEndTurnStartBattle = mutableStateOf(ShortcutBinding("Enter", ctrl = true, alt = false, shift = false, meta = false))
    val shortcutToggleSpellMenu = mutableStateOf(ShortcutBinding("M", ctrl = false, alt = false, shift = false, meta = false))
    val shortcutToggleEnemyList = mutableStateOf(ShortcutBinding("E", ctrl = false, alt = false, shift = false, meta = false))

    /**
     * Maps each persisted switch to its settings key, the name settings.json holds; some keys
     * differ from the property names. A switch left out of this map is neither saved nor loaded.
     */
    private val booleans: Map<String, MutableState<Boolean>> = mapOf(
        "darkMode" to isDarkMode,
        "showDebugOptions" to showDebugOptions,
        "checkForUpdates" to checkForUpdates,
        "highContrast" to highContrastEnabled,
        "holdToConfirm" to holdToConfirmEnabled,
        "enableAnimations" to enableAnimations,
        "enableWorldMapAnimations" to enableWorldMapAnimations,
        "showWorldMapImage" to showWorldMapImage,
        "showButtonShortcutHints" to showButtonShortcutHints,
        "showTestingLevels" to showTestingLevels,
        "useTileImages" to useTileImages,
        "useTileSmoothTransitions" to useTileSmoothTransitions,
        "useLevelMapImage" to useLevelMapImage,
        "showUnitTowerBackground" to showUnitTowerBackground,
        "showControlPad" to showControlPad,
        "autoJumpToNextTower" to autoJumpToNextTower,
        "soundEnabled" to isSoundEnabled,
        "effectsEnabled" to isEffectsEnabled,
        "musicEnabled" to isMusicEnabled,
        "worldMapMusicEnabled" to isWorldMapMusicEnabled,
        "gameplayMusicEnabled" to isGameplayMusicEnabled,
        "captions" to captionsEnabled,
    )

    /** The key bindings, by what they do; each can be changed. */
    val bindings: Map<BindingTarget, MutableState<ShortcutBinding>> = BindingTarget.entries.associateWith { target ->
        when (target) {
            // The three named states are reused, so a change made through bindings also shows in
            // the fields. Every other target gets its own state from defaultBinding.
            BindingTarget.END_TURN_START_BATTLE -> shortcutEndTurnStartBattle
            BindingTarget.TOGGLE_SPELL_MENU -> shortcutToggleSpellMenu
            BindingTarget.TOGGLE_ENEMY_LIST -> shortcutToggleEnemyList
            else -> mutableStateOf(defaultBinding(target))
        }
    }

    /** The key bindings by their settings key. */
    val shortcuts: Map<String, MutableState<ShortcutBinding>> = bindings.mapKeys { "shortcut_${it.key.name}" }

    // The starting values; the language is kept on a reset.
    private val defaults: Map<String, String> = toSettingsMap() - "language"

    /**
     * Serializer for the whole settings file: a JSON object with string keys and string values.
     */
    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

    /**
     * A getter, so the path is rebuilt from appDataDir() on each access.
     */
    private val file: File get() = File(appDataDir(), "settings.json")

    /** Loads the saved settings; a missing or unreadable file keeps the defaults. */
    fun initialize() {
        // runCatching turns a missing file, a read error or bad JSON into null, which returns with
        // the states untouched; loading never writes the file back.
        val saved = runCatching { Json.decodeFromString(mapSerializer, file.readText()) }.getOrNull() ?: return
        apply(saved)
    }

    /**
     * Every value becomes a string, and a shortcut is ctrl,alt,shift,meta followed by the key, so
     * Ctrl+Enter is "true,false,false,false,Enter". This also runs during object initialization to
     * build defaults, so everything it reads must be declared above defaults.
     */
    fun toSettingsMap(): Map<String, String> =
        booleans.mapValues { it.value.value.toString() } + mapOf(
            "fontSize" to fontSize.value.name,
            "colorBlindPalette" to colorBlindPalette.value.name,
            "headerTextSize" to headerTextSize.value.name,
            "difficulty" to difficulty.value.name,
            "soundVolume" to soundVolume.value.toString(),
            "effectsVolume" to effectsVolume.value.toString(),
            "musicVolume" to musicVolume.value.toString(),
            "language" to currentLanguage.value.name,
        ) + shortcuts.mapValues { (_, b) -> with(b.value) { listOf(ctrl, alt, shift, meta).joinToString(",") + ",$keyToken" } }

    /** Takes every known setting from [map], as the remote settings deliver it, and saves. */
    fun applyFromSettingsMap(map: Map<String, String>) {
        // Settings the map lacks or can't parse keep their current value, and the merged result is
        // written back.
        apply(map)
        persist()
    }

    fun resetToDefaults() {
        // The defaults leave out language, so a reset keeps the current language. The session-only
        // debug switches are not in the map and stay as they are.
        apply(defaults)
        persist()
    }

    private fun apply(map: Map<String, String>) {
        // Only the exact text "true" or "false" is accepted; other text leaves the switch
        // unchanged, and keys not listed here are ignored.
        booleans.forEach { (key, state) -> map[key]?.toBooleanStrictOrNull()?.let { state.value = it } }
        // Enum settings must match the constant name exactly, so "large" does not select LARGE.
        map["fontSize"]?.let { v -> FontSize.entries.find { it.name == v } }?.let { fontSize.value = it }
        map["colorBlindPalette"]?.let { v -> ColorBlindPalette.entries.find { it.name == v } }?.let { colorBlindPalette.value = it }
        map["headerTextSize"]?.let { v -> HeaderTextSize.entries.find { it.name == v } }?.let { headerTextSize.value = it }
        map["difficulty"]?.let { v -> Difficulty.entries.find { it.name == v } }?.let { difficulty.value = it }
        // Text that isn't a float is skipped.
        map["soundVolume"]?.toFloatOrNull()?.let { soundVolume.value = it }
        map["effectsVolume"]?.toFloatOrNull()?.let { effectsVolume.value = it }
        map["musicVolume"]?.toFloatOrNull()?.let { musicVolume.value = it }
        // A binding needs exactly five comma-separated parts or it is skipped. The flags use
        // toBoolean, so any text other than "true", in any letter case, counts as false.
        shortcuts.forEach { (key, state) ->
            map[key]?.split(",")?.takeIf { it.size == 5 }?.let { (ctrl, alt, shift, meta, token) ->
                state.value = ShortcutBinding(token, ctrl.toBoolean(), alt.toBoolean(), shift.toBoolean(), meta.toBoolean())
            }
        }
        // Only a known locale name changes the language.
        map["language"]?.let { v -> AppLocale.entries.find { it.name == v } }?.let { currentLanguage.value = it }
    }

    /** Told after every save of the settings (the online sync listens). */
    var onSaved: () -> Unit = {}

    private fun persist() {
        // Writes the full map each time, then notifies. If the write throws, onSaved is not called
        // and the exception reaches the caller.
        file.writeText(Json.encodeToString(mapSerializer, toSettingsMap()))
        onSaved()
    }

    private fun <T> save(state: MutableState<T>, value: T) {
        // The state is set before persist, so the written map already holds the new value.
        state.value = value
        persist()
    }

    /** Saves the language that [currentLanguage] now holds. */
    fun saveLanguage(locale: AppLocale) = save(currentLanguage, locale)

    /**
     * Each saveX sets one state and rewrites the whole file.
     */
    fun saveDarkMode(enabled: Boolean) = save(isDarkMode, enabled)
    fun saveShowDebugOptions(enabled: Boolean) = save(showDebugOptions, enabled)
    fun saveCheckForUpdates(enabled: Boolean) = save(checkForUpdates, enabled)
    fun saveHighContrastEnabled(enabled: Boolean) = save(highContrastEnabled, enabled)
    fun saveHoldToConfirmEnabled(enabled: Boolean) = save(holdToConfirmEnabled, enabled)
    fun saveEnableAnimations(enabled: Boolean) = save(enableAnimations, enabled)
    fun saveEnableWorldMapAnimations(enabled: Boolean) = save(enableWorldMapAnimations, enabled)
    fun saveShowWorldMapImage(enabled: Boolean) = save(showWorldMapImage, enabled)
    fun saveShowButtonShortcutHints(enabled: Boolean) = save(showButtonShortcutHints, enabled)
    fun saveShowTestingLevels(enabled: Boolean) = save(showTestingLevels, enabled)
    fun saveUseTileImages(enabled: Boolean) = save(useTileImages, enabled)
    fun saveUseTileSmoothTransitions(enabled: Boolean) = save(useTileSmoothTransitions, enabled)
    fun saveUseLevelMapImage(enabled: Boolean) = save(useLevelMapImage, enabled)
    fun saveShowUnitTowerBackground(enabled: Boolean) = save(showUnitTowerBackground, enabled)
    fun saveShowControlPad(enabled: Boolean) = save(showControlPad, enabled)
    fun saveAutoJumpToNextTower(enabled: Boolean) = save(autoJumpToNextTower, enabled)
    fun saveSoundEnabled(enabled: Boolean) = save(isSoundEnabled, enabled)
    fun saveEffectsEnabled(enabled: Boolean) = save(isEffectsEnabled, enabled)
    fun saveMusicEnabled(enabled: Boolean) = save(isMusicEnabled, enabled)
    fun saveWorldMapMusicEnabled(enabled: Boolean) = save(isWorldMapMusicEnabled, enabled)
    fun saveGameplayMusicEnabled(enabled: Boolean) = save(isGameplayMusicEnabled, enabled)
    fun saveCaptionsEnabled(enabled: Boolean) = save(captionsEnabled, enabled)
    fun saveFontSize(size: FontSize) = save(fontSize, size)
    fun saveHeaderTextSize(size: HeaderTextSize) = save(headerTextSize, size)
    fun saveColorBlindPalette(palette: ColorBlindPalette) = save(colorBlindPalette, palette)
    fun saveDifficulty(value: Difficulty) = save(difficulty, value)
    /**
     * Volumes are clamped before saving: 1.4 becomes 1.0 and -0.2 becomes 0.0.
     */
    fun saveSoundVolume(volume: Float) = save(soundVolume, volume.coerceIn(0f, 1f))
    fun saveEffectsVolume(volume: Float) = save(effectsVolume, volume.coerceIn(0f, 1f))
    fun saveMusicVolume(volume: Float) = save(musicVolume, volume.coerceIn(0f, 1f))
    /**
     * Takes the state itself, such as an entry of bindings, so any binding can be saved through
     * this one function.
     */
    fun saveShortcut(state: MutableState<ShortcutBinding>, binding: ShortcutBinding) = save(state, binding)
}

/**
 * Alt and meta are always off in the default bindings.
 */
private fun key(token: String, ctrl: Boolean = false, shift: Boolean = false) = ShortcutBinding(token, ctrl, alt = false, shift = shift, meta = false)

/** The keys the game starts with, as the keyboard shortcut texts list them. */
fun defaultBinding(target: BindingTarget): ShortcutBinding = when (target) {
    // The when has no else, so each BindingTarget needs an entry here. Some defaults differ only
    // by a modifier: S pans down while Ctrl+S saves, and Tab and Shift+Tab step through the
    // towers.
    BindingTarget.ATTACK_SELECTED_TARGET -> key("F")
    BindingTarget.SELECT_NEXT_TOWER -> key("Tab")
    BindingTarget.SELECT_PREVIOUS_TOWER -> key("Tab", shift = true)
    BindingTarget.AUTO_ATTACK_END_TURN -> key("Enter", shift = true)
    BindingTarget.CHEAT -> key("C")
    BindingTarget.TOGGLE_ENEMY_LIST -> key("E")
    BindingTarget.END_TURN_START_BATTLE -> key("Enter", ctrl = true)
    BindingTarget.SAVE_GAME -> key("S", ctrl = true)
    BindingTarget.PAN_UP -> key("W")
    BindingTarget.PAN_DOWN -> key("S")
    BindingTarget.PAN_LEFT -> key("A")
    BindingTarget.PAN_RIGHT -> key("D")
    BindingTarget.CENTER_SELECTED_TOWER -> key("R")
    BindingTarget.CENTER_NEXT_SPAWN -> key("G")
    BindingTarget.UPGRADE_SELECTED_TOWER -> key("U")
    BindingTarget.UNDO_OR_SELL_SELECTED_TOWER -> key("X")
    BindingTarget.TOGGLE_SPELL_MENU -> key("M")
    BindingTarget.SWITCH_TO_TOWER_MODE -> key("T")
    BindingTarget.NEXT_ENEMY_TARGET -> key("N")
    BindingTarget.PREV_ENEMY_TARGET -> key("P")
    BindingTarget.BACK_TO_WORLDMAP -> key("Backspace")
}

/** The keyboard shortcut text that describes [target]. */
fun describeBinding(target: BindingTarget): String = "keyboard_shortcut_" + when (target) {
    // Returns a text key, not the text itself: SAVE_GAME gives "keyboard_shortcut_save".
    BindingTarget.ATTACK_SELECTED_TARGET -> "attack"
    BindingTarget.SELECT_NEXT_TOWER -> "tab_next_tower"
    BindingTarget.SELECT_PREVIOUS_TOWER -> "shift_tab_prev_tower"
    BindingTarget.AUTO_ATTACK_END_TURN -> "auto_attack"
    BindingTarget.CHEAT -> "cheat"
    BindingTarget.TOGGLE_ENEMY_LIST -> "enemy_list"
    BindingTarget.END_TURN_START_BATTLE -> "end_turn"
    BindingTarget.SAVE_GAME -> "save"
    BindingTarget.PAN_UP -> "pan_up"
    BindingTarget.PAN_DOWN -> "pan_down"
    BindingTarget.PAN_LEFT -> "pan_left"
    BindingTarget.PAN_RIGHT -> "pan_right"
    BindingTarget.CENTER_SELECTED_TOWER -> "center_selected_tower"
    BindingTarget.CENTER_NEXT_SPAWN -> "center_next_spawn_point"
    BindingTarget.UPGRADE_SELECTED_TOWER -> "upgrade_selected_tower"
    BindingTarget.UNDO_OR_SELL_SELECTED_TOWER -> "undo_or_sell_selected_tower"
    BindingTarget.TOGGLE_SPELL_MENU -> "toggle_spell_menu"
    BindingTarget.SWITCH_TO_TOWER_MODE -> "switch_to_tower_mode"
    BindingTarget.NEXT_ENEMY_TARGET -> "next_enemy_target"
    BindingTarget.PREV_ENEMY_TARGET -> "prev_enemy_target"
    BindingTarget.BACK_TO_WORLDMAP -> "back_to_worldmap"
}
