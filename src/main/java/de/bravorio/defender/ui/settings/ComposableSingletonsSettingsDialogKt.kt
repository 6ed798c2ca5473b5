/*
 * Holds the settings dialog's reusable UI pieces as composable lambdas, each stored once in a
 * singleton object and shared by every caller. Most entries bind one AppSettings flag to a
 * GenericSwitch or DualLabelSwitch, and their callback calls the matching save method with the new
 * value. GenericSwitch receives the same label string twice, while DualLabelSwitch receives
 * separate off and on strings. The audio switches go further: after saving, they combine the
 * master sound, effects and music flags and push the result to GlobalSoundManager and
 * GlobalBackgroundMusicManager, so playback changes at once. Button content blocks run in RowScope
 * and add a shortcut chip while shortcut hints are on.
 */
package de.bravorio.defender.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.audio.BackgroundMusic
import de.bravorio.defender.audio.GlobalBackgroundMusicManager
import de.bravorio.defender.audio.GlobalSoundManager
import de.bravorio.defender.ui.gameplay.ShortcutKeyChip

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.accessibility_high_contrast
import norbenor.composeapp.generated.resources.accessibility_hold_to_confirm
import norbenor.composeapp.generated.resources.auto_jump_to_next_tower
import norbenor.composeapp.generated.resources.cancel
import norbenor.composeapp.generated.resources.check_for_updates
import norbenor.composeapp.generated.resources.close
import norbenor.composeapp.generated.resources.control_pad_enabled
import norbenor.composeapp.generated.resources.dark_mode
import norbenor.composeapp.generated.resources.debug_options
import norbenor.composeapp.generated.resources.effects_disabled
import norbenor.composeapp.generated.resources.effects_enabled
import norbenor.composeapp.generated.resources.gameplay_music_disabled
import norbenor.composeapp.generated.resources.gameplay_music_enabled
import norbenor.composeapp.generated.resources.level_animations
import norbenor.composeapp.generated.resources.level_map_image
import norbenor.composeapp.generated.resources.music_disabled
import norbenor.composeapp.generated.resources.music_enabled
import norbenor.composeapp.generated.resources.reset_settings
import norbenor.composeapp.generated.resources.restore_game_data
import norbenor.composeapp.generated.resources.restore_game_data_confirm_title
import norbenor.composeapp.generated.resources.shortcut_bindings_nav_hint
import norbenor.composeapp.generated.resources.shortcut_bindings_show_on_buttons
import norbenor.composeapp.generated.resources.show_testing_levels
import norbenor.composeapp.generated.resources.sound
import norbenor.composeapp.generated.resources.tile_background_images_off
import norbenor.composeapp.generated.resources.tile_background_images_on
import norbenor.composeapp.generated.resources.tile_smooth_transitions_off
import norbenor.composeapp.generated.resources.tile_smooth_transitions_on
import norbenor.composeapp.generated.resources.unit_tower_background_off
import norbenor.composeapp.generated.resources.unit_tower_background_on
import norbenor.composeapp.generated.resources.world_map_animations
import norbenor.composeapp.generated.resources.worldmap_music_disabled
import norbenor.composeapp.generated.resources.worldmap_music_enabled
import norbenor.composeapp.generated.resources.yes

import dev.vicart.compose.material.symbols.FilledSymbol

// Shared composable content blocks used by the settings dialog.
object `ComposableSingletons$SettingsDialogKt` {

    // Close icon of the dialog header
    internal val closeIcon: @Composable () -> Unit = {
        FilledSymbol("close", color = MaterialTheme.colorScheme.onSurface)
    }

    /**
     * Only wraps WorldmapTabContent in a stored lambda, so callers can pass it as slot content
     * without building a new lambda each time.
     */
    internal val worldMapTab: @Composable () -> Unit = {
        WorldmapTabContent()
    }

    /**
     * Same pattern as worldMapTab, delegating to LevelTabContent.
     */
    internal val levelTab: @Composable () -> Unit = {
        LevelTabContent()
    }

    // Reset settings button content, with the "X" shortcut hint when enabled
    internal val resetSettingsButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.reset_settings))
        if (AppSettings.showButtonShortcutHints.value) {
            // The 8 dp spacer is added only together with the chip, so with hints off the button
            // holds the text alone and no extra space.
            Spacer(Modifier.width(8.dp))
            // The chip only displays the letter; nothing in this block binds a key to the button.
            ShortcutKeyChip("X")
        }
    }

    /**
     * The switch shows the isDarkMode state, and flipping it calls saveDarkMode with the new
     * value. Both label arguments are the same string, so the text is identical whichever one
     * GenericSwitch shows.
     */
    internal val darkModeSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.isDarkMode,
            stringResource(Res.string.dark_mode),
            stringResource(Res.string.dark_mode),
            { enabled -> AppSettings.saveDarkMode(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Toggles showDebugOptions through saveShowDebugOptions; what the flag reveals is decided by
     * the code that reads it.
     */
    internal val debugOptionsSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.showDebugOptions,
            stringResource(Res.string.debug_options),
            stringResource(Res.string.debug_options),
            { enabled -> AppSettings.saveShowDebugOptions(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Persists the checkForUpdates flag through saveCheckForUpdates and does nothing else here.
     */
    internal val checkForUpdatesSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.checkForUpdates,
            stringResource(Res.string.check_for_updates),
            stringResource(Res.string.check_for_updates),
            { enabled -> AppSettings.saveCheckForUpdates(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Binds highContrastEnabled; the only action on toggle is saveHighContrastEnabled.
     */
    internal val highContrastSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.highContrastEnabled,
            stringResource(Res.string.accessibility_high_contrast),
            stringResource(Res.string.accessibility_high_contrast),
            { enabled -> AppSettings.saveHighContrastEnabled(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Makes the same CaptionsSetting() call as soundCaptionsSetting, so both places render
     * identical content.
     */
    internal val accessibilityCaptionsSetting: @Composable () -> Unit = {
        CaptionsSetting()
    }

    /**
     * Binds holdToConfirmEnabled and saves changes through saveHoldToConfirmEnabled.
     */
    internal val holdToConfirmSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.holdToConfirmEnabled,
            stringResource(Res.string.accessibility_hold_to_confirm),
            stringResource(Res.string.accessibility_hold_to_confirm),
            { enabled -> AppSettings.saveHoldToConfirmEnabled(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Identical to levelAnimationsSwitch: both bind enableAnimations and call
     * saveEnableAnimations, so a change through either writes the same flag.
     */
    internal val accessibilityLevelAnimationsSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.enableAnimations,
            stringResource(Res.string.level_animations),
            stringResource(Res.string.level_animations),
            { enabled -> AppSettings.saveEnableAnimations(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Identical to worldMapAnimationsSwitch; both read enableWorldMapAnimations and save through
     * saveEnableWorldMapAnimations.
     */
    internal val accessibilityWorldMapAnimationsSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.enableWorldMapAnimations,
            stringResource(Res.string.world_map_animations),
            stringResource(Res.string.world_map_animations),
            { enabled -> AppSettings.saveEnableWorldMapAnimations(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Turning this off hides the chips in resetSettingsButtonContent and
     * restoreGameDataButtonContent, since both check showButtonShortcutHints.value. The callback
     * uses the implicit it parameter instead of a named one, with the same effect.
     */
    internal val showShortcutHintsSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.showButtonShortcutHints,
            stringResource(Res.string.shortcut_bindings_show_on_buttons),
            stringResource(Res.string.shortcut_bindings_show_on_buttons),
            { AppSettings.saveShowButtonShortcutHints(it) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Plain text rather than a control: a small, muted note in bodySmall with the onSurfaceVariant
     * color and 8 dp padding on every side.
     */
    internal val shortcutNavigationHint: @Composable () -> Unit = {
        Text(
            stringResource(Res.string.shortcut_bindings_nav_hint),
            modifier = Modifier.padding(8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }

    // Restore game data button content, with the "R" shortcut hint when enabled
    internal val restoreGameDataButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.restore_game_data))
        if (AppSettings.showButtonShortcutHints.value) {
            // Same layout as the reset button: spacer and chip appear together or not at all.
            Spacer(Modifier.width(8.dp))
            // The chip shows "R"; nothing in this block binds a key to the button.
            ShortcutKeyChip("R")
        }
    }

    /**
     * Bare label for a confirm button; unlike the reset and restore buttons it never adds a
     * shortcut chip.
     */
    internal val yesButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.yes))
    }

    /**
     * Bare cancel label with no shortcut chip.
     */
    internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    /**
     * Title text only; the caller supplies the dialog around it.
     */
    internal val restoreConfirmTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.restore_game_data_confirm_title))
    }

    /**
     * Bare close label with no shortcut chip, unlike the header's closeIcon symbol.
     */
    internal val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.close))
    }

    /**
     * Binds enableWorldMapAnimations, the same flag as accessibilityWorldMapAnimationsSwitch.
     */
    internal val worldMapAnimationsSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.enableWorldMapAnimations,
            stringResource(Res.string.world_map_animations),
            stringResource(Res.string.world_map_animations),
            { enabled -> AppSettings.saveEnableWorldMapAnimations(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Binds showTestingLevels and saves through saveShowTestingLevels.
     */
    internal val showTestingLevelsSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.showTestingLevels,
            stringResource(Res.string.show_testing_levels),
            stringResource(Res.string.show_testing_levels),
            { enabled -> AppSettings.saveShowTestingLevels(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * DualLabelSwitch receives two different strings, the off label first and the on label second,
     * so its text can follow the stored useTileImages value.
     */
    internal val tileImagesSwitch: @Composable () -> Unit = {
        DualLabelSwitch(
            AppSettings.useTileImages,
            stringResource(Res.string.tile_background_images_off),
            stringResource(Res.string.tile_background_images_on),
            { enabled -> AppSettings.saveUseTileImages(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Same off/on label order as tileImagesSwitch, bound to useTileSmoothTransitions.
     */
    internal val tileSmoothTransitionsSwitch: @Composable () -> Unit = {
        DualLabelSwitch(
            AppSettings.useTileSmoothTransitions,
            stringResource(Res.string.tile_smooth_transitions_off),
            stringResource(Res.string.tile_smooth_transitions_on),
            { enabled -> AppSettings.saveUseTileSmoothTransitions(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Binds enableAnimations, the same flag as accessibilityLevelAnimationsSwitch.
     */
    internal val levelAnimationsSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.enableAnimations,
            stringResource(Res.string.level_animations),
            stringResource(Res.string.level_animations),
            { enabled -> AppSettings.saveEnableAnimations(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Binds useLevelMapImage and saves through saveUseLevelMapImage.
     */
    internal val levelMapImageSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.useLevelMapImage,
            stringResource(Res.string.level_map_image),
            stringResource(Res.string.level_map_image),
            { enabled -> AppSettings.saveUseLevelMapImage(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Off/on label pair bound to showUnitTowerBackground.
     */
    internal val unitTowerBackgroundSwitch: @Composable () -> Unit = {
        DualLabelSwitch(
            AppSettings.showUnitTowerBackground,
            stringResource(Res.string.unit_tower_background_off),
            stringResource(Res.string.unit_tower_background_on),
            { enabled -> AppSettings.saveShowUnitTowerBackground(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Binds showControlPad and saves through saveShowControlPad.
     */
    internal val controlPadSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.showControlPad,
            stringResource(Res.string.control_pad_enabled),
            stringResource(Res.string.control_pad_enabled),
            { enabled -> AppSettings.saveShowControlPad(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Binds autoJumpToNextTower and saves through saveAutoJumpToNextTower.
     */
    internal val autoJumpToNextTowerSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.autoJumpToNextTower,
            stringResource(Res.string.auto_jump_to_next_tower),
            stringResource(Res.string.auto_jump_to_next_tower),
            { enabled -> AppSettings.saveAutoJumpToNextTower(enabled) },
            Modifier.fillMaxWidth()
        )
    }

    // Master sound switch: also toggles effects and the current background music
    internal val soundSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.isSoundEnabled,
            stringResource(Res.string.sound),
            stringResource(Res.string.sound),
            { enabled ->
                AppSettings.saveSoundEnabled(enabled)
                // Effects run only when both the master switch and the effects flag are on. For
                // example, sound on with isEffectsEnabled false passes false. The ?. call skips
                // this when GlobalSoundManager.instance is null, but the setting above is still
                // saved.
                GlobalSoundManager.instance?.setEnabled(enabled && AppSettings.isEffectsEnabled.value)
                // Music resumes only if the music flag is on too; the world map and gameplay flags
                // are not checked on this path.
                if (enabled && AppSettings.isMusicEnabled.value) {
                    // currentMusic is read rather than a fixed track, so the track that was
                    // current before resumes.
                    val currentMusic = GlobalBackgroundMusicManager.currentMusic
                    // With no current track, nothing starts even though sound was switched on.
                    if (currentMusic != null) {
                        GlobalBackgroundMusicManager.playMusic(currentMusic, true)
                    }
                } else {
                    // Reached when sound is turned off or music is disabled, so turning sound on
                    // while music is off still stops any track.
                    GlobalBackgroundMusicManager.stopMusic()
                }
            },
            Modifier.fillMaxWidth()
        )
    }

    /**
     * Same CaptionsSetting() call as accessibilityCaptionsSetting.
     */
    internal val soundCaptionsSetting: @Composable () -> Unit = {
        CaptionsSetting()
    }

    // Sound effects switch; effects only play while sound is enabled as well
    internal val effectsSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.isEffectsEnabled,
            stringResource(Res.string.effects_enabled),
            stringResource(Res.string.effects_disabled),
            { enabled ->
                AppSettings.saveEffectsEnabled(enabled)
                // The effects flag alone never enables the sound manager: effects on with master
                // sound off passes false.
                GlobalSoundManager.instance?.setEnabled(enabled && AppSettings.isSoundEnabled.value)
            },
            Modifier.fillMaxWidth()
        )
    }

    // Music switch; music only plays while sound is enabled as well
    internal val musicSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.isMusicEnabled,
            stringResource(Res.string.music_enabled),
            stringResource(Res.string.music_disabled),
            { enabled ->
                AppSettings.saveMusicEnabled(enabled)
                // Turning music on resumes playback only while master sound is on. With sound off,
                // this falls through to stopMusic even though the new value is true.
                if (enabled && AppSettings.isSoundEnabled.value) {
                    val currentMusic = GlobalBackgroundMusicManager.currentMusic
                    // A null currentMusic means there is no track to resume, so the setting is
                    // only saved.
                    if (currentMusic != null) {
                        GlobalBackgroundMusicManager.playMusic(currentMusic, true)
                    }
                } else {
                    // Stops playback when music is turned off, and also when it is turned on while
                    // master sound is off.
                    GlobalBackgroundMusicManager.stopMusic()
                }
            },
            Modifier.fillMaxWidth()
        )
    }

    // World map music switch; only affects playback while the world map music is current
    internal val worldMapMusicSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.isWorldMapMusicEnabled,
            stringResource(Res.string.worldmap_music_enabled),
            stringResource(Res.string.worldmap_music_disabled),
            { enabled ->
                AppSettings.saveWorldMapMusicEnabled(enabled)
                // The world map flag matters only for the WORLD_MAP track. If another track or
                // none is current, the setting is saved and playback is left untouched.
                val currentMusic = GlobalBackgroundMusicManager.currentMusic
                if (currentMusic == BackgroundMusic.WORLD_MAP) {
                    // Playback needs all three flags: world map music, master sound and music. For
                    // example, enabled true, sound true and music false stops the world map track.
                    if (enabled && AppSettings.isSoundEnabled.value && AppSettings.isMusicEnabled.value) {
                        GlobalBackgroundMusicManager.playMusic(BackgroundMusic.WORLD_MAP, true)
                    } else {
                        GlobalBackgroundMusicManager.stopMusic()
                    }
                }
            },
            Modifier.fillMaxWidth()
        )
    }

    // Gameplay music switch; only affects playback while a gameplay track is current
    internal val gameplayMusicSwitch: @Composable () -> Unit = {
        GenericSwitch(
            AppSettings.isGameplayMusicEnabled,
            stringResource(Res.string.gameplay_music_enabled),
            stringResource(Res.string.gameplay_music_disabled),
            { enabled ->
                AppSettings.saveGameplayMusicEnabled(enabled)
                // Both gameplay tracks count, so the switch works during normal and low-health
                // music alike; any other current track is left alone.
                val currentMusic = GlobalBackgroundMusicManager.currentMusic
                if (currentMusic == BackgroundMusic.GAMEPLAY_NORMAL || currentMusic == BackgroundMusic.GAMEPLAY_LOW_HEALTH) {
                    // Checks the same three flags as worldMapMusicSwitch, but with the gameplay
                    // flag in place of the world map flag.
                    if (enabled && AppSettings.isSoundEnabled.value && AppSettings.isMusicEnabled.value) {
                        // Restarts whichever gameplay track is current rather than a fixed one, so
                        // low-health music stays low-health.
                        GlobalBackgroundMusicManager.playMusic(currentMusic, true)
                    } else {
                        // Turning the flag off, or having sound or music off, stops the current
                        // gameplay track.
                        GlobalBackgroundMusicManager.stopMusic()
                    }
                }
            },
            Modifier.fillMaxWidth()
        )
    }
}
