/*
 * Draws the running level and turns every click and key press into calls on GameViewModel.
 * GamePlayScreen reads the view model's GameState and keeps selection, pending special actions,
 * zoom and pan in local Compose state. The board, minimap, control pad and keyboard all move the
 * view through the same panTo and zoom helpers, so they share one clamped scale and offset.
 * Dialogs are drawn after the main Box, each while its local flag or view-model value is set, and
 * the board takes key focus back whenever none of them is open. The private composables below
 * build the header and the help, shortcut, enemy list, message, level-end and save dialogs.
 */
package de.bravorio.defender.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import com.galroto.resources.stringResource
import de.bravorio.defender.save.SaveGameMetadata
import de.bravorio.defender.save.toSaveGame
import de.bravorio.defender.ui.feedback.FeedbackButton
import de.bravorio.defender.ui.feedback.GameFeedbackContext
import de.bravorio.defender.utils.currentTimeMillis
import kotlinx.serialization.json.Json
import de.bravorio.defender.model.BarricadeAction
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.GameMessage
import de.bravorio.defender.model.GameMessageType
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.MineAction
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.SpellTarget
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.model.WizardAction
import de.bravorio.defender.model.hexDistance
import de.bravorio.defender.ui.gameplay.CheatHelpDialog
import de.bravorio.defender.ui.gameplay.DigResultDialog
import de.bravorio.defender.ui.gameplay.DragonInfoDialog
import de.bravorio.defender.ui.gameplay.EndTurnConfirmationDialog
import de.bravorio.defender.ui.gameplay.FreezeImmuneDialog
import de.bravorio.defender.ui.gameplay.MagicPanel
import de.bravorio.defender.ui.gameplay.MineOnRiverDialog
import de.bravorio.defender.ui.gameplay.SpellConfirmationDialog
import de.bravorio.defender.ui.gameplay.spellName
import de.bravorio.defender.ui.gameplay.PlatformInfoDialog
import de.bravorio.defender.ui.gameplay.SpecialActionsRemainingDialog
import de.bravorio.defender.ui.gameplay.EnemyTurnInfo
import de.bravorio.defender.ui.gameplay.ExternalHelpEffect
import de.bravorio.defender.ui.gameplay.ExternalShortcutsEffect
import de.bravorio.defender.ui.gameplay.GameControlsPanel
import de.bravorio.defender.ui.gameplay.GameInfoOverlay
import de.bravorio.defender.ui.gameplay.GameStatsDisplay
import de.bravorio.defender.ui.gameplay.HelpKeyHandler
import de.bravorio.defender.ui.gameplay.NarrativeMessageType
import de.bravorio.defender.ui.gameplay.RequestHelpFocusEffect
import de.bravorio.defender.ui.gameplay.ShortcutKeyChip
import de.bravorio.defender.ui.gameplay.TutorialOverlayLayout
import de.bravorio.defender.ui.gameplay.closeButtonLabel
import de.bravorio.defender.ui.gameplay.debugDisplayMenuItems
import de.bravorio.defender.ui.gameplay.difficultyDisplayContent
import de.bravorio.defender.ui.gameplay.helpIconContent
import de.bravorio.defender.ui.hexagon.HexagonMinimap
import de.bravorio.defender.ui.hexagon.HexagonalMapConfig
import de.bravorio.defender.ui.hexagon.MinimapConfig
import de.bravorio.defender.ui.icon.enemy.EnemyTypeIcon
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.infopage.BindingTarget
import de.bravorio.defender.ui.settings.matches
import de.bravorio.defender.ui.settings.describeBinding
import de.bravorio.defender.ui.settings.formatShortcutBindingForDisplay
import de.bravorio.defender.ui.worldmap.StopMusicOnDispose
import de.bravorio.defender.ui.worldmap.WorldMapCheatDialog
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.close
import norbenor.composeapp.generated.resources.debug_options
import norbenor.composeapp.generated.resources.defeat
import norbenor.composeapp.generated.resources.defeat_message
import norbenor.composeapp.generated.resources.enemies_on_map
import norbenor.composeapp.generated.resources.enemies_to_come
import norbenor.composeapp.generated.resources.ewhad_message_background
import norbenor.composeapp.generated.resources.keyboard_shortcuts_title
import norbenor.composeapp.generated.resources.next_level
import norbenor.composeapp.generated.resources.retry
import norbenor.composeapp.generated.resources.story_message_background
import norbenor.composeapp.generated.resources.tutorials_and_help
import norbenor.composeapp.generated.resources.victory
import norbenor.composeapp.generated.resources.victory_message
import norbenor.composeapp.generated.resources.world_map
import org.jetbrains.compose.resources.painterResource

/** The tutorial texts that the help dialog shows, by title key and text key. */
private val HELP_TOPICS = listOf(
    "welcome", "map_navigation", "resources", "towers", "legend", "enemy_list", "build", "initial_building", "undo",
    "combat", "enemies", "range", "attacking", "upgrade", "sell", "save_game", "complete",
)

/**
 * One config for the whole file: the hex size for the geometry, the zoom step and scale bounds,
 * and the keyboard and pad pan distance all come from it.
 */
private val mapConfig = HexagonalMapConfig()

/**
 * The running level: the header with the stats, the hex board with its minimap and control pad,
 * and the controls panel; the help, shortcuts, enemy list, info and message dialogs; victory and
 * defeat. [externalShowHelp] and [externalShowShortcuts] open their dialogs from outside.
 */
@Composable
fun GamePlayScreen(
    viewModel: GameViewModel,
    externalShowHelp: Boolean = false,
    onExternalShowHelpHandled: () -> Unit = {},
    externalShowShortcuts: Boolean = false,
    onExternalShowShortcutsHandled: () -> Unit = {},
) {
    // Without a game state nothing is drawn, and no effect or dialog below is set up either.
    val state = viewModel.gameState.value ?: return
    val locale = currentLanguage.value
    // The geometry is built once, because it depends only on the file-level config and not on the
    // level.
    val geometry = remember { BoardGeometry(mapConfig.hexSize.dp) }
    val density = LocalDensity.current
    // The board's full size in pixels for the current level. panTo uses it to clamp offsets,
    // centerOn uses it to find the middle, and the minimap uses it to draw its viewport.
    val contentSize = with(density) { IntSize(geometry.contentWidth(state.level).roundToPx(), geometry.contentHeight(state.level).roundToPx()) }

    // Keyed on state, so a new GameState object drops the selection, target override, spawn cycle,
    // zoom and pan. The dialog flags further down use plain remember and survive that change.
    var selectedType by remember(state) { mutableStateOf<DefenderType?>(null) }
    var selectedDefenderId by remember(state) { mutableStateOf<Int?>(null) }
    var selectedAttackerId by remember(state) { mutableStateOf<Int?>(null) }
    var selectedBarricade by remember(state) { mutableStateOf<Position?>(null) }
    var targetOverride by remember(state) { mutableStateOf<Int?>(null) }
    var spawnIndex by remember(state) { mutableIntStateOf(0) }
    var scale by remember(state) { mutableFloatStateOf(1f) }
    var offsetX by remember(state) { mutableFloatStateOf(0f) }
    var offsetY by remember(state) { mutableFloatStateOf(0f) }
    // Zero until GameBoard reports its measured size through onContainerSize, so any panTo before
    // that clamps against an empty container.
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    // Kept as MutableState objects rather than delegates, because the header, the help dialog and
    // the external effects are handed the state itself and set it directly.
    val showHelp = remember { mutableStateOf(false) }
    val showShortcuts = remember { mutableStateOf(false) }
    var showEnemyList by remember { mutableStateOf(false) }
    var showDebugMenu by remember { mutableStateOf(false) }
    var showCheatDialog by remember { mutableStateOf(false) }
    var showSaveDialog by remember { mutableStateOf(false) }
    var showDragonInfo by remember { mutableStateOf(false) }
    var showMineOnRiver by remember { mutableStateOf(false) }
    var confirmEndTurn by remember { mutableStateOf(false) }
    var barricadeToRemove by remember { mutableStateOf<Position?>(null) }
    // In the demo, the board shows the tower type, tile, tower and target that the demo is about to use.
    val isDemo by viewModel.isDemoMode
    var confirmStopDemo by remember { mutableStateOf(false) }
    // This runs on every recomposition during the demo, so the demo's choice overwrites any local
    // selection each time.
    if (isDemo) {
        selectedType = viewModel.demoSelectedDefenderType.value
        selectedDefenderId = viewModel.demoSelectedDefenderId.value
    }
    // A special action waiting for its tile: a mine's trap, a wizard's magical trap or a barricade.
    var mineAction by remember(state) { mutableStateOf<Pair<Int, MineAction>?>(null) }
    var wizardAction by remember(state) { mutableStateOf<Pair<Int, WizardAction>?>(null) }
    var barricadeAction by remember(state) { mutableStateOf<Pair<Int, BarricadeAction>?>(null) }
    val focusRequester = remember { FocusRequester() }

    // Clears the special actions and every kind of selection. targetOverride, spawnIndex and the
    // view are not touched here.
    fun clearSelection() {
        mineAction = null
        wizardAction = null
        barricadeAction = null
        selectedType = null
        selectedDefenderId = null
        selectedAttackerId = null
        selectedBarricade = null
    }
    // Every change of offset goes through here, so the view never leaves the range that
    // constrainMapOffsets allows for the current scale, container size and content size.
    fun panTo(x: Float, y: Float) {
        val (cx, cy) = constrainMapOffsets(x, y, scale, containerSize, contentSize)
        offsetX = cx
        offsetY = cy
    }
    // Each step adds zoomDelta and clamps to minScale..maxScale. Re-panning to the same offsets
    // afterwards clamps them again, since a new scale changes how far the content may move.
    fun zoom(steps: Float) {
        scale = (scale + steps * mapConfig.zoomDelta).coerceIn(mapConfig.minScale, mapConfig.maxScale)
        panTo(offsetX, offsetY)
    }
    // Ending a turn in which towers or mines could still act asks first.
    fun primaryAction() {
        // Only a player turn with unused actions asks for confirmation. In every other phase, and
        // when nothing is left to do, the primary action runs at once.
        if (state.phase.value == GamePhase.PLAYER_TURN && viewModel.hasUnusedActions()) confirmEndTurn = true else viewModel.onPrimaryAction()
    }

    // Null when nothing is selected, and also when the selected id no longer matches a tower, for
    // example after it was sold.
    val selectedDefender = state.defenders.find { it.id == selectedDefenderId }
    // The target the player picked with the next / previous enemy keys, while the tower reaches it; else the auto-attack target.
    val reachable = selectedDefender?.let { tower ->
        state.attackers.filter { !it.isDefeated.value && viewModel.canDefenderAttack(tower.id, it.position.value) }
    }.orEmpty()
    // The override counts only while its enemy is still in reachable. If that enemy dies or leaves
    // the tower's reach, the view model's auto-attack target is used instead. With no tower
    // selected the result is null.
    val autoTarget = reachable.find { it.id == targetOverride }?.position?.value ?: selectedDefender?.let { viewModel.getAutoAttackTargetPosition(it.id) }
    // Finds the living enemy standing on the target tile. This is null when the target is a tile
    // with nobody on it.
    val autoTargetId = state.attackers.find { !it.isDefeated.value && it.position.value == autoTarget }?.id
    // The selected tower's reach: the path tiles it could hit, or those its pending action may take.
    val reach = selectedDefender?.let { tower ->
        (state.level.pathCells + state.level.startPositions + state.level.targetPositions).filter {
            val distance = hexDistance(tower.position.value, it)
            // The first matching case decides. A pending barricade allows only adjacent path
            // tiles. A mine or wizard action allows path tiles up to the tower's range. Otherwise
            // path, start and target tiles from max(1, minRange) to range count: with minRange 2
            // and range 3 only distances 2 and 3 light up, and with minRange 0 the tower's own
            // tile never does.
            when {
                barricadeAction != null -> distance == 1 && it in state.level.pathCells
                mineAction != null || wizardAction != null -> distance <= tower.range && it in state.level.pathCells
                else -> distance in maxOf(1, tower.type.minRange)..tower.range
            }
        }.toSet()
    } ?: emptySet()

    StopMusicOnDispose()
    // The outside requests are handed in together with their handled callbacks and the same
    // MutableStates that the header buttons set.
    ExternalHelpEffect(externalShowHelp, onExternalShowHelpHandled, showHelp)
    ExternalShortcutsEffect(externalShowShortcuts, onExternalShowShortcutsHandled, showShortcuts)
    // Finds the tile's centre in pixels and sets the offset to the scaled distance from the
    // content centre. For content 1000 px wide, a tile centre at x = 700 and scale 2, x becomes
    // (500 - 700) * 2 = -400, and panTo may still clamp it.
    fun centerOn(position: Position) {
        val centerX = with(density) { (geometry.tileX(position) + geometry.tileWidth / 2).toPx() }
        val centerY = with(density) { (geometry.tileY(position) + geometry.tileHeight / 2).toPx() }
        panTo((contentSize.width / 2f - centerX) * scale, (contentSize.height / 2f - centerY) * scale)
    }
    val scrollTarget = viewModel.pendingScrollToPosition.value
    // Keyed on the requested position. Clearing it after centring lets a later request for the
    // same tile change the key again (null, then the position) and run once more.
    LaunchedEffect(scrollTarget) {
        if (scrollTarget != null) {
            centerOn(scrollTarget)
            viewModel.clearPendingScroll()
        }
    }
    // Cycles through towers that are ready and have actions left, or through all towers when none
    // do. With three such towers and the last one selected, step 1 gives 3.mod(3) = 0, the first
    // one. maxOf(1, size) keeps mod away from zero, so with no towers next is null and the
    // selection ends up empty.
    fun selectTower(step: Int) {
        val ready = state.defenders.filter { it.isReady && it.actionsRemaining.value > 0 }.ifEmpty { state.defenders }
        val index = ready.indexOfFirst { it.id == selectedDefenderId }
        val next = ready.getOrNull((index + step).mod(maxOf(1, ready.size)))
        clearSelection()
        selectedDefenderId = next?.id
        targetOverride = null
    }
    // With auto-jump on, a tower that has used its last action hands the selection to the next ready one.
    fun afterAttack() {
        // Does nothing when the selected tower is gone. Otherwise the manual target is dropped, so
        // the next target comes from the auto-attack rule.
        val tower = state.defenders.find { it.id == selectedDefenderId } ?: return
        targetOverride = null
        // The selection moves only when the setting is on, this tower has no actions left and
        // another ready tower still has some. Otherwise the same tower stays selected.
        if (AppSettings.autoJumpToNextTower.value && tower.actionsRemaining.value == 0 &&
            state.defenders.any { it.isReady && it.actionsRemaining.value > 0 }
        ) selectTower(1)
    }
    // Starts from the current target's place among the reachable enemies. When the target is not
    // among them the index is -1, so step 1 picks the first. An empty list leaves the override
    // null.
    fun stepTarget(step: Int) {
        val index = reachable.indexOfFirst { it.position.value == autoTarget }
        targetOverride = reachable.getOrNull((index + step).mod(maxOf(1, reachable.size)))?.id
    }
    fun onTileClick(position: Position) {
        // A spell waiting for its target takes the tile, the enemy or the tower on it.
        viewModel.pendingSpellCast.value?.let { spell ->
            when (spell.target) {
                SpellTarget.ENEMY -> state.attackers.find { !it.isDefeated.value && it.position.value == position }?.id
                SpellTarget.TOWER -> state.defenders.find { it.position.value == position }?.id
                else -> position
            }?.let(viewModel::chooseSpellTarget)
            // The click ends here even when no enemy or tower stands on the tile, so a pending
            // spell never lets the click fall through to tower placement or attacks.
            return
        }
        // A special action takes the tile it waits for; the tower stays selected.
        mineAction?.let { (id, _) -> if (viewModel.performMineBuildTrap(id, position)) mineAction = null; return }
        wizardAction?.let { (id, _) -> if (viewModel.performWizardPlaceMagicalTrap(id, position)) wizardAction = null; return }
        barricadeAction?.let { (id, _) -> if (viewModel.performBuildBarricade(id, position)) barricadeAction = null; return }
        // routeBoardClick decides what the click means from the state, the tile, the selected
        // tower type, the selected tower and the attack check. The branches below only carry out
        // that decision.
        when (val click = routeBoardClick(state, position, selectedType, selectedDefenderId, viewModel::canDefenderAttack)) {
            is BoardClick.PlaceTower -> when {
                // A successful placement drops the chosen type, so the next click does not place
                // again. A mine refused on a river tile shows why, and any other refusal keeps the
                // type chosen.
                viewModel.placeDefender(click.type, click.position) -> selectedType = null
                click.type == DefenderType.DWARVEN_MINE && click.position in state.level.riverFlows -> showMineOnRiver = true
            }
            is BoardClick.SelectTower -> { clearSelection(); selectedDefenderId = click.defenderId }
            is BoardClick.SelectEnemy -> { clearSelection(); selectedAttackerId = click.attackerId }
            is BoardClick.SelectBarricade -> { clearSelection(); selectedBarricade = click.position }
            is BoardClick.AttackEnemy -> if (viewModel.defenderAttack(click.defenderId, click.attackerId)) afterAttack()
            is BoardClick.AttackTile -> if (viewModel.defenderAttackPosition(click.defenderId, click.position)) afterAttack()
            // A click that routes to nothing clears every selection and pending action.
            BoardClick.ClearSelection -> clearSelection()
        }
    }
    // A key's action runs on key-down; its key-up is taken too, so that no focused button acts on it.
    // While the demo plays, its keys are taken and leave its game alone.
    fun onKey(event: KeyEvent): Boolean {
        // Returning true without running anything consumes every key for as long as the demo runs.
        if (isDemo) return true
        val towers = state.level.availableTowers
        // The offset from Key.One gives the tower slot: the key whose code is Key.One's plus 2
        // picks towers[2]. Keys with a lower code give a negative digit, which misses
        // towers.indices.
        val digit = (event.key.keyCode - Key.One.keyCode).toInt()
        val pan = mapConfig.keyboardPanSpeed
        fun bound(target: BindingTarget) = AppSettings.bindings.getValue(target).value.matches(event)
        // The first matching branch wins, so bound shortcuts are checked before the digit, Escape
        // and arrow fallbacks. Branches guarded by a selected tower or target are skipped when
        // none exists. A key that matches nothing returns false and goes on to the focused
        // element.
        val action: () -> Unit = when {
            bound(BindingTarget.END_TURN_START_BATTLE) -> ::primaryAction
            bound(BindingTarget.AUTO_ATTACK_END_TURN) -> viewModel::autoAttackAndEndTurn
            bound(BindingTarget.TOGGLE_ENEMY_LIST) -> { { showEnemyList = !showEnemyList } }
            bound(BindingTarget.TOGGLE_SPELL_MENU) -> viewModel::toggleMagicPanel
            bound(BindingTarget.CHEAT) -> { { showCheatDialog = true } }
            bound(BindingTarget.SAVE_GAME) -> { { showSaveDialog = true } }
            bound(BindingTarget.BACK_TO_WORLDMAP) -> { { viewModel.navigateTo(Screen.WorldMap) } }
            // Pressing the digit of the type already chosen deselects it. With Ctrl held, a digit
            // picks no tower.
            digit in towers.indices && !event.isCtrlPressed -> { {
                val type = towers[digit]
                clearSelection()
                selectedType = if (selectedType == type) null else type
            } }
            // Escape first closes an info overlay that is showing, and only clears the selection
            // when none is.
            event.key == Key.Escape -> { { if (state.infoState.value.shouldShowOverlay()) viewModel.dismissInfo() else clearSelection() } }
            bound(BindingTarget.SELECT_NEXT_TOWER) -> { { selectTower(1) } }
            bound(BindingTarget.SELECT_PREVIOUS_TOWER) -> { { selectTower(-1) } }
            (bound(BindingTarget.ATTACK_SELECTED_TARGET) || event.key == Key.Enter) && selectedDefender != null && autoTarget != null ->
                { { if (viewModel.defenderAttackPosition(selectedDefender.id, autoTarget)) afterAttack() } }
            bound(BindingTarget.NEXT_ENEMY_TARGET) -> { { stepTarget(1) } }
            bound(BindingTarget.PREV_ENEMY_TARGET) -> { { stepTarget(-1) } }
            // Upgrade, sell and centre on the selected tower need a selected tower. Without one
            // these bindings fall through to the later checks.
            bound(BindingTarget.UPGRADE_SELECTED_TOWER) && selectedDefender != null -> { { viewModel.upgradeDefender(selectedDefender.id) } }
            bound(BindingTarget.UNDO_OR_SELL_SELECTED_TOWER) && selectedDefender != null -> { { if (viewModel.sellTower(selectedDefender.id)) clearSelection() } }
            bound(BindingTarget.SWITCH_TO_TOWER_MODE) -> { { viewModel.cancelSpell(); clearSelection() } }
            bound(BindingTarget.CENTER_SELECTED_TOWER) && selectedDefender != null -> { { centerOn(selectedDefender.position.value) } }
            // Steps through the spawn tiles in turn. With three starts the index runs 0, 1, 2, 0
            // and so on, because it is taken modulo the count while spawnIndex itself only grows.
            bound(BindingTarget.CENTER_NEXT_SPAWN) && state.level.startPositions.isNotEmpty() -> { {
                centerOn(state.level.startPositions[spawnIndex % state.level.startPositions.size])
                spawnIndex++
            } }
            // H, F1, the plus and minus keys and the arrow keys work in addition to any bindings
            // and cannot be rebound here.
            event.key == Key.H || event.key == Key.F1 -> { { showHelp.value = true } }
            event.key == Key.Plus || event.key == Key.Equals || event.key == Key.NumPadAdd -> { { zoom(1f) } }
            event.key == Key.Minus || event.key == Key.NumPadSubtract -> { { zoom(-1f) } }
            // Panning up raises offsetY, which moves the content down so that the view shows what
            // lies above. The other directions use the same sign rule as the control pad.
            bound(BindingTarget.PAN_UP) || event.key == Key.DirectionUp -> { { panTo(offsetX, offsetY + pan) } }
            bound(BindingTarget.PAN_DOWN) || event.key == Key.DirectionDown -> { { panTo(offsetX, offsetY - pan) } }
            bound(BindingTarget.PAN_LEFT) || event.key == Key.DirectionLeft -> { { panTo(offsetX + pan, offsetY) } }
            bound(BindingTarget.PAN_RIGHT) || event.key == Key.DirectionRight -> { { panTo(offsetX - pan, offsetY) } }
            else -> return false
        }
        if (event.type == KeyEventType.KeyDown) action()
        return true
    }
    // The board takes the keys again whenever no dialog is open, also after the panel's buttons
    // (and with them the focus) changed with the phase.
    val dialogOpen = showSaveDialog || viewModel.showMagicPanel.value || viewModel.showSpellTargetConfirmation.value != null ||
        viewModel.showFreezeImmuneWarning.value != null || viewModel.newAchievement.value != null || showHelp.value || showShortcuts.value || showEnemyList || showCheatDialog || showDragonInfo || showMineOnRiver ||
        confirmEndTurn || barricadeToRemove != null || viewModel.lastDigOutcome.value != null || viewModel.pendingGameMessage.value != null ||
        viewModel.specialActionsRemaining.value != null || viewModel.showCheatHelp.value || viewModel.showPlatformInfo.value
    // Focus is requested only while no dialog is open, so an open dialog keeps its own focus.
    LaunchedEffect(dialogOpen, state.phase.value, state.infoState.value.currentInfo) { if (!dialogOpen) focusRequester.requestFocus() }

    // onPreviewKeyEvent sees each key before any child does, so the board's shortcuts work even
    // when a button inside has focus, and a consumed key never reaches that button.
    Box(Modifier.fillMaxSize().focusRequester(focusRequester).focusable().onPreviewKeyEvent(::onKey)) {
        Column(Modifier.fillMaxSize()) {
            GameHeader(viewModel, state, showHelp, showShortcuts, onEnemyList = { showEnemyList = true }, onSave = { showSaveDialog = true }, showDebugMenu, { showDebugMenu = it })
            Box(Modifier.weight(1f).fillMaxWidth()) {
                // The marked tile in the demo is the demo's target, or else its hovered tile.
                // Otherwise it is the selected barricade, then the selected enemy's tile, then the
                // attack target.
                GameBoard(
                    state = state,
                    geometry = geometry,
                    scale = scale,
                    offsetX = offsetX,
                    offsetY = offsetY,
                    highlighted = reach,
                    selectedTile = if (isDemo) viewModel.demoSelectedTargetPosition.value ?: viewModel.demoHoveredPosition.value
                        else selectedBarricade ?: state.attackers.find { it.id == selectedAttackerId }?.position?.value ?: autoTarget,
                    onTileClick = ::onTileClick,
                    onPan = { dx, dy -> panTo(offsetX + dx, offsetY + dy) },
                    onZoom = ::zoom,
                    onContainerSize = { containerSize = it },
                    modifier = Modifier.fillMaxSize(),
                )
                // Shown while a spell waits for its target, and a click on the banner cancels the
                // spell. The text key is built from the target name: SpellTarget.ENEMY reads
                // "spell_targeting_enemy".
                viewModel.pendingSpellCast.value?.let { spell ->
                    Surface(
                        Modifier.align(Alignment.TopCenter).padding(8.dp).clickable(onClick = viewModel::cancelSpell),
                        color = MaterialTheme.colorScheme.tertiaryContainer,
                        shape = MaterialTheme.shapes.medium,
                    ) {
                        Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("${spellName(spell)}: ${resolveString("spell_targeting_${spell.target.name.lowercase()}", locale)}", fontWeight = FontWeight.Bold)
                            Text(resolveString("spell_targeting_cancel", locale), style = MaterialTheme.typography.bodySmall)
                        }
                    }
                }
                // Gets the same scale, offsets and sizes as the board. Dragging its viewport goes
                // through panTo, so the result is clamped just like keyboard panning.
                HexagonMinimap(
                    level = state.level,
                    modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(150.dp),
                    config = MinimapConfig(showViewport = true, backgroundColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.8f)),
                    gameState = state,
                    scale = scale,
                    offsetX = offsetX,
                    offsetY = offsetY,
                    containerSize = containerSize,
                    contentSize = contentSize,
                    onViewportDrag = { x, y -> panTo(x, y) },
                )
                // The pad pans by the same distance and in the same directions as the arrow keys,
                // and zooms by the same single step.
                if (AppSettings.showControlPad.value) {
                    Row(Modifier.align(Alignment.BottomStart).padding(8.dp), verticalAlignment = Alignment.Bottom) {
                        val pan = mapConfig.keyboardPanSpeed
                        ControlPad(
                            onUp = { panTo(offsetX, offsetY + pan) },
                            onDown = { panTo(offsetX, offsetY - pan) },
                            onLeft = { panTo(offsetX + pan, offsetY) },
                            onRight = { panTo(offsetX - pan, offsetY) },
                        )
                        ZoomControls(onZoomIn = { zoom(1f) }, onZoomOut = { zoom(-1f) }, modifier = Modifier.padding(start = 8.dp))
                    }
                }
            }
            // During the enemy turn the panel shows only EnemyTurnInfo, so none of the player's
            // controls are offered.
            Box(Modifier.fillMaxWidth().heightIn(max = 340.dp).padding(8.dp)) {
                if (state.phase.value == GamePhase.ENEMY_TURN) {
                    EnemyTurnInfo()
                } else {
                    // Digging and mana generation run at once. The other mine, wizard and
                    // barricade actions toggle: picking the pending action of the same tower again
                    // sets it to null through takeIf. The barricade callback is passed only when
                    // the selected tower builds barricades.
                    GameControlsPanel(
                        phase = state.phase.value,
                        gameState = state,
                        coinsState = state.coins,
                        selectedDefenderType = selectedType,
                        selectedDefenderId = selectedDefenderId,
                        selectedAttackerId = selectedAttackerId,
                        selectedTargetId = autoTargetId,
                        selectedTargetPosition = autoTarget,
                        selectedBarricadePosition = selectedBarricade,
                        onSelectDefenderType = { clearSelection(); selectedType = it },
                        onUpgradeDefender = { viewModel.upgradeDefender(it) },
                        onUndoTower = { if (viewModel.undoTower(it)) clearSelection() },
                        onSellTower = { if (viewModel.sellTower(it)) clearSelection() },
                        onDefenderAttack = viewModel::defenderAttack,
                        onDefenderAttackPosition = viewModel::defenderAttackPosition,
                        onPrimaryAction = ::primaryAction,
                        onMineAction = { id, action ->
                            if (action == MineAction.DIG) viewModel.performMineDig(id)
                            else mineAction = (id to action).takeIf { mineAction != it }
                        },
                        onWizardAction = { id, action ->
                            if (action == WizardAction.GENERATE_MANA) viewModel.performWizardGenerateMana(id)
                            else wizardAction = (id to action).takeIf { wizardAction != it }
                        },
                        selectedMineAction = mineAction?.second,
                        selectedWizardAction = wizardAction?.second,
                        onBarricadeAction = if (selectedDefenderId?.let(viewModel::buildsBarricades) == true) {
                            { id: Int, action: BarricadeAction -> barricadeAction = (id to action).takeIf { barricadeAction != it } }
                        } else null,
                        selectedBarricadeAction = barricadeAction?.second,
                        onRemoveBarricade = { barricadeToRemove = it },
                        onShowDragonInfo = { showDragonInfo = true },
                    )
                }
            }
        }
        // Drawn after the Column inside the same Box, so it lies over the board and panel. The
        // demo layer after it fills the whole screen and turns any click into the stop question.
        GameInfoOverlay(state, TutorialOverlayLayout(420.dp, 160.dp, 480.dp, compactTypography = false), viewModel::dismissInfo)
        if (isDemo) {
            Box(Modifier.fillMaxSize().clickable { confirmStopDemo = true }, contentAlignment = Alignment.TopCenter) {
                Surface(Modifier.padding(top = 64.dp), color = MaterialTheme.colorScheme.errorContainer, shape = MaterialTheme.shapes.medium) {
                    Column(Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(resolveString("demo_mode", locale), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                        Text(resolveString("demo_click_to_stop", locale))
                    }
                }
            }
        }
    }
    // Also checks isDemo, so the question disappears if the demo ends by itself while it is open.
    if (confirmStopDemo && isDemo) {
        AlertDialog(
            onDismissRequest = { confirmStopDemo = false },
            title = { Text(resolveString("stop_demo_title", locale)) },
            text = { Text(resolveString("stop_demo_message", locale)) },
            confirmButton = { TextButton(onClick = { confirmStopDemo = false; viewModel.stopDemo() }) { Text(resolveString("yes", locale)) } },
            dismissButton = { TextButton(onClick = { confirmStopDemo = false }) { Text(resolveString("no", locale)) } },
        )
    }

    // The dialogs sit outside the focused Box, and each one is shown only while its own flag or
    // view-model value is set.
    if (showHelp.value) HelpDialog(showHelp)
    if (showShortcuts.value) ShortcutsDialog { showShortcuts.value = false }
    if (showEnemyList) EnemyListDialog(state) { showEnemyList = false }
    viewModel.pendingGameMessage.value?.let { GameMessageDialog(it, viewModel::dismissGameMessage) }
    viewModel.lastDigOutcome.value?.let { DigResultDialog(it, viewModel::dismissDigOutcome) }
    // The level's health plus the player's health ability, with 0 when there is no player: 20 and
    // 5 give 25.
    val maxHealth = state.level.healthPoints + (viewModel.currentPlayer.value?.abilities?.health ?: 0)
    if (viewModel.showMagicPanel.value) {
        // Lists the unlocked spells in the order SpellType declares them. With no player it shows
        // none.
        MagicPanel(
            spells = SpellType.entries.filter { it in (viewModel.currentPlayer.value?.abilities?.unlockedSpells ?: emptySet()) },
            currentMana = state.currentMana.value,
            currentHealthPoints = state.healthPoints.value,
            maxHealthPoints = maxHealth,
            gamePhase = state.phase.value,
            selectedSpell = viewModel.selectedSpell.value,
            onCastSpell = viewModel::setPendingSpell,
            onClose = viewModel::toggleMagicPanel,
        )
    }
    // Only the spell is used from the pair. The confirmation and the cancel both go back to the
    // view model.
    viewModel.showSpellTargetConfirmation.value?.let { (spell, _) ->
        SpellConfirmationDialog(spell, state.currentMana.value, { viewModel.confirmSpellCast() }, viewModel::cancelSpell)
    }
    viewModel.showFreezeImmuneWarning.value?.let { FreezeImmuneDialog(it.type.getLocalizedName(locale), viewModel::cancelSpell) }
    viewModel.specialActionsRemaining.value?.let { SpecialActionsRemainingDialog(it, viewModel::dismissSpecialActions) }
    if (showDragonInfo) DragonInfoDialog { showDragonInfo = false }
    if (showSaveDialog) SaveGameDialog(viewModel) { showSaveDialog = false }
    if (showMineOnRiver) MineOnRiverDialog { showMineOnRiver = false }
    if (showCheatDialog) WorldMapCheatDialog(viewModel::applyCheatCode, { showCheatDialog = false }, inGame = true)
    if (viewModel.showCheatHelp.value) CheatHelpDialog(viewModel::dismissCheatHelp)
    if (viewModel.showPlatformInfo.value) PlatformInfoDialog(viewModel::dismissPlatformInfo)
    // Each button clears the flag first, so the dialog closes whichever path is taken.
    if (confirmEndTurn) {
        EndTurnConfirmationDialog(
            allowAutoAttack = state.level.allowAutoAttack,
            onEndTurn = { confirmEndTurn = false; viewModel.endTurn() },
            onAutoAttack = { confirmEndTurn = false; viewModel.autoAttackAndEndTurn() },
            onDismiss = { confirmEndTurn = false },
        )
    }
    // A result of zero or more counts as removed and clears the selection. A negative result
    // leaves it as it was.
    barricadeToRemove?.let { position ->
        AlertDialog(
            onDismissRequest = { barricadeToRemove = null },
            title = { Text(resolveString("remove_barricade_title", locale)) },
            text = { Text(resolveString("remove_barricade_message", locale)) },
            confirmButton = {
                TextButton(onClick = {
                    barricadeToRemove = null
                    if (viewModel.performRemoveBarricade(position) >= 0) clearSelection()
                }) { Text(resolveString("yes", locale)) }
            },
            dismissButton = { TextButton(onClick = { barricadeToRemove = null }) { Text(resolveString("no", locale)) } },
        )
    }
    // Shown as long as the level is won or lost, and it cannot be dismissed by clicking outside
    // it.
    if (state.isLevelWon || state.isLevelLost) LevelEndDialog(viewModel, state)
}

/**
 * A single wrapping bar with navigation, the level title, stats, difficulty, save, shortcuts,
 * help, feedback and the optional debug menu. The help and shortcut flags are set directly on the
 * passed states.
 */
@Composable
private fun GameHeader(
    viewModel: GameViewModel,
    state: GameState,
    showHelp: MutableState<Boolean>,
    showShortcuts: MutableState<Boolean>,
    onEnemyList: () -> Unit,
    onSave: () -> Unit,
    showDebugMenu: Boolean,
    onShowDebugMenu: (Boolean) -> Unit,
) {
    // Where one row is too narrow for all, the items that do not fit go to a second line; the title
    // counts there with its whole width (IntrinsicSize.Max), so it is not cut to make room.
    Surface(tonalElevation = 2.dp) {
        FlowRow(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            itemVerticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = { viewModel.navigateTo(Screen.WorldMap) }) { Text(stringResource(Res.string.world_map)) }
            Text(
                "${state.level.id}. ${getLocalizedTitle(state.level, currentLanguage.value)}",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f).width(IntrinsicSize.Max),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Enemies still to come are counted as wave entries whose turn lies after the last
            // spawned turn, the same filter the enemy list uses.
            GameStatsDisplay(
                coins = state.coins.value,
                health = state.healthPoints.value,
                turn = state.turnNumber.value,
                activeEnemyCount = state.attackers.count { !it.isDefeated.value },
                remainingEnemyCount = state.level.waves.count { it.turn > state.lastSpawnedTurn },
                currentMana = state.currentMana.value,
                maxMana = state.maxMana.value,
                onManaClick = viewModel::toggleMagicPanel,
                onEnemyCountClick = onEnemyList,
            )
            difficultyDisplayContent()
            TextButton(onClick = onSave) { Text(resolveString("save_game", currentLanguage.value)) }
            TextButton(onClick = { showShortcuts.value = true }) {
                ShortcutKeyChip("?")
            }
            IconButton(onClick = { showHelp.value = true }, content = helpIconContent)
            val turn = state.turnNumber.value
            // The saved snapshot is rebuilt only when the state object or the turn changes. Within
            // one turn it reflects the game as it was when that turn first composed the header.
            FeedbackButton("", triggerShow = false, onHandled = {}, gameContext = remember(state, turn) {
                val save = state.toSaveGame("feedback", null, AppSettings.difficulty.value, currentTimeMillis())
                GameFeedbackContext(state.level.name, turn, Json.encodeToString(SaveGameMetadata.serializer(), save))
            })
            // The debug menu exists only while the setting is on, and its open state belongs to
            // the caller.
            if (AppSettings.showDebugOptions.value) {
                Box {
                    TextButton(onClick = { onShowDebugMenu(true) }) { Text(stringResource(Res.string.debug_options)) }
                    DropdownMenu(expanded = showDebugMenu, onDismissRequest = { onShowDebugMenu(false) }, content = debugDisplayMenuItems)
                }
            }
        }
    }
}

/** The tutorials as a scrollable dialog; Esc closes it, the arrow keys scroll it. */
@Composable
private fun HelpDialog(showHelp: MutableState<Boolean>) {
    val locale = currentLanguage.value
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    // The column gets the focus requester so that HelpKeyHandler receives the keys that close and
    // scroll it.
    RequestHelpFocusEffect(focusRequester)
    AlertDialog(
        onDismissRequest = { showHelp.value = false },
        title = { Text(stringResource(Res.string.tutorials_and_help)) },
        text = {
            Column(
                Modifier.heightIn(max = 480.dp).verticalScroll(scrollState).focusRequester(focusRequester).focusable()
                    .onKeyEvent(HelpKeyHandler(scope, showHelp, scrollState)),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                HowToPlayContent()
            }
        },
        confirmButton = { TextButton(onClick = { showHelp.value = false }, content = closeButtonLabel) },
    )
}

/** The gameplay keys, as the keyboard shortcut strings name them. */
@Composable
private fun ShortcutsDialog(onClose: () -> Unit) {
    val locale = currentLanguage.value
    // One row per binding, in the map's own order. Each row shows the key as formatted for display
    // and the localized description of its action.
    val shortcuts = AppSettings.bindings.map { (target, binding) -> formatShortcutBindingForDisplay(binding.value) to describeBinding(target) }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(stringResource(Res.string.keyboard_shortcuts_title)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                shortcuts.forEach { (key, description) ->
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        ShortcutKeyChip(key)
                        Text(resolveString(description, locale))
                    }
                }
                // Tower selection by digit is not a binding, so it gets a fixed row of its own.
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) { ShortcutKeyChip("1-9"); Text(resolveString("tower_types", locale)) }
            }
        },
        confirmButton = { TextButton(onClick = onClose, content = closeButtonLabel) },
    )
}

/** The enemies on the map and those still to come, with level, health and arrival turn. */
@Composable
private fun EnemyListDialog(state: GameState, onClose: () -> Unit) {
    val locale = currentLanguage.value
    AlertDialog(
        onDismissRequest = onClose,
        text = {
            Column(Modifier.heightIn(max = 480.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(stringResource(Res.string.enemies_on_map), fontWeight = FontWeight.Bold)
                // Only living enemies are listed, with their current level and health against
                // maximum health.
                state.attackers.filter { !it.isDefeated.value }.forEach {
                    EnemyRow(it.type, "${it.type.getLocalizedName(locale)} L${it.level.value}  ${it.currentHealth.value}/${it.maxHealth}")
                }
                Text(stringResource(Res.string.enemies_to_come), fontWeight = FontWeight.Bold)
                // Wave entries not yet spawned, sorted by turn, each shown with its arrival turn.
                state.level.waves.filter { it.turn > state.lastSpawnedTurn }.sortedBy { it.turn }.forEach {
                    EnemyRow(it.type, "${it.type.getLocalizedName(locale)} L${it.level}  T${it.turn}")
                }
            }
        },
        confirmButton = { TextButton(onClick = onClose, content = closeButtonLabel) },
    )
}

/**
 * One icon and one line of text, used for both living and coming enemies.
 */
@Composable
private fun EnemyRow(type: de.bravorio.defender.model.AttackerType, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        EnemyTypeIcon(type, Modifier.size(20.dp))
        Text(text)
    }
}

/** A story or Ewhad message, on its own background. */
@Composable
private fun GameMessageDialog(message: GameMessage, onClose: () -> Unit) {
    val locale = currentLanguage.value
    // The background depends only on whether the enum name starts with "EWHAD". Every other type
    // uses the story background.
    val kind = if (message.type.name.startsWith("EWHAD")) NarrativeMessageType.EWHAD else NarrativeMessageType.STORY
    val (title, text) = when (message.type) {
        // These two types build keys from their lowercased name, for example
        // "gate_destroyed_title". The message uses the named variant when a name is given, with
        // any newline turned into a space, and the unnamed one otherwise.
        GameMessageType.TARGET_TAKEN, GameMessageType.GATE_DESTROYED -> {
            val prefix = message.type.name.lowercase()
            val name = message.name?.replace('\n', ' ')
            resolveString("${prefix}_title", locale) to
                if (name != null) resolveString("${prefix}_message_named", locale, name) else resolveString("${prefix}_message_unnamed", locale)
        }
        // The intro reuses the tutorial welcome title, and its text key is "story_" followed by
        // the message name. Every other type reads "<name>_title" and "<name>_text".
        GameMessageType.STORY_INTRO -> resolveString("tutorial_welcome_title", locale) to resolveString("story_${message.name}", locale)
        else -> message.type.name.lowercase().let { resolveString("${it}_title", locale) to resolveString("${it}_text", locale) }
    }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(title) },
        text = {
            Box(contentAlignment = Alignment.Center) {
                // matchParentSize lets the text decide the Box's size, and Crop fills that area
                // with the image without distorting it.
                Image(
                    painterResource(if (kind == NarrativeMessageType.EWHAD) Res.drawable.ewhad_message_background else Res.drawable.story_message_background),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
                Text(text, modifier = Modifier.padding(16.dp), color = androidx.compose.ui.graphics.Color.White)
            }
        },
        confirmButton = { TextButton(onClick = onClose) { Text(stringResource(Res.string.close)) } },
    )
}

/** Victory or defeat: play the level again, go to the world map, or (after a win) on to the next level. */
@Composable
private fun LevelEndDialog(viewModel: GameViewModel, state: GameState) {
    val won = state.isLevelWon
    // Takes the first entry in the world list, in list order, that has a higher level id and is
    // not locked. The next-level button appears only when such an entry exists.
    val next = viewModel.worldLevels.value.firstOrNull { it.level.id > state.level.id && it.status != LevelStatus.LOCKED }
    // The empty dismiss handler keeps the dialog open until one of its buttons is used.
    AlertDialog(
        onDismissRequest = {},
        title = { Text(stringResource(if (won) Res.string.victory else Res.string.defeat)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(stringResource(if (won) Res.string.victory_message else Res.string.defeat_message))
                // The reward is shown only after a win. The level-up and ability lines appear only
                // when points were gained.
                viewModel.levelReward.value?.takeIf { won }?.let { reward ->
                    val locale = currentLanguage.value
                    Text(resolveString("xp_earned", locale, reward.xp), fontWeight = FontWeight.Bold)
                    if (reward.points > 0) {
                        Text(resolveString("level_up_reached", locale, reward.level))
                        Text(resolveString("ability_points_gained", locale, reward.points))
                    }
                }
            }
        },
        confirmButton = {
            Row {
                // Retry starts the same level id again, whether the level was won or lost.
                TextButton(onClick = { viewModel.startLevel(state.level.id) }) { Text(stringResource(Res.string.retry)) }
                TextButton(onClick = { viewModel.navigateTo(Screen.WorldMap) }) { Text(stringResource(Res.string.world_map)) }
                if (won && next != null) TextButton(onClick = { viewModel.startLevel(next.level.id) }) { Text(stringResource(Res.string.next_level)) }
            }
        },
    )
}

/** Saves the game with an optional comment, then says so. */
@Composable
private fun SaveGameDialog(viewModel: GameViewModel, onClose: () -> Unit) {
    val locale = currentLanguage.value
    // Both values live only as long as the dialog. After saving, the same dialog switches to the
    // confirmation text and its close button.
    var comment by remember { mutableStateOf("") }
    var saved by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(resolveString(if (saved) "game_saved" else "save_game", locale)) },
        text = {
            if (saved) Text(resolveString("game_saved_successfully", locale))
            else Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(resolveString("add_comment", locale))
                val focus = remember { FocusRequester() }
                OutlinedTextField(value = comment, onValueChange = { comment = it }, singleLine = true, modifier = Modifier.focusRequester(focus))
                // Runs once when the field first appears. Any throw from requestFocus is
                // swallowed, so the dialog still opens.
                LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
            }
        },
        confirmButton = {
            if (saved) TextButton(onClick = onClose, content = closeButtonLabel)
            else TextButton(onClick = {
                viewModel.saveCurrentGame(comment.ifBlank { null })
                saved = true
            }) { Text(resolveString("save_game", locale)) }
        },
        dismissButton = { if (!saved) TextButton(onClick = onClose) { Text(resolveString("cancel", locale)) } },
    )
}

/** The tutorials: each topic's title and text. */
@Composable
fun HowToPlayContent() {
    val locale = currentLanguage.value
    // Each topic's title and text keys come from its name. Map navigation reads its desktop
    // variant instead.
    HELP_TOPICS.forEach { topic ->
        Text(resolveString("tutorial_${topic}_title", locale), fontWeight = FontWeight.Bold)
        val text = if (topic == "map_navigation") "tutorial_map_navigation_desktop" else "tutorial_$topic"
        Text(resolveString(text, locale), style = MaterialTheme.typography.bodyMedium)
    }
}
