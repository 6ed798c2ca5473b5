/*
 * Builds the Compose controls shown below the game board: a turn button, a row or grid of defender
 * buttons, and info panels for the current selection. GameControlsPanel reads the phase, the game
 * state and the current selection. It uses the compact row whenever a defender, attacker or
 * barricade is selected: one info panel sits beside a four-column grid whose last cell is
 * TurnButton. Otherwise it shows a title, a width-fitted row of defender buttons and a full-width
 * primary button. The panel keeps no state of its own and passes every action up through
 * callbacks; coins come from coinsState, so affordability follows coin changes. EnemyTurnInfo is a
 * separate card for the enemy turn.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.galroto.resources.stringResource
import de.bravorio.defender.config.LogConfig
import de.bravorio.defender.model.BarricadeAction
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.MineAction
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.WizardAction
import de.bravorio.defender.ui.isMobileWebBrowser
import de.bravorio.defender.ui.a11y.FontSizeUnscaled
import de.bravorio.defender.ui.gameplay.defenderButtons.DefenderButton
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.settings.HeaderTextSize
import de.bravorio.defender.ui.settings.formatShortcutBindingForDisplay
import de.bravorio.defender.utils.isPlatformMobile
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.end_turn_button
import norbenor.composeapp.generated.resources.enemies_spawning
import norbenor.composeapp.generated.resources.enemy_turn_title
import norbenor.composeapp.generated.resources.initial_building_phase
import norbenor.composeapp.generated.resources.start_battle
import norbenor.composeapp.generated.resources.your_turn_message
import kotlin.comparisons.minOf

/**
 * Colour for the shortcut chip on both turn buttons, at 75% alpha so the hint looks quieter than
 * the label. During the player turn it is derived from the custom container colour by
 * readableContentColor. Otherwise the button uses Material's default colours, so the hint uses
 * onPrimary to match the default content colour.
 */
@Composable
private fun turnButtonShortcutHintColor(
    isPlayerTurn: Boolean,
    primaryButtonColor: Color,
): Color =
    if (isPlayerTurn) {
        GamePlayColors.readableContentColor(primaryButtonColor).copy(alpha = 0.75f)
    } else {
        MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.75f)
    }

/**
 * Primary turn button with the label and the shortcut hint.
 *
 * @param isPlayerTurn When true, the button is "End Turn"; when false, it reads "Start Battle".
 * @param modifier Modifier.
 * @param onPrimaryAction Callback invoked when the button is tapped.
 * @param primaryButtonColor Background color for the button during the player turn
 *   (defaults to [GamePlayColors.warningDeep]).
 * @param highlighted When true AND [isPlayerTurn] is true, draws a 2dp border in the theme's primary color.
 */
@Composable
fun ColumnScope.TurnButton(
    isPlayerTurn: Boolean,
    modifier: Modifier,
    onPrimaryAction: () -> Unit = {},
    primaryButtonColor: Color = GamePlayColors.warningDeep,
    highlighted: Boolean = false,
) {
    // Maps the header text size setting to a label size. Reading AppSettings.headerTextSize.value
    // here makes the button recompose when that setting changes.
    val buttonTextSize = when (AppSettings.headerTextSize.value) {
        HeaderTextSize.SMALL -> GamePlayConstants.TextSizes.body
        HeaderTextSize.MEDIUM -> GamePlayConstants.TextSizes.medium
        HeaderTextSize.LARGE -> GamePlayConstants.TextSizes.large
    }
    // Computed from primaryButtonColor even outside the player turn, but it is only applied in the
    // player-turn branch below.
    val turnButtonContentColor = GamePlayColors.readableContentColor(primaryButtonColor)
    // Uses the same helper as the expanded panel button, so both turn buttons show the shortcut
    // hint in the same colour for a given phase.
    val shortcutHintColor = turnButtonShortcutHintColor(isPlayerTurn, primaryButtonColor)
    val colors =
        if (isPlayerTurn) {
            ButtonDefaults.buttonColors(
                containerColor = primaryButtonColor,
                contentColor = turnButtonContentColor,
            )
        } else {
            // Outside the player turn, primaryButtonColor is ignored and the Material default
            // container and content colours apply.
            ButtonDefaults.buttonColors()
        }
    // Theme-aware highlight border, only drawn during the player turn.
    // Uses [MaterialTheme.colorScheme.primary] so it follows the theme.
    val borderStroke =
        if (highlighted && isPlayerTurn) {
            // Both flags must be true: a highlight request during the building phase draws no
            // border.
            BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
        } else {
            null
        }
    // The tap goes straight to onPrimaryAction; this composable does not decide whether the action
    // ends a turn or starts the battle.
    Button(
        onClick = onPrimaryAction,
        modifier = modifier,
        colors = colors,
        border = borderStroke,
    ) {
        // The label takes weight 1f, so it fills the leftover width and the shortcut chip always
        // keeps its natural size at the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label is kept to a single line because the grid cell this button sits in has a
            // fixed height.
            Text(
                text = if (isPlayerTurn) stringResource(Res.string.end_turn_button) else stringResource(Res.string.start_battle),
                modifier = Modifier.weight(1f),
                fontSize = buttonTextSize,
                fontStyle = FontStyle.Italic,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
            // The chip shows the current end-turn/start-battle binding from AppSettings, formatted
            // for display, so a rebinding shows up on the next recomposition.
            ShortcutKeyChip(
                label = formatShortcutBindingForDisplay(AppSettings.shortcutEndTurnStartBattle.value),
                color = shortcutHintColor,
            )
        }
    }
}

/**
 * Game controls panel (defender picker + turn info).
 *
 * @param selectedTargetId Target attacker id passed to the defender info panel.
 * @param selectedBarricadePosition The grid position of a selected barricade, or null when no barricade is selected.
 * @param onRemoveBarricade Called when the "Remove barricade" button is pressed; receives the barricade tile position.
 * @param uiScale Values below 1 select the compact (mobile) layout of the info panels.
 * @param onShowDragonInfo Passed to the attacker info panel to show dragon details.
 * @param highlightEndTurnButton When true AND the current phase is [de.bravorio.defender.model.GamePhase.PLAYER_TURN],
 *   renders a theme-aware border around the "End Turn" button.
 */
@Composable
fun GameControlsPanel(
    phase: GamePhase,
    gameState: GameState,
    coinsState: State<Int>, // State for coins to trigger recomposition
    selectedDefenderType: DefenderType?,
    selectedDefenderId: Int?,
    selectedAttackerId: Int?,
    selectedTargetId: Int?,
    selectedTargetPosition: Position?,
    selectedBarricadePosition: Position? = null,
    onSelectDefenderType: (DefenderType?) -> Unit,
    onUpgradeDefender: (Int) -> Unit,
    onUndoTower: (Int) -> Unit,
    onSellTower: (Int) -> Unit,
    onDefenderAttack: (Int, Int) -> Boolean,
    onDefenderAttackPosition: (Int, Position) -> Boolean,
    onPrimaryAction: () -> Unit,
    onMineAction: ((Int, MineAction) -> Unit)? = null,
    onWizardAction: ((Int, WizardAction) -> Unit)? = null,
    selectedMineAction: MineAction? = null,
    selectedWizardAction: WizardAction? = null,
    onBarricadeAction: ((Int, BarricadeAction) -> Unit)? = null,
    selectedBarricadeAction: BarricadeAction? = null,
    onRemoveBarricade: ((Position) -> Unit)? = null,
    uiScale: Float = 1.0f,
    onShowDragonInfo: () -> Unit = {},
    highlightEndTurnButton: Boolean = false,
) {
    // Sizes inside this panel are unaffected by the global font size scale.
    FontSizeUnscaled {
        // When any selection panel is open, show the info panels and the buy controls
        // in a single compact row; otherwise use the taller layout with heading and buttons.
        val compactBuyRow =
            selectedDefenderId != null ||
            selectedAttackerId != null ||
            selectedBarricadePosition != null
        // Only PLAYER_TURN counts as the player turn. Every other phase gets the building-phase
        // title and the Start Battle label.
        val isPlayerTurn = phase == GamePhase.PLAYER_TURN

        // Get phase-specific title
        val title =
            when {
                // The title is shown only in the expanded layout; the compact row hides it.
                isPlayerTurn -> stringResource(Res.string.your_turn_message)
                else -> stringResource(Res.string.initial_building_phase)
            }

        // Get primary button text and color based on phase
        val primaryButtonText =
            if (isPlayerTurn) {
                // Used only by the expanded layout's full-width button; TurnButton picks its own
                // label from isPlayerTurn.
                stringResource(Res.string.end_turn_button)
            } else {
                stringResource(Res.string.start_battle)
            }
        // Player turn uses the warning color; otherwise the default button color.
        val primaryButtonColor =
            if (isPlayerTurn) {
                // Same default as TurnButton's primaryButtonColor, so the compact and expanded
                // buttons share a background during the player turn.
                GamePlayColors.warningDeep
            } else {
                ButtonDefaults.buttonColors().containerColor
            }

        // Outer full-width column; every child is placed from the start edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            // Defender buttons - width dependent on panel width
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // maxWidth is the width this panel is given by its parent. It drives both the
                // button height and the per-button width of the expanded defender row.
                val panelWidth = maxWidth
                // Example: a 480dp panel counts as narrow and a 720dp panel does not.
                val isNarrow = panelWidth < 500.dp
                // True on a mobile platform or in a mobile web browser. Combined with isNarrow it
                // selects one of four button heights.
                val isMobile = isPlatformMobile() || isMobileWebBrowser()

                // Cases are checked in order. A narrow mobile panel gets 75dp, a narrow panel
                // elsewhere gets 70dp, a wide mobile panel gets 80dp, and a wide panel on any
                // other platform gets 75dp. This height is applied only to the expanded defender
                // row.
                val buttonHeight = when {
                    isMobile && isNarrow -> 75.dp // Landscape mobile (narrow width)
                    isNarrow -> 70.dp  // Portrait mobile
                    isMobile -> 80.dp  // Tablet/Small desktop
                    else -> 75.dp      // Desktop
                }

                // Inner column that holds the title, the chosen layout and, in the expanded case,
                // the primary button, in that order.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Hide redundant title when info panels are visible
                    if (!compactBuyRow) {
                        // The title and its 8dp gap appear together, so removing the title also
                        // removes the gap.
                        Text(
                            text = title,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Spacer(Modifier.height(8.dp))
                    }

                    // Compact row: selection panels + buy/sell in one row.
                    // Selection panels get weight(1f) to share space.
                    if (compactBuyRow) {
                        // Row measurement order matters here. The unweighted buy column is
                        // measured first, up to its 600dp cap, and the weighted info panel then
                        // gets whatever width remains.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // ── Defender info panel ──────────────────────────────────
                            if (selectedDefenderId != null) {
                                // If the selected id no longer matches any defender, neither the
                                // panel nor its spacer is drawn.
                                val defender = gameState.defenders.find { it.id == selectedDefenderId }
                                if (defender != null) {
                                    // weight(1f) lets the info panel take the width left over
                                    // after the buy column.
                                    Box(
                                        modifier = Modifier.weight(1f),
                                        contentAlignment = Alignment.TopStart,
                                    ) {
                                        // compactSelectionInfo is always true in this branch
                                        // because the row is only shown when compactBuyRow holds.
                                        // isMobile is derived from uiScale, not from the platform
                                        // checks above.
                                        DefenderInfo(
                                            defender = defender,
                                            gameState = gameState,
                                            onUpgradeDefender = onUpgradeDefender,
                                            onUndoTower = onUndoTower,
                                            onSellTower = onSellTower,
                                            onMineAction = onMineAction,
                                            onWizardAction = onWizardAction,
                                            selectedMineAction = selectedMineAction,
                                            selectedWizardAction = selectedWizardAction,
                                            onBarricadeAction = onBarricadeAction,
                                            selectedBarricadeAction = selectedBarricadeAction,
                                            compactSelectionInfo = compactBuyRow,
                                            isMobile = uiScale < 1.0f,
                                            selectedTargetId = selectedTargetId,
                                            selectedTargetPosition = selectedTargetPosition,
                                            onDefenderAttack = onDefenderAttack,
                                            onDefenderAttackPosition = onDefenderAttackPosition,
                                            isPlayerTurn = isPlayerTurn,
                                        )
                                    }
                                    // Gap between the info panel and the buy column; it is added
                                    // only when the panel itself is drawn.
                                    Spacer(Modifier.width(8.dp))
                                }
                            }

                            // ── Attacker info panel ──────────────────────────────────
                            if (selectedAttackerId != null) {
                                // Looks up the attacker by id in the current game state.
                                val attacker = gameState.attackers.find { it.id == selectedAttackerId }
                                // The attacker panel is suppressed whenever a defender id is set,
                                // even if that id matched no defender. At most one info panel
                                // therefore shows in the row.
                                if (attacker != null && selectedDefenderId == null) {
                                    Box(
                                        modifier = Modifier.weight(1f),
                                        contentAlignment = Alignment.TopStart,
                                    ) {
                                        AttackerInfo(
                                            attacker,
                                            gameState.activeSpellEffects,
                                            isMobile = uiScale < 1.0f,
                                            onShowDragonInfo = onShowDragonInfo,
                                        )
                                    }
                                    // Same 8dp gap as after the defender panel.
                                    Spacer(Modifier.width(8.dp))
                                }
                            }

                            // ── Barricade info panel ─────────────────────────────────
                            if (selectedBarricadePosition != null && selectedDefenderId == null && selectedAttackerId == null) {
                                // The barricade is found by grid position, not by id. If no
                                // barricade sits at that tile, no panel is shown.
                                val barricade = gameState.barricades.find { it.position == selectedBarricadePosition }
                                if (barricade != null) {
                                    Box(
                                        modifier = Modifier.weight(1f),
                                        contentAlignment = Alignment.TopStart,
                                    ) {
                                        // If onRemoveBarricade is null, the remove button still
                                        // renders but tapping it does nothing.
                                        BarricadeInfoPanel(
                                            position = selectedBarricadePosition,
                                            barricade = barricade,
                                            isMobile = uiScale < 1.0f,
                                            onRemoveClick = { onRemoveBarricade?.invoke(selectedBarricadePosition) },
                                        )
                                    }
                                    // Same 8dp gap as after the other info panels.
                                    Spacer(Modifier.width(8.dp))
                                }
                            }

                            // ── Buy/Sell section (always visible in compact mode) ──────
                            // Limit width to prevent excessive expansion
                            Column(
                                modifier = Modifier.widthIn(max = 600.dp).fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Values of uiScale below 1 count as folded, the same test used
                                // for the info panels' isMobile flag.
                                val folded = uiScale < 1.0f
                                val scaledHeight = if (folded) 45.dp else 45.dp
                                // One shared full-width, fixed-height modifier for every grid
                                // cell, including the turn button, so all cells line up in equal
                                // rows.
                                val modifier = Modifier.fillMaxWidth().height(scaledHeight)
                                // 4-column grid of buttons below the info panels.
                                LazyVerticalGrid(
                                    columns = GridCells.Fixed(4),
                                    modifier = Modifier.padding(top = 8.dp),
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                    verticalArrangement = Arrangement.spacedBy(4.dp),
                                ) {
                                    // DRAGONS_LAIR is appended after the level's towers, so the
                                    // turn button fills the grid's last slot. Example: seven
                                    // towers plus the lair make eight cells, two full rows of
                                    // four, with the turn button last.
                                    val types = (gameState.level.availableTowers + DefenderType.DRAGONS_LAIR).toTypedArray()
                                    // Each key includes the current coin count, so a coin change
                                    // produces new keys and the grid treats every cell as a new
                                    // item.
                                    itemsIndexed(
                                        types,
                                        key = { _, type -> "${type.name}_folded_${coinsState.value}" },
                                    ) { index, type ->
                                        // The Dragons' Lair slot holds the turn button.
                                        if (type == DefenderType.DRAGONS_LAIR) {
                                            // TurnButton is declared on ColumnScope. Inside a grid
                                            // item, the enclosing Column's scope is passed
                                            // explicitly as its receiver.
                                            this@Column.TurnButton(
                                                isPlayerTurn = isPlayerTurn,
                                                modifier = modifier,
                                                onPrimaryAction = onPrimaryAction,
                                                highlighted = highlightEndTurnButton,
                                            )
                                        } else {
                                            // Any other type becomes a defender button. Its
                                            // shortcut index is its position in the types array.
                                            DefenderButton(
                                                type = type,
                                                isSelected = selectedDefenderType == type,
                                                canAfford = coinsState.value >= type.baseCost,
                                                coinsState = coinsState,
                                                instantTowerActive = gameState.instantTowerSpellActive.value,
                                                shortcutIndex = index,
                                                modifier = modifier,
                                                onClick = {
                                                    onSelectDefenderType(
                                                        if (selectedDefenderType == type) null else type,
                                                    )
                                                },
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // EXPANDED LAYOUT: Default layout with headings and buttons
                        // Defender buttons (during player turn AND initial building phase)
                        val towersOnly = gameState.level.availableTowers.filter { it != DefenderType.DRAGONS_LAIR }
                        // The count of towers excluding DRAGONS_LAIR drives the width calculation
                        // below.
                        val buttonCount = towersOnly.size

                        // Skipping an empty list avoids dividing by zero and a negative spacing
                        // count.
                        if (buttonCount > 0) {
                            // Calculate button width based on number of buttons and available width
                            val buttonSpacing = 4.dp
                            // Calculate available width per button, accounting for spacing
                            val totalSpacing = buttonSpacing * (buttonCount - 1)
                            // n buttons have n−1 gaps. Example: a 360dp panel with five towers has
                            // 16dp of gaps, leaving 344/5 = 68.8dp per button before the cap
                            // below.
                            val availableWidthPerButton = (panelWidth - totalSpacing) / buttonCount
                            // Apply max width constraint from GamePlayConstants
                            val maxButtonWidth = GamePlayConstants.ButtonSizes.defenderButtonMaxWidth
                            // The smaller of the fitted width and GamePlayConstants' maximum wins.
                            // On wide panels buttons stop growing and leave free space at the end,
                            // because the row is start-aligned.
                            val buttonWidth = minOf(availableWidthPerButton, maxButtonWidth)

                            // Fixed-height row using the platform- and width-dependent
                            // buttonHeight chosen above.
                            Row(
                                modifier = Modifier.fillMaxWidth().height(buttonHeight),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Index 0 gets no leading spacer, so the row holds exactly
                                // buttonCount−1 gaps of 4dp, matching totalSpacing above.
                                towersOnly.forEachIndexed { index, type ->
                                    if (index > 0) {
                                        Spacer(Modifier.width(4.dp))
                                    }

                                    // Reads coinsState.value, so each button recomposes when coins
                                    // change.
                                    val canAfford =
                                        coinsState.value >= type.baseCost
                                    // When UI logging is enabled, prints one line per button on
                                    // every recomposition.
                                    if (LogConfig.ENABLE_UI_LOGGING) println("DEBUG: ${phase.name} Button for ${type.displayName} - coins: ${coinsState.value}, cost: ${type.baseCost}, canAfford: $canAfford")

                                    // Width comes from the fitted calculation, height from the
                                    // row. The shortcut index counts positions in towersOnly.
                                    DefenderButton(
                                        type = type,
                                        isSelected = selectedDefenderType == type,
                                        canAfford = canAfford,
                                        coinsState = coinsState,
                                        instantTowerActive = gameState.instantTowerSpellActive.value,
                                        shortcutIndex = index,
                                        modifier = Modifier.width(buttonWidth),
                                        onClick = {
                                            onSelectDefenderType(
                                                if (selectedDefenderType == type) null else type,
                                            )
                                        },
                                    )
                                }
                            }
                        }

                        // Defender info panel (right underneath defender buttons)
                        Spacer(Modifier.height(if (isPlatformMobile()) 4.dp else 8.dp))

                        // Defender selection panel (when a defender is selected)
                        if (selectedDefenderId != null) {
                            val defender = gameState.defenders.find { it.id == selectedDefenderId }
                            if (defender != null) {
                                DefenderInfo(
                                    defender = defender,
                                    gameState = gameState,
                                    onUpgradeDefender = onUpgradeDefender,
                                    onUndoTower = onUndoTower,
                                    onSellTower = onSellTower,
                                    onMineAction = onMineAction,
                                    onWizardAction = onWizardAction,
                                    selectedMineAction = selectedMineAction,
                                    selectedWizardAction = selectedWizardAction,
                                    onBarricadeAction = onBarricadeAction,
                                    selectedBarricadeAction = selectedBarricadeAction,
                                    compactSelectionInfo = compactBuyRow,
                                    isMobile = uiScale < 1.0f,
                                    selectedTargetId = selectedTargetId,
                                    selectedTargetPosition = selectedTargetPosition,
                                    onDefenderAttack = onDefenderAttack,
                                    onDefenderAttackPosition = onDefenderAttackPosition,
                                    isPlayerTurn = isPlayerTurn,
                                )
                            }
                        }
                    }

                    // Primary action button (End Turn or Start Battle) - Full width.
                    // Hidden when the compact row is visible.
                    if (!compactBuyRow) {
                        // The expanded layout ends with the full-width turn button, 8dp below the
                        // content above.
                        Spacer(Modifier.height(8.dp))
                    val buttonModifier = Modifier.fillMaxWidth()
                    // Theme-aware highlight border (mirrors TurnButton). Only
                    // drawn while [isPlayerTurn] and [highlightEndTurnButton] are true.
                    val panelBorderStroke =
                        if (highlightEndTurnButton && isPlayerTurn) {
                            // Same rule as TurnButton: the border appears only when the highlight
                            // is requested and it is the player turn.
                            BorderStroke(2.dp, MaterialTheme.colorScheme.primary)
                        } else {
                            null
                        }
                    // Only the container colour is overridden here, and only during the player
                    // turn; other phases use Material defaults.
                    val buttonColors =
                        if (isPlayerTurn) {
                            ButtonDefaults.buttonColors(
                                containerColor = primaryButtonColor,
                            )
                        } else {
                            ButtonDefaults.buttonColors()
                        }
                    // Like TurnButton, the click goes straight to onPrimaryAction.
                    Button(
                        onClick = onPrimaryAction,
                        modifier = buttonModifier,
                        colors = buttonColors,
                        border = panelBorderStroke,
                    ) {
                        // SpaceBetween puts the label at the start and the shortcut chip at the
                        // end of the full-width button.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Label text was resolved above from the phase: End Turn during the
                            // player turn, Start Battle otherwise.
                            Text(text = primaryButtonText)
                            // Uses the same binding and hint colour as TurnButton.
                            ShortcutKeyChip(
                                label = formatShortcutBindingForDisplay(AppSettings.shortcutEndTurnStartBattle.value),
                                color = turnButtonShortcutHintColor(isPlayerTurn, primaryButtonColor),
                            )
                        }
                    }
                    } // end if (!compactBuyRow)
                } // end Column
            } // end BoxWithConstraints
        } // end outer Column
    } // end FontSizeUnscaled
}

/**
 * Static card shown for the enemy turn. It takes no parameters and has no actions.
 */
@Composable
internal fun EnemyTurnInfo() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Full-width card filled with GamePlayColors.dangerCardBackground.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors =
                CardDefaults.cardColors(
                    containerColor = GamePlayColors.dangerCardBackground,
                ),
        ) {
            // Inner padded column centres both lines of text inside the card.
            Column(Modifier.fillMaxWidth().padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // The text colour is fixed to black rather than taken from the theme, so it stays
                // the same against the card background in every theme.
                Text(stringResource(Res.string.enemy_turn_title), style = MaterialTheme.typography.titleMedium, color = Color.Black)
                Text(stringResource(Res.string.enemies_spawning), color = Color.Black)
            }
        }
    }
}
