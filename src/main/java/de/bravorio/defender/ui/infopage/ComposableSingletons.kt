/*
 * Holds reusable composable lambdas for the player profile screen's buttons, tab labels,
 * empty-state card, keyboard hint row and stat icons. Each val is built once when the object
 * initializes, so every reference hands the same lambda instance to a slot. Lambdas with a
 * RowScope or ColumnScope receiver must be invoked from a slot with that receiver, such as a
 * button's content. Plain () -> Unit lambdas either build their own Row or draw a single icon.
 * Many button labels add a shortcut key chip only while AppSettings.showButtonShortcutHints is
 * true, and that value is read each time the lambda composes.
 */
package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.bravorio.defender.ui.gameplay.ShortcutKeyChip
import de.bravorio.defender.ui.icon.HammerIcon
import de.bravorio.defender.ui.icon.HeartIcon
import de.bravorio.defender.ui.icon.LockIcon
import de.bravorio.defender.ui.icon.MoneyIcon
import de.bravorio.defender.ui.icon.StarIcon
import de.bravorio.defender.ui.icon.ToolsIcon
import de.bravorio.defender.ui.icon.UnlockIcon
import de.bravorio.defender.ui.settings.AppSettings

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.abilities
import norbenor.composeapp.generated.resources.achievements
import norbenor.composeapp.generated.resources.back
import norbenor.composeapp.generated.resources.collapse
import norbenor.composeapp.generated.resources.edit
import norbenor.composeapp.generated.resources.expand
import norbenor.composeapp.generated.resources.iam_login
import norbenor.composeapp.generated.resources.iam_login_waiting
import norbenor.composeapp.generated.resources.iam_logout
import norbenor.composeapp.generated.resources.iam_manage_account
import norbenor.composeapp.generated.resources.keyboard_nav_next
import norbenor.composeapp.generated.resources.keyboard_nav_upgrade
import norbenor.composeapp.generated.resources.no_achievements_yet
import norbenor.composeapp.generated.resources.switch_player

/** Shared composable content lambdas used by the player profile screen. */
internal object ComposableSingletons {
    /**
     * Shows the expand label in labelSmall. When hints are on, it adds a "K" chip tinted with the
     * surrounding content color.
     */
    val expandTextButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            com.galroto.resources.stringResource(Res.string.expand),
            style = MaterialTheme.typography.labelSmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            // The gap sits inside the hint check, so a label without a chip ends with no trailing
            // space. The RowScope receiver is what places the text, gap and chip side by side.
            Spacer(Modifier.width(4.dp))
            // Alpha 0.75f dims whatever content color the enclosing button provides. The chip
            // therefore follows the button's own colors rather than a fixed theme color.
            ShortcutKeyChip(
                label = "K",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * Shows the switch-player label in bodySmall, with an optional "S" chip.
     */
    val switchPlayerOutlinedButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            com.galroto.resources.stringResource(Res.string.switch_player),
            style = MaterialTheme.typography.bodySmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            // Same spacing rule as the other hinted labels: the 4.dp gap exists only together with
            // the chip.
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "S",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * Uses the same "K" key as the expand label. Whichever of the two is shown, the hint tells the
     * user the same key toggles the section.
     */
    val collapseTextButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            com.galroto.resources.stringResource(Res.string.collapse),
            style = MaterialTheme.typography.labelSmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "K",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * Renders exactly the same as switchPlayerOutlinedButtonContent. Changing one does not change
     * the other.
     */
    val switchPlayerOutlinedButtonAlt: @Composable (RowScope.() -> Unit) = {
        Text(
            com.galroto.resources.stringResource(Res.string.switch_player),
            style = MaterialTheme.typography.bodySmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "S",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * Builds its own Row, so it can sit in a slot that has no RowScope. The left-arrow hint is
     * always shown here; it does not read the hint setting.
     */
    val achievementsRowContent: @Composable (() -> Unit) = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrow comes before the text, which puts the left-pointing key on the left side
            // of the label. Alpha 0.6f makes it fainter than the 0.75f button chips.
            ShortcutKeyChip(
                label = "←",
                color = LocalContentColor.current.copy(alpha = 0.6f),
            )
            // Uses the default Text style, so the label inherits whatever style the enclosing tab
            // or slot provides.
            Text(com.galroto.resources.stringResource(Res.string.achievements))
        }
    }
    /**
     * Mirrors achievementsRowContent in reverse order: the label comes first and the right-arrow
     * chip trails it.
     */
    val abilitiesRowContent: @Composable (() -> Unit) = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With spacedBy(4.dp), the 4.dp gap between label and arrow comes from the Row itself,
            // so no Spacer is needed.
            Text(com.galroto.resources.stringResource(Res.string.abilities))
            // Drawn unconditionally at alpha 0.6f, the same as the left arrow.
            ShortcutKeyChip(
                label = "→",
                color = LocalContentColor.current.copy(alpha = 0.6f),
            )
        }
    }
    /**
     * Shows only the label, in titleMedium, with no shortcut chip or hint check.
     */
    val abilitiesButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            com.galroto.resources.stringResource(Res.string.abilities),
            style = MaterialTheme.typography.titleMedium,
        )
    }
    /**
     * The back label has no explicit style, so it takes the enclosing button's text style. The
     * "Esc" chip is added only when hints are enabled.
     */
    val backButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(com.galroto.resources.stringResource(Res.string.back))
        if (AppSettings.showButtonShortcutHints.value) {
            // This gap exists only alongside the chip.
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "Esc",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * Shows the edit label in bodySmall, with an optional "E" chip.
     */
    val editOutlinedButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            com.galroto.resources.stringResource(Res.string.edit),
            style = MaterialTheme.typography.bodySmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "E",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * ColumnScope receiver, so it must be invoked from a column-shaped slot such as a card's
     * content. The 20.dp padding and onSurfaceVariant color set it apart as an empty-state
     * message.
     */
    val noAchievementsCardContent: @Composable (ColumnScope.() -> Unit) = {
        Text(
            text = com.galroto.resources.stringResource(Res.string.no_achievements_yet),
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    /**
     * Legend explaining keyboard navigation. It is always drawn and does not read the hint
     * setting.
     */
    val keyboardNavRowContent: @Composable (() -> Unit) = {
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No color argument is passed, so this chip uses ShortcutKeyChip's own default rather
            // than the dimmed content color.
            ShortcutKeyChip(
                label = "Tab",
            )
            // Each key chip is followed by its action text; spacedBy(8.dp) puts 8.dp between all
            // four children.
            Text(
                text = com.galroto.resources.stringResource(Res.string.keyboard_nav_next),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
            ShortcutKeyChip(
                label = "Enter",
            )
            Text(
                text = com.galroto.resources.stringResource(Res.string.keyboard_nav_upgrade),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
    /**
     * The stat icons use 32.dp, while the inline button icons use 14.dp.
     */
    val heartIconContent: @Composable (() -> Unit) = { HeartIcon(size = 32.dp) }
    val moneyIconContent: @Composable (() -> Unit) = { MoneyIcon(size = 32.dp) }
    /**
     * Draws the same 32.dp money icon as moneyIconContent.
     */
    val moneyIconContentAlt: @Composable (() -> Unit) = { MoneyIcon(size = 32.dp) }
    val hammerIconContent: @Composable (() -> Unit) = {
        HammerIcon(size = 32.dp)
    }
    val starIconContent: @Composable (() -> Unit) = {
        StarIcon(size = 32.dp)
    }
    /**
     * Order is icon, 4.dp gap, label, then the optional "M" chip. The first gap is unconditional
     * because the icon is always present.
     */
    val toolsManageAccountContent: @Composable (RowScope.() -> Unit) = {
        ToolsIcon(size = 14.dp)
        Spacer(Modifier.width(4.dp))
        Text(
            com.galroto.resources.stringResource(Res.string.iam_manage_account),
            style = MaterialTheme.typography.bodySmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "M",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * Same layout as the manage-account label, with the lock icon, the logout text and an optional
     * "L" chip.
     */
    val lockLogoutContent: @Composable (RowScope.() -> Unit) = {
        LockIcon(size = 14.dp)
        Spacer(Modifier.width(4.dp))
        Text(
            com.galroto.resources.stringResource(Res.string.iam_logout),
            style = MaterialTheme.typography.bodySmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "L",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * Renders exactly the same as toolsManageAccountContent.
     */
    val toolsManageAccountContentAlt: @Composable (RowScope.() -> Unit) = {
        ToolsIcon(size = 14.dp)
        Spacer(Modifier.width(4.dp))
        Text(
            com.galroto.resources.stringResource(Res.string.iam_manage_account),
            style = MaterialTheme.typography.bodySmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "M",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * Renders exactly the same as lockLogoutContent.
     */
    val lockLogoutContentAlt: @Composable (RowScope.() -> Unit) = {
        LockIcon(size = 14.dp)
        Spacer(Modifier.width(4.dp))
        Text(
            com.galroto.resources.stringResource(Res.string.iam_logout),
            style = MaterialTheme.typography.bodySmall,
        )
        if (AppSettings.showButtonShortcutHints.value) {
            Spacer(Modifier.width(4.dp))
            ShortcutKeyChip(
                label = "L",
                color = LocalContentColor.current.copy(alpha = 0.75f),
            )
        }
    }
    /**
     * A 14.dp progress indicator with a 2.dp stroke takes the icon's place, so the waiting label
     * lines up with the other account buttons. It shows no shortcut chip.
     */
    val loginWaitingContent: @Composable (RowScope.() -> Unit) = {
        CircularProgressIndicator(
            modifier = Modifier.size(14.dp),
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            com.galroto.resources.stringResource(Res.string.iam_login_waiting),
            style = MaterialTheme.typography.bodySmall,
        )
    }
    /**
     * Login label with the unlock icon at the same 14.dp size. It has no shortcut chip and no hint
     * check.
     */
    val unlockLoginContent: @Composable (RowScope.() -> Unit) = {
        UnlockIcon(size = 14.dp)
        Spacer(Modifier.width(4.dp))
        Text(
            com.galroto.resources.stringResource(Res.string.iam_login),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
