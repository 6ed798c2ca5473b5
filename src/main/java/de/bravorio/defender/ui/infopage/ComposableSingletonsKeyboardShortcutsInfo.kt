/*
 * Holds shared composable lambdas for the keyboard-shortcuts info screen: label content for the
 * reset-all and cancel buttons, a title for key capture, and a column of workflow help sections.
 * Each lambda is a val on an object, so one instance is built once and passed as a content slot
 * wherever it is needed. Text comes from stringResource during composition, so it follows the
 * current locale.
 */
package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.ui.gameplay.ShortcutKeyChip
import de.bravorio.defender.ui.settings.AppSettings

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.cancel
import norbenor.composeapp.generated.resources.keyboard_workflow_battle_phase
import norbenor.composeapp.generated.resources.keyboard_workflow_battle_phase_title
import norbenor.composeapp.generated.resources.keyboard_workflow_build_phase
import norbenor.composeapp.generated.resources.keyboard_workflow_build_phase_title
import norbenor.composeapp.generated.resources.keyboard_workflow_map_nav
import norbenor.composeapp.generated.resources.keyboard_workflow_map_nav_title
import norbenor.composeapp.generated.resources.shortcut_bindings_capture_title
import norbenor.composeapp.generated.resources.shortcut_bindings_reset_all

object ComposableSingletonsKeyboardShortcutsInfo {
  /**
   * The RowScope receiver lets this sit inside a button's row content. The hint setting is read on
   * each composition, so the chip shows or hides whenever this lambda recomposes.
   */
  val resetAllButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.shortcut_bindings_reset_all))
    if (AppSettings.showButtonShortcutHints.value) {
      // Keeps the chip from touching the label text.
      Spacer(modifier = Modifier.width(width = 8.dp))
      // The key label is a literal, so changing the reset key also means changing this text.
      ShortcutKeyChip(label = "R")
    }
  }

  /**
   * Lays out three bold title and body pairs: build phase, battle phase, then map navigation.
   * Titles get 4dp below and bodies 12dp, so the padding totals 4+12+4+12+4 = 36dp. The last body
   * has none, leaving the end spacing to the caller.
   */
  val workflowSections: @Composable ColumnScope.() -> Unit = {
    Text(text = stringResource(Res.string.keyboard_workflow_build_phase_title), modifier =
        Modifier.padding(bottom = 4.dp), style = MaterialTheme.typography.titleSmall, fontWeight =
        FontWeight.Bold,)
    Text(text = stringResource(Res.string.keyboard_workflow_build_phase), modifier =
        Modifier.padding(bottom = 12.dp), style = MaterialTheme.typography.bodyMedium,)
    Text(text = stringResource(Res.string.keyboard_workflow_battle_phase_title), modifier =
        Modifier.padding(bottom = 4.dp), style = MaterialTheme.typography.titleSmall, fontWeight =
        FontWeight.Bold,)
    Text(text = stringResource(Res.string.keyboard_workflow_battle_phase), modifier =
        Modifier.padding(bottom = 12.dp), style = MaterialTheme.typography.bodyMedium,)
    Text(text = stringResource(Res.string.keyboard_workflow_map_nav_title), modifier =
        Modifier.padding(bottom = 4.dp), style = MaterialTheme.typography.titleSmall, fontWeight =
        FontWeight.Bold,)
    Text(text = stringResource(Res.string.keyboard_workflow_map_nav), style =
        MaterialTheme.typography.bodyMedium,)
  }

  /**
   * Plain label with no shortcut chip, unlike the reset-all content.
   */
  val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.cancel))
  }

  /**
   * Has no scope receiver, so it fits any slot, such as a dialog title.
   */
  val captureTitle: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.shortcut_bindings_capture_title))
  }
}
