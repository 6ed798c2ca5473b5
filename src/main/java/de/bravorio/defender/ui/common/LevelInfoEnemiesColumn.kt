/*
 * Renders a level summary panel inside a row: the level number, localized title, optional
 * subtitle, starting coins and health, then the enemy composition split across two equal-width
 * columns. The current language is read once and passed to the title and subtitle lookups.
 * EnemyUnitEntry draws each enemy line and reads the language on its own. Entries alternate
 * between the left and right column by list index, so the iteration order of enemyTypeCounts
 * decides where each type appears.
 */
package de.bravorio.defender.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galroto.resources.currentLanguage

import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.ui.getLocalizedName
import de.bravorio.defender.ui.getLocalizedSubtitle
import de.bravorio.defender.ui.getLocalizedTitle
import de.bravorio.defender.ui.icon.HeartIcon
import de.bravorio.defender.ui.icon.MoneyIcon
import de.bravorio.defender.ui.icon.enemy.EnemyTypeIcon

/**
 * As a RowScope extension it can only be called inside a Row. Its weight(2f) claims two shares of
 * the Row's free width, so next to a sibling weighted 1f this column gets two thirds of it.
 * fillMaxHeight stretches it to the Row's height.
 */
@Composable
fun RowScope.LevelInfoEnemiesColumn(
    level: LevelInfoEnemiesLevelData,
    textColor: Color
) {
    // Enemy composition as a list of (type, count) entries
    val enemyList = level.enemyTypeCounts.entries.toList()

    Column(
        modifier = Modifier
            .weight(2f)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Level info at the top
        Row {
            Column {
                Text(
                    text = "Level ${level.id}",
                    color = textColor,
                    fontSize = 18.sp,
                    style = MaterialTheme.typography.titleMedium
                )
                // The same locale value feeds both the title and the subtitle lookup, so the two
                // always use one language.
                val locale = currentLanguage.value
                Text(
                    text = level.getLocalizedTitle(locale),
                    color = textColor,
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth()
                )

                val subtitle = level.getLocalizedSubtitle(locale)
                // When the subtitle is empty no Text is emitted, so no blank line is reserved and
                // the 4dp spacer follows the title directly.
                if (subtitle.isNotEmpty()) {
                    // Alpha 0.85 keeps the subtitle's hue but sets it slightly below the title's
                    // full-strength colour.
                    Text(
                        text = subtitle,
                        color = textColor.copy(alpha = 0.85f),
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                Spacer(Modifier.height(4.dp))

                // Coins and HP
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Icon, gap and number are grouped in their own Row so spacedBy(12.dp) in the
                    // parent puts the gap between the coin group and the heart group, not between
                    // each icon and its number.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        MoneyIcon(size = 12.dp)
                        Spacer(Modifier.width(4.dp))
                        Text(
                            text = "${level.initialCoins}",
                            color = textColor,
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        HeartIcon(size = 12.dp)
                        Spacer(Modifier.width(4.dp))
                        Text(
                            text = "${level.healthPoints}",
                            color = textColor,
                            fontSize = 12.sp,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // Enemies in two columns
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // With no enemies neither column is composed, and only the 8dp spacer stays below the
            // header.
            if (enemyList.isNotEmpty()) {
                // Left column (even indices: 0, 2, 4, ...)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Each column walks the whole list and keeps one parity. With entries A, B, C,
                    // D the left column gets A and C and the right gets B and D. With five entries
                    // the left column ends one entry longer.
                    enemyList.forEachIndexed { index, (type, count) ->
                        if (index % 2 == 0) {
                            EnemyUnitEntry(
                                attackerType = type,
                                count = count,
                                textColor = textColor
                            )
                        }
                    }
                }

                // Right column (odd indices: 1, 3, 5, ...)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Odd indices go here, so with a single enemy type this column stays empty but
                    // still takes half the width through its weight.
                    enemyList.forEachIndexed { index, (type, count) ->
                        if (index % 2 == 1) {
                            EnemyUnitEntry(
                                attackerType = type,
                                count = count,
                                textColor = textColor
                            )
                        }
                    }
                }
            }
        }
    }
}
/**
 * Draws one enemy line as an icon followed by the localized name and count, for example "Name: 5"
 * for a count of 5.
 */
@Composable
private fun EnemyUnitEntry(
    attackerType: AttackerType,
    count: Int,
    textColor: Color
) {
    // Each entry reads the language itself instead of receiving it from the caller.
    val locale = currentLanguage.value

    Row(verticalAlignment = Alignment.CenterVertically) {
        // The fixed 24dp box gives every icon the same slot, so the labels line up at the same
        // horizontal offset in each column.
        Box(modifier = Modifier.size(24.dp)) {
            EnemyTypeIcon(attackerType = attackerType)
        }
        Spacer(Modifier.width(4.dp))
        Text(
            text = "${attackerType.getLocalizedName(locale)}: $count",
            color = textColor,
            fontSize = 11.sp,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
