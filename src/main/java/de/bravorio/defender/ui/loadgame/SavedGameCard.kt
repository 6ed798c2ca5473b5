/*
 * Shows one saved game as a clickable card in the load-game list. It resolves the save's level
 * from the built-in level list, rebuilds a small preview game state from the saved units, and lays
 * out a header, stats, an optional comment and a units-and-minimap row. The available width sets a
 * compact or wide layout, and tapping anywhere on the card calls onLoad. Delete and download
 * actions are passed down to the bottom row rather than handled here.
 */
package de.bravorio.defender.ui.loadgame

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.galroto.resources.currentLanguage
import com.galroto.resources.stringResource

import de.bravorio.defender.game.LevelData
import de.bravorio.defender.model.Attacker
import de.bravorio.defender.model.Barricade
import de.bravorio.defender.model.Defender
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.Level
import de.bravorio.defender.save.SaveGameMetadata
import de.bravorio.defender.ui.getLocalizedTitle
import de.bravorio.defender.ui.a11y.a11ySemantics
import de.bravorio.defender.utils.formatTimestamp

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.coins
import norbenor.composeapp.generated.resources.health
import norbenor.composeapp.generated.resources.turn

/**
 * The caller owns what loading, deleting and downloading do; the card only forwards the taps.
 * onDownload is nullable, so a caller may pass null instead of relying on the empty default.
 */
@Composable
fun SavedGameCard(
    saveGame: SaveGameMetadata,
    onLoad: () -> Unit,
    onDelete: () -> Unit,
    onDownload: (() -> Unit)? = {}
) {
    val dateStr = formatTimestamp(saveGame.timestamp)
    // Keyed on nothing, so the level list is built once for as long as this card stays in
    // composition.
    val levels = remember { LevelData.createLevels() }
    val level = remember(saveGame.editorLevelId, saveGame.levelId, saveGame.mapId) {
        // The save's own level is looked up by its editor id, then by its level id, as loading
        // does; levels can share a map, so the map is matched only where neither id does. If
        // nothing matches, level stays null.
        levels.find { it.editorLevelId != null && it.editorLevelId == saveGame.editorLevelId }
            ?: levels.find { it.id == saveGame.levelId }
            ?: saveGame.mapId?.let { mapId -> levels.find { it.mapId == mapId } }
    }
    // Rebuild a minimal game state from the saved units for the minimap preview
    val gameState = remember(saveGame, level) {
        // The preview state is null when no level matched or when all three saved unit lists are
        // empty, and the minimap row then receives null.
        if (level != null && (saveGame.defenderPositions.isNotEmpty() || saveGame.attackerPositions.isNotEmpty() || saveGame.barricadePositions.isNotEmpty())) {
            // Position, level and build time come from the save, but actions are reset to 0, the
            // used flag to false and the target to null, because the preview only draws units and
            // never plays a turn.
            val restoredDefenders = saveGame.defenderPositions.map { savedDefender ->
                Defender(
                    savedDefender.id,
                    savedDefender.type,
                    mutableStateOf(savedDefender.position),
                    mutableStateOf(savedDefender.level),
                    buildTimeRemaining = mutableStateOf(savedDefender.buildTimeRemaining),
                    actionsRemaining = mutableStateOf(0),
                    turnStartPlaced = savedDefender.placedOnTurn,
                    hasBeenUsed = mutableStateOf(false),
                    selectedTargetId = mutableStateOf(null)
                )
            }
            // Entries flagged isDefeated are dropped, so only units still on the field appear in
            // the preview.
            val restoredAttackers = saveGame.attackerPositions
                .filter { !it.isDefeated }
                .map { savedAttacker ->
                    Attacker(
                        savedAttacker.id,
                        savedAttacker.type,
                        mutableStateOf(savedAttacker.position),
                        mutableStateOf(savedAttacker.level),
                        mutableStateOf(savedAttacker.currentHealth),
                        mutableStateOf(false)
                    )
                }
            val restoredBarricades = saveGame.barricadePositions.map { savedBarricade ->
                Barricade(
                    savedBarricade.id,
                    savedBarricade.position,
                    mutableStateOf(savedBarricade.healthPoints),
                    savedBarricade.defenderId,
                    supportedTowerId = mutableStateOf(savedBarricade.supportedTowerId)
                )
            }
            // The restored lists are copied into SnapshotStateLists, which is the form GameState
            // takes for its mutable unit collections.
            GameState(
                level = level,
                mutableDefenders = SnapshotStateList<Defender>().apply {
                    addAll(restoredDefenders)
                },
                mutableAttackers = SnapshotStateList<Attacker>().apply {
                    addAll(restoredAttackers)
                },
                mutableBarricades = SnapshotStateList<Barricade>().apply {
                    addAll(restoredBarricades)
                }
            )
        } else null
    }

    BoxWithConstraints {
        // For example, a 599 dp wide slot is compact, giving 8 dp padding, 2 dp elevation and
        // 4/4/6 dp spacers, while 600 dp or more gives 16 dp, 4 dp and 8/8/12 dp.
        val isMobile = maxWidth < 600.dp
        val cardPadding = if (isMobile) 8.dp else 16.dp
        // Only the entry with this exact id is treated as the autosave, and it alone gets the
        // tertiary container colour.
        val isAutosave = saveGame.id == "autosave_game"
        // The language is read here so that the level title below is resolved in the current
        // language.
        val locale = currentLanguage.value
        // When no level matched, the name stored in the save is shown instead of a localized
        // title.
        val localizedName = level?.getLocalizedTitle(locale) ?: saveGame.levelName
        val separator = ", "
        val turnLabel = stringResource(Res.string.turn)
        val coinsLabel = stringResource(Res.string.coins)
        val healthLabel = stringResource(Res.string.health)
        // The screen-reader label joins name, turn, coins and health with ", ". For a level titled
        // X at turn 3 with 120 coins and 15 health, it reads "X, <turn label>: 3, <coins label>:
        // 120, <health label>: 15".
        val cardA11yLabel = "$localizedName$separator$turnLabel: ${saveGame.turnNumber}$separator$coinsLabel: ${saveGame.coins}$separator$healthLabel: ${saveGame.healthPoints}"

        // The card as a whole acts as the load button: semantics give it the Button role and the
        // combined label, and any click calls onLoad.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .a11ySemantics(
                    role = Role.Button,
                    label = cardA11yLabel
                )
                .clickable { onLoad() },
            colors = CardDefaults.cardColors(
                containerColor = if (isAutosave) {
                    MaterialTheme.colorScheme.tertiaryContainer
                } else {
                    MaterialTheme.colorScheme.surface
                }
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = if (isMobile) 2.dp else 4.dp
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(cardPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header receives both the local and the remote flags, so it can mark a save
                // as one, the other or both.
                SavedGameCardHeader(
                    localizedName = localizedName,
                    dateStr = dateStr,
                    isLocal = saveGame.isLocal,
                    isRemote = saveGame.isRemote,
                    isMobile = isMobile
                )

                Spacer(modifier = Modifier.height(if (isMobile) 4.dp else 8.dp))

                SavedGameCardStats(
                    turnNumber = saveGame.turnNumber,
                    coins = saveGame.coins,
                    healthPoints = saveGame.healthPoints,
                    isMobile = isMobile
                )

                // A null, empty or whitespace-only comment produces neither the comment block nor
                // its spacer, so cards without comments have no extra gap.
                if (!saveGame.comment.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(if (isMobile) 4.dp else 8.dp))
                    SavedGameCardComment(
                        comment = saveGame.comment,
                        isMobile = isMobile
                    )
                }

                Spacer(modifier = Modifier.height(if (isMobile) 6.dp else 12.dp))

                // The level and preview state may both be null here, and this row also carries the
                // delete and download actions.
                SavedGameCardUnitsAndMinimap(
                    saveGame = saveGame,
                    level = level,
                    gameState = gameState,
                    onDelete = onDelete,
                    onDownload = onDownload,
                    isMobile = isMobile
                )
            }
        }
    }
}
