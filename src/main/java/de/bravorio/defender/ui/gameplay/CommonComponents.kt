/*
 * Provides shared Compose widgets for the gameplay screens: a card whose body can be shown or
 * hidden, an icon-plus-text row, a group of game statistics, and a bordered chip that shows a
 * shortcut label. GameStatsDisplay builds most of its entries from IconTextRow and adds
 * ShortcutKeyChip next to the mana and enemy counts when hints are on and a click handler is
 * given. ShortcutKeyChip sends labels that contain a character from ARROW_UNICODE_CHARS to
 * ArrowChipContent. That function then uses charToArrowIcon on each character, so the set and the
 * mapping must list the same characters.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galroto.resources.stringResource

import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.ui.TooltipWrapper
import de.bravorio.defender.ui.icon.HeartIcon
import de.bravorio.defender.ui.icon.MoneyIcon
import de.bravorio.defender.ui.icon.PentagramIcon
import de.bravorio.defender.ui.icon.ReloadIcon
import de.bravorio.defender.ui.icon.TriangleDownIcon
import de.bravorio.defender.ui.icon.TriangleLeftIcon
import de.bravorio.defender.ui.icon.enemy.EnemyTypeIcon
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.settings.formatShortcutBindingForDisplay

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.coins
import norbenor.composeapp.generated.resources.health
import norbenor.composeapp.generated.resources.spells
import norbenor.composeapp.generated.resources.tooltip_enemies_on_map_and_planned
import norbenor.composeapp.generated.resources.turn

import dev.vicart.compose.material.symbols.FilledSymbol

// Common UI components

/**
 * A reusable expandable card component.
 * Displays a header that can be tapped to expand or collapse the content.
 */
@Composable
fun ExpandableCard(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    defaultExpanded: Boolean = false,
    forceExpanded: Boolean = false,
    content: @Composable () -> Unit
) {
    // The remember block reads defaultExpanded only on first composition, so later changes to that
    // argument do not open or close a card that is already shown.
    var isExpanded by remember { mutableStateOf(defaultExpanded) }
    val isDarkMode = AppSettings.isDarkMode.value

    // The effect reruns only when forceExpanded changes, and it only ever opens the card. If
    // forceExpanded stays true, the user can still collapse the card, and it reopens only after
    // the flag goes false and then true again.
    LaunchedEffect(forceExpanded) {
        if (forceExpanded) isExpanded = true
    }

    Card(modifier = modifier) {
        Column(
            modifier = Modifier.padding(GamePlayConstants.Spacing.sections),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole header row is the tap target, so a tap on the title or on the icon toggles
            // the card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { isExpanded = !isExpanded },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // A down triangle marks an open card and a left triangle a closed one, drawn white
                // in dark mode and black otherwise.
                if (isExpanded) TriangleDownIcon(
                    size = GamePlayConstants.IconSizes.large,
                    tint = if (isDarkMode) Color.White else Color.Black
                )
                else TriangleLeftIcon(
                    size = GamePlayConstants.IconSizes.large,
                    tint = if (isDarkMode) Color.White else Color.Black
                )
            }
            // The subtitle stays visible whether the card is open or closed; only the content
            // below it depends on isExpanded.
            subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            if (isExpanded) content()
        }
    }
}

/**
 * A row that displays an icon followed by text.
 */
@Composable
fun IconTextRow(
    icon: @Composable (Dp) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    iconSize: Dp = GamePlayConstants.IconSizes.small,
    spacing: Dp = GamePlayConstants.Spacing.iconText,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon lambda receives iconSize so callers can resize it; GameStatsDisplay, for
        // example, passes it - 2.dp for the turn icon.
        icon(iconSize)
        Spacer(Modifier.width(spacing))
        Text(text, style = textStyle)
    }
}

/**
 * A component that displays game statistics (coins, health, mana, turn, enemies),
 * each wrapped in a tooltip.
 */
@Composable
fun GameStatsDisplay(
    coins: Int,
    health: Int,
    turn: Int,
    activeEnemyCount: Int,
    remainingEnemyCount: Int,
    currentMana: Int? = null,
    maxMana: Int? = null,
    iconSize: Dp = GamePlayConstants.IconSizes.large,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    onCoinsClick: (() -> Unit)? = null,
    onEnemyCountClick: (() -> Unit)? = null,
    onManaClick: (() -> Unit)? = null
) {
    // These entries are emitted directly into the caller's layout scope with no Row or Column of
    // their own, so the caller's container decides whether they line up horizontally or
    // vertically.
    TooltipWrapper(tooltip = stringResource(Res.string.coins)) {
        IconTextRow(
            icon = { MoneyIcon(size = it) },
            text = coins.toString(),
            iconSize = iconSize,
            textStyle = textStyle,
            modifier = if (onCoinsClick != null) Modifier.clickable(onClick = onCoinsClick) else Modifier
        )
    }
    TooltipWrapper(tooltip = stringResource(Res.string.health)) {
        IconTextRow(
            icon = { HeartIcon(size = it) },
            text = health.toString(),
            iconSize = iconSize,
            textStyle = textStyle
        )
    }
    // Mana is shown only when both values are present and maxMana is positive; for example,
    // currentMana 3 and maxMana 10 show "3/10", while maxMana 0 hides the whole entry.
    if (currentMana != null && maxMana != null && maxMana > 0) {
        TooltipWrapper(tooltip = stringResource(Res.string.spells)) {
            Row(
                modifier = if (onManaClick != null) Modifier.clickable(onClick = onManaClick) else Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PentagramIcon(size = iconSize, tint = Color(0xFF9C27B0))
                Spacer(Modifier.width(GamePlayConstants.Spacing.iconText))
                Text("$currentMana/$maxMana", style = textStyle)
                // The chip for the spell-menu shortcut appears only when hints are enabled and the
                // entry is clickable, because the shortcut opens what the click opens.
                if (AppSettings.showButtonShortcutHints.value && onManaClick != null) {
                    Spacer(Modifier.width(6.dp))
                    ShortcutKeyChip(formatShortcutBindingForDisplay(AppSettings.shortcutToggleSpellMenu.value))
                }
            }
        }
    }
    TooltipWrapper(tooltip = stringResource(Res.string.turn)) {
        IconTextRow(
            icon = { ReloadIcon(size = it - 2.dp) },
            text = turn.toString(),
            iconSize = iconSize,
            textStyle = textStyle
        )
    }
    TooltipWrapper(tooltip = stringResource(Res.string.tooltip_enemies_on_map_and_planned)) {
        Row(
            modifier = if (onEnemyCountClick != null) Modifier.clickable(onClick = onEnemyCountClick) else Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            EnemyTypeIcon(
                attackerType = AttackerType.GOBLIN,
                modifier = Modifier.size(iconSize + 4.dp)
            )
            Spacer(Modifier.width(GamePlayConstants.Spacing.iconText))
            // Active and remaining counts are separated by a bar; for example, 5 and 12 give "5 |
            // 12".
            Text("$activeEnemyCount | $remainingEnemyCount", style = textStyle)
            // This follows the same rule as the mana chip: the shortcut hint appears only when
            // hints are on and an enemy-list click handler exists.
            if (AppSettings.showButtonShortcutHints.value && onEnemyCountClick != null) {
                Spacer(Modifier.width(6.dp))
                ShortcutKeyChip(formatShortcutBindingForDisplay(AppSettings.shortcutToggleEnemyList.value))
            }
        }
    }
}

// ── Shortcut-key chip badges ──────────────────────────────────────────────────

// Set of Unicode arrow characters recognised by the chip renderer.
// Each entry uses a Unicode escape so the characters remain unambiguous in this source file.
private val ARROW_UNICODE_CHARS = setOf(
    '\u2190', // ←
    '\u2191', // ↑
    '\u2192', // →
    '\u2193', // ↓
    '\u25C0', // ◀
)

/**
 * Renders a small bordered chip containing a shortcut-key label, or nothing when the
 * per-button shortcut hint setting ([AppSettings.showButtonShortcutHints]) is disabled.
 *
 * Arrow characters (←↑→↓◀) are rendered as Material [FilledSymbol] icons inside the chip.
 * All other labels are rendered as plain [Text].
 *
 * @param label    The pre-formatted shortcut display label.
 * @param modifier Optional modifier forwarded to the outer [Box].
 * @param color    Colour applied to both the border and the text; defaults to
 *                 [LocalContentColor.current].
 */
@Composable
fun ShortcutKeyChip(label: String, modifier: Modifier = Modifier, color: Color = LocalContentColor.current) {
    // The `by` delegate reads the setting as Compose state, so the chip recomposes and appears or
    // disappears when the setting is toggled.
    val showHints by AppSettings.showButtonShortcutHints
    if (!showHints) return
    Box(
        modifier = modifier
            .border(1.dp, color, RoundedCornerShape(0.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center
    ) {
        // A single arrow character anywhere sends the whole label to ArrowChipContent. For
        // example, "Ctrl+←" draws C, t, r, l and + as separate Texts and the arrow as a symbol.
        if (label.any { it in ARROW_UNICODE_CHARS }) {
            ArrowChipContent(text = label, color = color)
        } else {
            Text(
                text = label,
                color = color,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
        }
    }
}

/**
 * Renders a shortcut label that contains one or more Unicode arrow characters.
 * Each arrow character is drawn as a Material vector-symbol [FilledSymbol]; all other
 * characters in the same string are rendered as individual [Text] elements.
 */
@Composable
private fun ArrowChipContent(text: String, color: Color) {
    val sizeSp = 10.sp
    val density = LocalDensity.current
    // The 10 sp text size is converted to dp through the current density, which includes font
    // scale, so each arrow symbol matches the height of the neighbouring letters.
    val iconSize = with(density) { sizeSp.toDp() }

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Characters are handled one at a time, so a label with two arrows, such as "↑↓", yields
        // two symbols in sequence.
        text.forEach { ch ->
            val iconName = charToArrowIcon(ch)
            // Any character that charToArrowIcon does not map becomes a plain Text. This also
            // covers a character that is in ARROW_UNICODE_CHARS but missing from the mapping.
            if (iconName != null) {
                FilledSymbol(
                    name = iconName,
                    iconSize = iconSize,
                    color = color
                )
            } else {
                // Non-arrow characters use the same 10 sp SemiBold style as the plain chip text,
                // but without maxLines, so they match the text-only chip's look.
                Text(
                    text = ch.toString(),
                    color = color,
                    fontSize = sizeSp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/**
 * Maps a Unicode arrow character to the corresponding Material vector-symbol name,
 * or `null` when [c] is not a recognised arrow character.
 */
private fun charToArrowIcon(c: Char): String? = when (c) {
    '\u2190' -> "arrow_back"        // ←
    '\u25C0' -> "arrow_back"        // ◀
    '\u2191' -> "arrow_upward"      // ↑
    '\u2192' -> "arrow_forward"     // →
    '\u2193' -> "arrow_downward"    // ↓
    else -> null
}
