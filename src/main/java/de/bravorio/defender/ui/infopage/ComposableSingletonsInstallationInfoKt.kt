/*
 * Holds one composable content block per target platform for the installation info page, each
 * emitting a fixed sequence of steps, sub-steps and, on some platforms, a closing note. Every
 * block is a ColumnScope extension, so it must run where a ColumnScope receiver is available, and
 * each call inside it adds the next child of that column in call order. All visible text is looked
 * up through stringResource each time a block composes. The blocks share no state, and only the
 * Android block adds extra content ahead of its steps.
 */
package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.download_info_sideload_title
import norbenor.composeapp.generated.resources.installation_android_note
import norbenor.composeapp.generated.resources.installation_android_step1
import norbenor.composeapp.generated.resources.installation_android_step1a
import norbenor.composeapp.generated.resources.installation_android_step1b
import norbenor.composeapp.generated.resources.installation_android_step2
import norbenor.composeapp.generated.resources.installation_android_step3
import norbenor.composeapp.generated.resources.installation_android_step4
import norbenor.composeapp.generated.resources.installation_ios_step1
import norbenor.composeapp.generated.resources.installation_ios_step2
import norbenor.composeapp.generated.resources.installation_linux_step1
import norbenor.composeapp.generated.resources.installation_linux_step1a
import norbenor.composeapp.generated.resources.installation_linux_step1b
import norbenor.composeapp.generated.resources.installation_linux_step2
import norbenor.composeapp.generated.resources.installation_linux_step2a
import norbenor.composeapp.generated.resources.installation_linux_step2b
import norbenor.composeapp.generated.resources.installation_linux_step3
import norbenor.composeapp.generated.resources.installation_macos_note
import norbenor.composeapp.generated.resources.installation_macos_step1
import norbenor.composeapp.generated.resources.installation_macos_step2
import norbenor.composeapp.generated.resources.installation_macos_step3
import norbenor.composeapp.generated.resources.installation_steam_deck_note
import norbenor.composeapp.generated.resources.installation_steam_deck_step1
import norbenor.composeapp.generated.resources.installation_steam_deck_step2
import norbenor.composeapp.generated.resources.installation_steam_deck_step3
import norbenor.composeapp.generated.resources.installation_steam_deck_step4
import norbenor.composeapp.generated.resources.installation_steam_deck_step5
import norbenor.composeapp.generated.resources.installation_steam_deck_step6
import norbenor.composeapp.generated.resources.installation_steam_deck_step7
import norbenor.composeapp.generated.resources.installation_web_step1
import norbenor.composeapp.generated.resources.installation_web_step2
import norbenor.composeapp.generated.resources.installation_windows_note
import norbenor.composeapp.generated.resources.installation_windows_step1
import norbenor.composeapp.generated.resources.installation_windows_step2
import norbenor.composeapp.generated.resources.installation_windows_step3
import norbenor.composeapp.generated.resources.installation_windows_step3a
import norbenor.composeapp.generated.resources.installation_windows_step3b

// Static content of the per-platform sections on the installation info page
object `ComposableSingletons$InstallationInfoKt` {

    /**
     * This is built once when the object is first touched and then reused on every composition,
     * because the block captures nothing.
     */
    internal val windowsSteps: @Composable ColumnScope.() -> Unit = @Composable fun ColumnScope.() {
            // Windows shows three top-level steps; the two sub-steps belong to step 3 only because
            // they are emitted directly after it.
            InstallationStep(
              text = stringResource(Res.string.installation_windows_step1)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_windows_step2)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_windows_step3)
            )
            // Moving these sub-steps above the step 3 call would place them under step 2 on
            // screen, since the column follows call order.
            InstallationSubStep(
              text = stringResource(Res.string.installation_windows_step3a)
            )
            InstallationSubStep(
              text = stringResource(Res.string.installation_windows_step3b)
            )
            // The note comes last so it reads as a closing remark after every step and sub-step.
            InstallationNote(
              text = stringResource(Res.string.installation_windows_note)
            )
        }

    /**
     * Android differs from every other platform by leading with a Play Store section and a
     * separate sideload heading before the numbered steps.
     */
    internal val androidSteps: @Composable ColumnScope.() -> Unit = @Composable fun ColumnScope.() {
            PlayStoreInfo()
            // The 12 dp gap keeps the Play Store section visually apart from the sideload heading
            // that follows.
            Spacer(modifier = Modifier.height(12.dp))
            // The heading is styled inline with titleMedium, the theme's primary color and bold
            // weight. Its 8 dp bottom padding separates it from the first sideload step.
            Text(
              text = stringResource(Res.string.download_info_sideload_title),
              style = MaterialTheme.typography.titleMedium,
              color = MaterialTheme.colorScheme.primary,
              fontWeight = FontWeight.Bold,
              modifier = Modifier.padding(bottom = 8.dp)
            )
            // Android has four top-level steps, and only step 1 has sub-steps, the two calls
            // directly below.
            InstallationStep(
              text = stringResource(Res.string.installation_android_step1)
            )
            InstallationSubStep(
              text = stringResource(Res.string.installation_android_step1a)
            )
            InstallationSubStep(
              text = stringResource(Res.string.installation_android_step1b)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_android_step2)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_android_step3)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_android_step4)
            )
            // The Android note closes the sideload instructions, after step 4.
            InstallationNote(
              text = stringResource(Res.string.installation_android_note)
            )
        }

    /**
     * iOS has just two steps, with no sub-steps and no note.
     */
    internal val iosSteps: @Composable ColumnScope.() -> Unit = @Composable fun ColumnScope.() {
            InstallationStep(
              text = stringResource(Res.string.installation_ios_step1)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_ios_step2)
            )
        }

    /**
     * Linux is the only block where sub-steps follow more than one step: two after step 1 and two
     * after step 2, with step 3 standing alone.
     */
    internal val linuxSteps: @Composable ColumnScope.() -> Unit = @Composable fun ColumnScope.() {
            InstallationStep(
              text = stringResource(Res.string.installation_linux_step1)
            )
            InstallationSubStep(
              text = stringResource(Res.string.installation_linux_step1a)
            )
            InstallationSubStep(
              text = stringResource(Res.string.installation_linux_step1b)
            )
            // Step 2 must come after the step 1 sub-steps so each pair stays grouped under its own
            // parent step.
            InstallationStep(
              text = stringResource(Res.string.installation_linux_step2)
            )
            InstallationSubStep(
              text = stringResource(Res.string.installation_linux_step2a)
            )
            InstallationSubStep(
              text = stringResource(Res.string.installation_linux_step2b)
            )
            // No note follows this final step, so the Linux section ends here.
            InstallationStep(
              text = stringResource(Res.string.installation_linux_step3)
            )
        }

    /**
     * macOS has three plain steps followed by a note, with no sub-steps.
     */
    internal val macosSteps: @Composable ColumnScope.() -> Unit = @Composable fun ColumnScope.() {
            InstallationStep(
              text = stringResource(Res.string.installation_macos_step1)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_macos_step2)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_macos_step3)
            )
            // The note is emitted after step 3, so it is the last line of the macOS section.
            InstallationNote(
              text = stringResource(Res.string.installation_macos_note)
            )
        }

    /**
     * The web block has two steps and nothing else, the same shape as iOS.
     */
    internal val webSteps: @Composable ColumnScope.() -> Unit = @Composable fun ColumnScope.() {
            InstallationStep(
              text = stringResource(Res.string.installation_web_step1)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_web_step2)
            )
        }

    /**
     * Steam Deck has the longest flat list, seven consecutive steps with no sub-steps. Adding or
     * removing a step here means changing both the call and its matching string resource key.
     */
    internal val steamDeckSteps: @Composable ColumnScope.() -> Unit = @Composable fun ColumnScope.() {
            InstallationStep(
              text = stringResource(Res.string.installation_steam_deck_step1)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_steam_deck_step2)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_steam_deck_step3)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_steam_deck_step4)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_steam_deck_step5)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_steam_deck_step6)
            )
            InstallationStep(
              text = stringResource(Res.string.installation_steam_deck_step7)
            )
            // The Steam Deck note follows step 7 and closes the section.
            InstallationNote(
              text = stringResource(Res.string.installation_steam_deck_note)
            )
        }
}
