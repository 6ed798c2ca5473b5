/*
 * Draws one compact tower-purchase button for the gameplay screen, showing the tower icon, its
 * localized short name, an optional shortcut-key chip and its base cost. An outer Box stacks the
 * Material Button under an optional instant-tower spell overlay and border, and also carries the
 * TV modifier and the spoken description. Whether the player can afford the tower decides if the
 * button is enabled. Selection changes the background color and adds a selected label to the
 * description.
 */
package de.bravorio.defender.ui.gameplay.defenderButtons

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galroto.resources.currentLanguage
import com.galroto.resources.stringResource

import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.ui.TowerTypeIcon
import de.bravorio.defender.ui.androidTVModifier
import de.bravorio.defender.ui.getLocalizedShortName
import de.bravorio.defender.ui.animations.InstantTowerSpellAnimation
import de.bravorio.defender.ui.animations.spellInstantTowerColor
import de.bravorio.defender.ui.gameplay.GamePlayColors
import de.bravorio.defender.ui.gameplay.ShortcutKeyChip
import de.bravorio.defender.ui.icon.MoneyIcon
import de.bravorio.defender.ui.settings.AppSettings

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.coins_label
import norbenor.composeapp.generated.resources.selected

@Composable
/**
 * Compact defender button - shows only icon + short name + cost
 */
fun CompactDefenderButton(
    type: DefenderType,
    isSelected: Boolean,
    canAfford: Boolean,
    instantTowerActive: Boolean = false,
    shortcutIndex: Int? = null,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val isDarkMode = AppSettings.isDarkMode.value
    val currentLocale = currentLanguage.value
    val shortName = type.getLocalizedShortName(currentLocale)
    val baseCostLabel = stringResource(Res.string.coins_label)
    // The description joins the short name, the coins label and the base cost, and adds the
    // selected label only when the button is selected. For a cost of 50 it reads "<short name>,
    // <coins label>: 50", followed by ", <selected label>" when selected.
    val description = "$shortName, $baseCostLabel: ${type.baseCost}${if (isSelected) ", ${stringResource(Res.string.selected)}" else ""}"
    // The Box lets the spell overlay and border drawn after the Button sit on top of it, filling
    // the same bounds.
    Box(modifier = modifier.androidTVModifier(selected = isSelected, contentDescription = description)) {
    // The button is disabled when canAfford is false, so onClick cannot fire and the disabled
    // colors from GamePlayColors are used instead.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxSize(),
        enabled = canAfford,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isSelected) GamePlayColors.infoDark else MaterialTheme.colorScheme.primary,
            contentColor = if (isSelected && isDarkMode) Color.White else Color.White,
            disabledContainerColor = GamePlayColors.disabledButton,
            disabledContentColor = GamePlayColors.disabledButtonText
        ),
        contentPadding = PaddingValues(4.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 28dp slot centers the icon, so the name always starts at the same
            // horizontal offset.
            Box(
                modifier = Modifier.size(28.dp),
                contentAlignment = Alignment.Center
            ) {
                TowerTypeIcon(towerType = type, modifier = Modifier.size(30.dp))
            }
            Spacer(modifier = Modifier.width(4.dp))
            // weight(1f) gives the name whatever width is left after the icon, chip and cost, and
            // long names are cut to one ellipsized line so the cost stays visible.
            Text(
                text = type.getLocalizedShortName(currentLanguage.value),
                color = if (isSelected && isDarkMode) Color.White else Color.White,
                style = MaterialTheme.typography.labelSmall,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            // The chip needs both the settings toggle and a non-null index, and it shows the index
            // plus one, so index 0 appears as "1".
            if (AppSettings.showButtonShortcutHints.value && shortcutIndex != null) {
                Spacer(modifier = Modifier.width(2.dp))
                ShortcutKeyChip((shortcutIndex + 1).toString(), color = Color.White.copy(alpha = 0.85f))
            }
            Spacer(modifier = Modifier.width(4.dp))
            // The cost group is not weighted, so it keeps its natural width at the right end of
            // the row.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MoneyIcon(size = 14.dp)
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = "${type.baseCost}",
                    style = MaterialTheme.typography.labelSmall,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
    // The overlay and pill-shaped border (50 percent corner radius) appear only while the
    // instant-tower spell is active and the tower is affordable, so disabled buttons never show
    // them.
    if (instantTowerActive && canAfford) {
        InstantTowerSpellAnimation(
            modifier = Modifier.fillMaxSize(),
            enableAnimations = AppSettings.enableAnimations.value
        )
        Box(modifier = Modifier.fillMaxSize().border(2.dp, spellInstantTowerColor, RoundedCornerShape(50)))
    }
    } // End of outer Box
}
