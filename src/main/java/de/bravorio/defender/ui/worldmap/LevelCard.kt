/*
 * Draws one world-map entry as a card whose colour, icon, status text, clickability and height
 * follow the level's status. The composable reads the theme and difficulty settings and the
 * current language. It looks up the level's editor record and community entry in EditorStorage and
 * derives from them the prerequisite set, the required count and which location chips to show. The
 * card puts the enemy list on the left and, on the right, the chips, a minimap under its map name,
 * a prerequisite list for locked levels, and a status line. Only non-locked cards react to taps,
 * passing them to onClick.
 */
package de.bravorio.defender.ui.worldmap

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galroto.resources.currentLanguage
import com.galroto.resources.stringResource
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.WorldLevel
import de.bravorio.defender.ui.a11y.a11ySemantics
import de.bravorio.defender.ui.common.LevelInfoEnemiesColumn
import de.bravorio.defender.ui.getLocalizedTitle
import de.bravorio.defender.ui.hexagon.HexagonMinimap
import de.bravorio.defender.ui.hexagon.MinimapConfig
import de.bravorio.defender.ui.icon.CheckmarkIcon
import de.bravorio.defender.ui.icon.LockIcon
import de.bravorio.defender.ui.icon.SwordIcon
import de.bravorio.defender.ui.loadgame.SavefileLocationChip
import de.bravorio.defender.ui.settings.AppSettings
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.available
import norbenor.composeapp.generated.resources.completed
import norbenor.composeapp.generated.resources.locked
import norbenor.composeapp.generated.resources.requires_all
import norbenor.composeapp.generated.resources.requires_any_of
import norbenor.composeapp.generated.resources.savefile_chip_local
import norbenor.composeapp.generated.resources.savefile_chip_remote

@Composable
fun LevelCard(
    worldLevel: WorldLevel,
    isOnline: Boolean,
    onClick: () -> Unit
) {
    // Settings are read while composing, so the colours and the enemy data below follow whatever
    // theme and difficulty hold when the card is composed.
    val isDark = AppSettings.isDarkMode.value
    val currentDifficulty = AppSettings.difficulty.value
    // The when is an expression over the enum, so each status must have a branch; a new
    // LevelStatus value stops this, the status text and the status icon from compiling until all
    // three get one.
    val backgroundColor = when (worldLevel.status) {
        LevelStatus.LOCKED -> if (isDark) Color(0xFF2C2C2C) else Color(0xFF9E9E9E)
        LevelStatus.UNLOCKED -> if (isDark) Color(0xFF0D47A1) else Color(0xFF2196F3)
        LevelStatus.WON -> if (isDark) Color(0xFF1B5E20) else Color(0xFF4CAF50)
    }
    // The text colour depends only on the theme, not on the status, so it must stay readable on
    // all three background colours.
    val textColor = if (isDark) Color(0xFFAAAAAA) else Color.White
    val statusText = when (worldLevel.status) {
        LevelStatus.LOCKED -> stringResource(Res.string.locked)
        LevelStatus.UNLOCKED -> stringResource(Res.string.available)
        LevelStatus.WON -> stringResource(Res.string.completed)
    }
    val currentLocale = currentLanguage.value
    val localizedLevelTitle = getLocalizedTitle(worldLevel.level, currentLocale)
    // The accessibility label joins the localized title and the status text with a comma, for
    // example "<title>, <status>", so a screen reader hears both together.
    val levelCardLabel = "$localizedLevelTitle, $statusText"
    
    // Get prerequisites for locked levels
    val editorLevel = worldLevel.level.editorLevelId?.let { de.bravorio.defender.editor.EditorStorage.getLevel(it) }
    // Without an editor level id, or when storage has no such level, the set is empty. That keeps
    // the card at 200.dp and hides the prerequisite section.
    val prerequisites = editorLevel?.prerequisites ?: emptySet()
    // The fallback of 0 is never shown, because the count is only used when the prerequisite set
    // is not empty.
    val requiredCount = editorLevel?.effectiveRequiredCount ?: 0

    // The community lookup runs only for levels that carry an editor level id. Other levels get no
    // location chips. A stored community level is local, and online too while the backend lists it.
    val communityEntry = worldLevel.level.editorLevelId?.let { de.bravorio.defender.editor.EditorStorage.getCommunityLevel(it) }
    val isLocalCommunity = communityEntry != null
    // This flag can only be true when isLocalCommunity is true, so the remote chip never appears
    // without the local chip beside it.
    val isOnlineCommunity = communityEntry != null && isOnline

    // Locked cards with prerequisites need more height
    val cardHeight = if (worldLevel.status == LevelStatus.LOCKED && prerequisites.isNotEmpty()) {
        240.dp
    } else {
        200.dp
    }

    // For locked cards the role is null and the click is disabled, but the label is still set, so
    // the card is announced without being offered as a button.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
            .a11ySemantics(
                role = if (worldLevel.status != LevelStatus.LOCKED) Role.Button else null,
                label = levelCardLabel
            )
            .clickable(enabled = worldLevel.status != LevelStatus.LOCKED, onClick = onClick),
        colors = CardDefaults.cardColors(containerColor = backgroundColor)
    ) {
        // The right column takes weight 2f of the space left in the row after the enemy column,
        // with 12.dp between them.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Left: enemy list
            LevelInfoEnemiesColumn(
                worldLevel.level.toLevelInfoEnemiesLevelData(currentDifficulty),
                textColor
            )
            
            // Right: map + status
            Column(
                modifier = Modifier
                    .weight(2f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Location badges for community levels
                if (isLocalCommunity || isOnlineCommunity) {
                    // spacedBy with Alignment.End packs the chips against the right edge with 6.dp
                    // between them, whether one chip or two is shown.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.End),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (isLocalCommunity) {
                            SavefileLocationChip(
                                label = stringResource(Res.string.savefile_chip_local),
                                background = MaterialTheme.colorScheme.tertiary,
                                contentColor = MaterialTheme.colorScheme.onTertiary,
                                isUpdatable = false
                            )
                        }
                        if (isOnlineCommunity) {
                            SavefileLocationChip(
                                label = stringResource(Res.string.savefile_chip_remote),
                                background = MaterialTheme.colorScheme.primary,
                                contentColor = MaterialTheme.colorScheme.onPrimary,
                                isUpdatable = false
                            )
                        }
                    }
                }
                // Minimap with the map name shown above it
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .height(120.dp)
                        .padding(top = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // HexagonMinimap both draws the map and returns the name shown above it. Both
                    // colours in the config are transparent.
                    val mapName = HexagonMinimap(
                        level = worldLevel.level,
                        modifier = Modifier.fillMaxSize(),
                        config = MinimapConfig(
                            true,
                            true,
                            false,
                            false,
                            false,
                            Color.Transparent,
                            Color.Transparent
                        )
                    )
                    // The Box has 20.dp of top padding, and the -20.dp offset lifts the name into
                    // that gap above the minimap. absoluteOffset keeps x at the left edge even in
                    // right-to-left layouts.
                    Text(
                        text = mapName,
                        modifier = Modifier.absoluteOffset(x = 0.dp, y = (-20).dp),
                        color = textColor,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // Prerequisites section (only for locked levels)
                if (worldLevel.status == LevelStatus.LOCKED && prerequisites.isNotEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A count below the set size means a subset is enough. For example, with 3
                        // prerequisites and a count of 1, the text says any 1 of them is needed.
                        // With a count of 3 or more, it says all are needed.
                        val prereqText = if (requiredCount < prerequisites.size) {
                            stringResource(Res.string.requires_any_of, requiredCount.toString())
                        } else {
                            stringResource(Res.string.requires_all)
                        }
                        Text(
                            text = prereqText,
                            color = textColor.copy(alpha = 0.7f),
                            fontSize = 11.sp,
                            style = MaterialTheme.typography.labelSmall
                        )
                        // Show up to 3 prerequisites, with "..." if more
                        val prereqList = prerequisites.take(3)
                        // Only the first three ids in the set's iteration order are listed. Each
                        // one causes a separate EditorStorage lookup during composition.
                        prereqList.forEach { prereqId ->
                            val prereqLevel = de.bravorio.defender.editor.EditorStorage.getLevel(prereqId)
                            // When storage has no level for an id, the raw id is shown, so a
                            // missing prerequisite still gets a bullet instead of being dropped.
                            val prereqName = prereqLevel?.let { 
                                getLocalizedTitle(it, currentLocale)
                            } ?: prereqId
                            Text(
                                text = "• $prereqName",
                                color = textColor.copy(alpha = 0.7f),
                                fontSize = 10.sp,
                                style = MaterialTheme.typography.bodySmall,
                                modifier = Modifier.padding(start = 4.dp)
                            )
                        }
                        // Five prerequisites, for example, show three bullets followed by one "•
                        // ..." line. The ellipsis does not say how many were left out.
                        if (prerequisites.size > 3) {
                            Text(
                                text = "• ...",
                                color = textColor.copy(alpha = 0.7f),
                                fontSize = 10.sp,
                                style = MaterialTheme.typography.bodySmall,
                                modifier = Modifier.padding(start = 4.dp)
                            )
                        }
                    }
                }

                // Status line
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the checkmark gets textColor as its tint. The lock and sword icons use
                    // their own default colouring.
                    when (worldLevel.status) {
                        LevelStatus.LOCKED -> LockIcon(size = 13.dp)
                        LevelStatus.UNLOCKED -> SwordIcon(size = 13.dp)
                        LevelStatus.WON -> CheckmarkIcon(size = 13.dp, tint = textColor)
                    }
                    // A fixed 4.dp gap keeps the icon and the right-aligned status text together
                    // at the end of the row.
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = statusText,
                        color = textColor,
                        fontSize = 13.sp,
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}
