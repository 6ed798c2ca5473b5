/*
 * Draws one purchasable defender as a button whose content grows with the width it is given.
 * DefenderButton reads settings, locale and the coin state, and builds an accessibility
 * description. It then measures its inner area with BoxWithConstraints and adds the price column,
 * then the name and attack-type column, then the stats column as each width threshold is passed.
 * Affordability is recomputed from the coin state on every recomposition; it both enables the
 * button and gates the instant-tower overlay. DefenderPriceColumn, DefenderInfoColumn and
 * TowerStats hold no state and only lay out the values passed to them.
 */
package de.bravorio.defender.ui.gameplay.defenderButtons

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galroto.resources.currentLanguage
import com.galroto.resources.stringResource

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.coins_label
import norbenor.composeapp.generated.resources.damage
import norbenor.composeapp.generated.resources.range
import norbenor.composeapp.generated.resources.selected

import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.ui.androidTVModifier
import de.bravorio.defender.ui.getLocalizedName
import de.bravorio.defender.ui.getLocalizedShortName
import de.bravorio.defender.ui.isMobileWebBrowser
import de.bravorio.defender.ui.TowerTypeIcon
import de.bravorio.defender.ui.animations.InstantTowerSpellAnimation
import de.bravorio.defender.ui.animations.spellInstantTowerColor
import de.bravorio.defender.ui.gameplay.IconTextRow
import de.bravorio.defender.ui.gameplay.ShortcutKeyChip
import de.bravorio.defender.ui.gameplay.GamePlayColors
import de.bravorio.defender.ui.gameplay.GamePlayConstants
import de.bravorio.defender.ui.icon.MoneyIcon
import de.bravorio.defender.ui.icon.TargetIcon
import de.bravorio.defender.ui.icon.TimerIcon
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.utils.isPlatformMobile
import com.galroto.resources.AppLocale

/**
 * Renders a defender button content with adaptive sizing based on actual available width.
 * Content adapts to fit the button size:
 * - The icon is always visible.
 * - Price, defender info and stats columns are hidden when the button is too narrow.
 *
 * @param type The defender type
 * @param isSelected Whether the defender is currently selected
 * @param canAfford Whether the player can afford this defender
 * @param coinsState Current player coins (used to determine affordability)
 * @param onClick Called when the defender button is clicked
 */
@Composable
fun DefenderButton(
    type: DefenderType,
    isSelected: Boolean,
    canAfford: Boolean,
    coinsState: State<Int>,
    instantTowerActive: Boolean = false,
    shortcutIndex: Int? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Reading these State values inside the composable subscribes it to them, so toggling dark
    // mode or switching language recomposes the button.
    val isDarkMode = AppSettings.isDarkMode.value
    val locale = currentLanguage.value
    // Recalculate canAfford when coins change
    val actuallyCanAfford = coinsState.value >= type.baseCost
    // These localized names and labels feed only the content description string below; the visible
    // text is built separately in DefenderInfoColumn.
    val towerTypName = type.getLocalizedName(locale)
    val attackType = type.attackType.getLocalizedName(locale)
    val damage = stringResource(Res.string.damage)
    val range = stringResource(Res.string.range)
    val coins = stringResource(Res.string.coins_label)
    // The result is the name, attack type, damage, range and cost, each labeled. The selected
    // label is appended only when isSelected is true; otherwise nothing is added after the cost.
    val contentDesc =
        "$towerTypName, $attackType, $damage: ${type.baseDamage}, $range: ${type.baseRange}, $coins: ${type.baseCost}" +
            if (isSelected) ", ${stringResource(Res.string.selected)}" else ""

    // Native mobile platforms and mobile web browsers get an 80 dp button and all others 70 dp.
    // The height is applied to the caller's modifier before it is handed to the TV focus wrapper.
    val buttonHeight = if (isPlatformMobile() || isMobileWebBrowser()) 80.dp else 70.dp

    // TV focus handling
    val buttonModifier = androidTVModifier(
        modifier = modifier.height(buttonHeight),
        focusRequester = null,
        isSelected = isSelected,
        contentDescription = contentDesc
    )

    // The Box stacks its children in drawing order: the button first, then the optional spell
    // overlay and the shortcut chip on top of it.
    Box(
      modifier = buttonModifier,
      contentAlignment = Alignment.TopStart // Allow badge positioning
    ) {
        // The button is disabled whenever coins are below baseCost. Selected buttons use the
        // infoDark container color and others the theme primary.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            enabled = actuallyCanAfford,
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isSelected) GamePlayColors.infoDark else MaterialTheme.colorScheme.primary,
                contentColor = if (isSelected && isDarkMode) Color.White else Color.White,
                disabledContainerColor = GamePlayColors.disabledButton,
                disabledContentColor = GamePlayColors.disabledButtonText
            ),
            contentPadding = PaddingValues(2.dp)
        ) {
            // maxWidth here is the button width minus the Button's 2 dp content padding and this 4
            // dp horizontal padding on each side. For example, a 112 dp button leaves exactly 100
            // dp, just enough for the price tier.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(4.dp, 2.dp)
            ) {
                val availableWidth = maxWidth

                // Content always fits within the button, showing as much detail as space allows.
                // The icon is always shown; more columns appear if the button is wide enough.
                val showInfo = availableWidth >= 100.dp
                // Each flag requires the previous one, so the tiers are cumulative. Below 100 dp
                // only the icon shows; 100 to 194 adds the price; 195 to 239 adds name, attack
                // type and build time; 240 and above adds stats. For example, 210 dp shows icon,
                // price and info but no stats.
                val showDetails = showInfo && availableWidth >= 195.dp
                val showAttacktype = showDetails && availableWidth >= 240.dp

                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The icon keeps the same 54 dp size in every tier.
                    TowerTypeIcon(
                        towerType = type,
                        modifier = Modifier.size(54.dp)
                    )
                    // Icon 54 dp plus spacer 4 dp plus price 32 dp totals 90 dp, which fits inside
                    // the 100 dp threshold.
                    if (showInfo) {
                        Spacer(modifier = Modifier.width(4.dp))

                        // Price Column
                        DefenderPriceColumn(
                            cost = type.baseCost,
                            moneyIconSize = 16.dp,
                            priceFontSize = 14.sp,
                            width = 32.dp
                        )

                        // The extra 4 dp spacer and the 100 dp info column bring the fixed total
                        // to 194 dp, just under the 195 dp threshold.
                        if (showDetails) {
                            Spacer(modifier = Modifier.width(4.dp))

                            // Info Column
                            DefenderInfoColumn(
                                type = type,
                                locale = locale,
                                nameFontSize = 12.sp,
                                attackTypeFontSize = 10.sp,
                                timerIconSize = 12.dp,
                                buildTimeFontSize = 10.sp,
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .width(100.dp)
                            )

                            if (showAttacktype) {
                                // Unlike the price and info columns, this column has no fixed
                                // width; its start and end padding add 12 dp around the stats.
                                Column(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .padding(
                                            start = 4.dp,
                                            end = 8.dp
                                        ),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // minRange is passed so that TowerStats can show the range as
                                    // a span when the defender has a minimum distance.
                                    TowerStats(
                                        minRange = type.minRange,
                                        damage = type.baseDamage,
                                        range = type.baseRange,
                                        actionsPerTurn = type.actionsPerTurn

                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Show visual indicator when instant tower spell is active and this tower can be afforded
        if (instantTowerActive && actuallyCanAfford) {
            // The animation and the border both fill the Box and are drawn after the Button, so
            // they overlay it. RoundedCornerShape(50) is a percentage, which gives the border
            // fully rounded ends.
            InstantTowerSpellAnimation(
                enableAnimations = AppSettings.enableAnimations.value,
                modifier = Modifier.fillMaxSize()
            )
            // Add a border in the spell color
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(
                        width = 2.dp,
                        color = spellInstantTowerColor,
                        shape = RoundedCornerShape(50)
                    )
            )
        }

        // Keyboard shortcut number hint (when enabled in settings)
        if (AppSettings.showButtonShortcutHints.value && shortcutIndex != null) {
            // The chip is centred vertically at the right edge and pulled 60 dp inward.
            // shortcutIndex is zero-based and displayed one-based, so index 0 shows 1.
            Box(modifier = Modifier.align(Alignment.CenterEnd).padding(end = 60.dp)) {
                ShortcutKeyChip(label = (shortcutIndex + 1).toString(), color = Color.White.copy(alpha = 0.85f))
            }
        }

    }
}

/**
 * Stacks a money icon over the bold cost text, centred horizontally. A non-null width is chained
 * after the caller's modifier; null leaves the modifier unchanged.
 */
@Composable
private fun DefenderPriceColumn(
    cost: Int,
    moneyIconSize: Dp,
    priceFontSize: TextUnit,
    width: Dp? = null,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = if (width != null) modifier.width(width) else modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Money icon
        MoneyIcon(size = moneyIconSize)
        // Price
        Text(
            text = cost.toString(),
            color = Color.White,
            fontSize = priceFontSize,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Shows the short localized name in bold, the attack type in yellow, and an optional build time
 * below them. The name and attack type are each limited to one line with an ellipsis, so long
 * translations stay within the width the caller's modifier sets.
 */
@Composable
private fun DefenderInfoColumn(
    type: DefenderType,
    locale: AppLocale,
    nameFontSize: TextUnit,
    attackTypeFontSize: TextUnit,
    timerIconSize: Dp,
    buildTimeFontSize: TextUnit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Defender name (short) - single line, ellipsis if too long
        Text(
            text = type.getLocalizedShortName(locale),
            color = Color.White,
            fontSize = nameFontSize,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Attack type - single line, ellipsis if too long
        Text(
            text = type.attackType.getLocalizedName(locale),
            color = GamePlayColors.yellow,
            fontSize = attackTypeFontSize,
            style = MaterialTheme.typography.labelSmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Build time
        if (type.buildTime > 0) {
            // This row is reached only for a positive build time; zero or negative values omit it.
            // A build time of 3 renders as "3T" beside the timer icon.
            Row(verticalAlignment = Alignment.CenterVertically) {
                TimerIcon(size = timerIconSize)
                Text(
                    text = "${type.buildTime}T",
                    color = Color.White,
                    fontSize = buildTimeFontSize,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

    }
}

/**
 * Lays out three stacked rows (damage, range and actions per turn), each with a small icon. Only
 * the range text takes rangeColor; the default Color.Unspecified lets the Text fall back to its
 * style or the surrounding content color.
 */
@Composable
fun TowerStats(
    minRange: Int,
    damage: Int,
    range: Int,
    actionsPerTurn: Int,
    rangeColor: Color = Color.Unspecified
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The damage and actions rows use IconTextRow, while the range row is built inline below,
        // where rangeColor is applied to its text.
        IconTextRow(
            icon = `ComposableSingletons$DefenderButtonsKt`.damageIcon,
            text = damage.toString(),
            iconSize = GamePlayConstants.IconSizes.small,
            spacing = GamePlayConstants.Spacing.iconText
        )
        // minRange 2 with range 5 gives "2-5", and minRange 0 gives "5". Any minRange that is not
        // positive is treated as having no minimum.
        val rangeText = if (minRange > 0) {
            "${minRange}-$range"
        } else {
            "$range"
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon size and gap match the IconTextRow calls, so all three rows line up.
            TargetIcon(size = GamePlayConstants.IconSizes.small)
            Spacer(modifier = Modifier.width(GamePlayConstants.Spacing.iconText))
            Text(
                text = rangeText,
                color = rangeColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // actionsPerTurn is shown as a bare number with no unit suffix.
        IconTextRow(
            icon = `ComposableSingletons$DefenderButtonsKt`.actionsIcon,
            text = "$actionsPerTurn",
            iconSize = GamePlayConstants.IconSizes.small,
            spacing = GamePlayConstants.Spacing.iconText
        )
    }
}
