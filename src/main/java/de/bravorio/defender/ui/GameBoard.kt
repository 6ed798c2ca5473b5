/*
 * Lays out and draws the hex board of a running level, and turns clicks on it into game actions.
 * BoardGeometry turns a tile position into an offset in dp. GameBoard places one composable per
 * tile at that offset, draws what stands on each tile inside it, and draws the attack overlays
 * above the whole board. Panning, zooming and tile clicks are only passed out through callbacks;
 * the caller keeps scale and offset and feeds them back in. routeBoardClick decides, from the game
 * and the current selection, which BoardClick a tile click becomes.
 */
package de.bravorio.defender.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.model.AttackType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.FieldEffectType
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.RiverFlow
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.model.getHexNeighbors
import de.bravorio.defender.model.hexDistance
import de.bravorio.defender.ui.animations.AlchemyAttackOverlay
import de.bravorio.defender.ui.animations.BarricadeDamageAnimation
import de.bravorio.defender.ui.animations.BowAttackOverlay
import de.bravorio.defender.ui.animations.EnemySpawnAnimation
import de.bravorio.defender.ui.animations.MineDigAnimation
import de.bravorio.defender.ui.animations.PikeAttackOverlay
import de.bravorio.defender.ui.animations.SpearAttackOverlay
import de.bravorio.defender.ui.animations.TowerReadyPulseAnimation
import de.bravorio.defender.ui.animations.WaterFlowAnimation
import de.bravorio.defender.ui.animations.WizardAttackOverlay
import de.bravorio.defender.ui.hexagon.HexagonalGridConstants
import de.bravorio.defender.ui.icon.enemy.EnemyTypeIcon
import de.bravorio.defender.ui.settings.AppSettings
import org.jetbrains.compose.resources.painterResource
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.barricade
import norbenor.composeapp.generated.resources.bomb
import norbenor.composeapp.generated.resources.gate
import norbenor.composeapp.generated.resources.tile_build_area
import norbenor.composeapp.generated.resources.tile_no_play
import norbenor.composeapp.generated.resources.tile_path
import norbenor.composeapp.generated.resources.tile_river
import norbenor.composeapp.generated.resources.tile_river_maelstrom
import norbenor.composeapp.generated.resources.trap
import kotlin.math.sqrt

/**
 * Where the tiles of a board with hexes of corner radius [hexSize] lie: pointy-top hexes, packed
 * by the grid's spacing adjustments, odd rows shifted right.
 */
class BoardGeometry(val hexSize: Dp) {
    /**
     * Width of a pointy-top hex, √3 times its corner radius. For example, hexSize 30dp gives about
     * 51.96dp.
     */
    val tileWidth: Dp = hexSize * sqrt(3f)
    /**
     * Height from top corner to bottom corner, two radii; 60dp for hexSize 30dp.
     */
    val tileHeight: Dp = hexSize * 2f
    private val columnStep = tileWidth + HexagonalGridConstants.HORIZONTAL_SPACING.dp
    /**
     * Rows overlap by a quarter of a tile height, so with hexSize 30dp a row starts 45dp plus the
     * adjustment below the row above.
     */
    private val rowStep = tileHeight * 0.75f + HexagonalGridConstants.VERTICAL_SPACING_ADJUSTMENT.dp

    /**
     * Rows with odd y are shifted right by a fraction of a tile width, which makes neighbouring
     * rows interlock.
     */
    fun tileX(position: Position): Dp =
        columnStep * position.x + if (position.y % 2 == 1) tileWidth * HexagonalGridConstants.ODD_ROW_OFFSET_RATIO else 0.dp

    fun tileY(position: Position): Dp = rowStep * position.y

    /**
     * The last column starts at columnStep·(width−1). One tile width plus the odd-row shift is
     * added, so shifted rows also fit.
     */
    fun contentWidth(level: Level): Dp = columnStep * (level.mapWidth - 1) + tileWidth * (1f + HexagonalGridConstants.ODD_ROW_OFFSET_RATIO)

    /**
     * The last row starts at rowStep·(height−1) and needs one full tile height below that.
     */
    fun contentHeight(level: Level): Dp = rowStep * (level.mapHeight - 1) + tileHeight
}

/** The kind of tile at [position] in the level's map. */
fun Level.tileTypeAt(position: Position): TileType = when (position) {
    in startPositions -> TileType.SPAWN_POINT
    in targetPositions -> TileType.TARGET
    in riverFlows -> TileType.RIVER
    in buildAreaCells -> TileType.BUILD_AREA
    in pathCells -> TileType.PATH
    else -> TileType.NO_PLAY
}

/**
 * Flat fill for each tile type. It is used when the level has no map image, and under tile
 * pictures, which exist for path, build area, no-play and river tiles only.
 */
internal fun tileColor(type: TileType): Color = when (type) {
    TileType.PATH -> Color(0xFFD7CCC8)
    TileType.BUILD_AREA -> Color(0xFF81C784)
    TileType.NO_PLAY -> Color(0xFF4E5D3A)
    TileType.SPAWN_POINT -> Color(0xFFE57373)
    TileType.TARGET -> Color(0xFFFFD54F)
    TileType.RIVER -> Color(0xFF64B5F6)
}

/**
 * The hex board of a running level: the tiles with their units, traps, effects and animations,
 * panned by dragging and zoomed by the mouse wheel; [onTileClick] gets the tile clicked.
 * [highlighted] tiles (the selected tower's reach) get a green border, [selectedTile] a yellow one.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GameBoard(
    state: GameState,
    geometry: BoardGeometry,
    scale: Float,
    offsetX: Float,
    offsetY: Float,
    highlighted: Set<Position>,
    selectedTile: Position?,
    onTileClick: (Position) -> Unit,
    onPan: (Float, Float) -> Unit,
    onZoom: (Float) -> Unit,
    onContainerSize: (IntSize) -> Unit,
    modifier: Modifier = Modifier,
) {
    val level = state.level
    val animate = AppSettings.enableAnimations.value
    // Board size in pixels, which the attack overlays need in order to place their drawings.
    val contentSizePx = with(LocalDensity.current) {
        IntSize(geometry.contentWidth(level).roundToPx(), geometry.contentHeight(level).roundToPx())
    }
    // Spawn and target tiles have no painter here, so they are drawn with tileColor alone.
    val tilePainters: Map<TileType, Painter> = mapOf(
        TileType.PATH to painterResource(Res.drawable.tile_path),
        TileType.BUILD_AREA to painterResource(Res.drawable.tile_build_area),
        TileType.NO_PLAY to painterResource(Res.drawable.tile_no_play),
        TileType.RIVER to painterResource(Res.drawable.tile_river),
    )
    val maelstrom = painterResource(Res.drawable.tile_river_maelstrom)
    val useImages = AppSettings.useTileImages.value
    val smooth = AppSettings.useTileSmoothTransitions.value
    // When the map has its own picture, it is drawn under the tiles, and the tiles get no fill and
    // no tile picture, so the picture shows through.
    val mapImage = rememberMapImageState(level.mapId).painter
    // Field effects grouped by tile, so each tile looks up its own instead of scanning the whole
    // list.
    val fieldEffects = state.fieldEffects.groupBy { it.position }
    // Defeated attackers are filtered out once here; the barricade check and the enemy drawing
    // below use only this list.
    val living = state.attackers.filter { !it.isDefeated.value }
    // Units stand on a light disc unless the tiles are to show through.
    val unitBackground = if (AppSettings.showUnitTowerBackground.value) Modifier.background(Color.White.copy(alpha = 0.55f), CircleShape) else Modifier

    // The outer box keeps the container size: clipToBounds hides a board that is zoomed or panned
    // past it, and onSizeChanged reports the size to the caller.
    Box(
        modifier
            .clipToBounds()
            .onSizeChanged(onContainerSize)
            .pointerInput(Unit) { detectDragGestures { change, drag -> change.consume(); onPan(drag.x, drag.y) } }
            .onPointerEvent(PointerEventType.Scroll) { event ->
                val delta = event.changes.first().scrollDelta.y
                // Only the direction reaches onZoom: scrolling up, a negative delta, gives +1 and
                // scrolling down gives −1. The caller chooses the zoom step.
                if (delta != 0f) onZoom(if (delta < 0) 1f else -1f)
            },
        contentAlignment = Alignment.Center,
    ) {
        // unbounded lets the board keep its full size even when it is larger than the container.
        // graphicsLayer scales and moves it when drawn, without changing the layout.
        Box(
            Modifier
                .wrapContentSize(Alignment.Center, unbounded = true)
                .requiredSize(geometry.contentWidth(level), geometry.contentHeight(level))
                .graphicsLayer(scaleX = scale, scaleY = scale, translationX = offsetX, translationY = offsetY)
        ) {
            // The map picture fills the whole board area, under all tiles.
            if (mapImage != null) Image(mapImage, contentDescription = null, modifier = Modifier.fillMaxSize())
            // All tiles are composed, row by row, on every recomposition, including no-play tiles.
            for (y in 0 until level.mapHeight) for (x in 0 until level.mapWidth) {
                val position = Position(x, y)
                val type = level.tileTypeAt(position)
                val flow = level.riverFlows[position]
                // Returns null when tile pictures are turned off or a map picture is present. A
                // river tile whose flow is MAELSTROM gets its own picture.
                fun painterFor(tileType: TileType): Painter? =
                    if (!useImages || mapImage != null) null
                    else if (tileType == TileType.RIVER && flow == RiverFlow.MAELSTROM) maelstrom else tilePainters[tileType]
                // The selected tile's yellow border wins over the green reach border. Other tiles
                // get a thin black line only if tile borders are turned on.
                val border = when (position) {
                    selectedTile -> Color.Yellow to 3.dp
                    in highlighted -> Color(0xFF00C853) to 3.dp
                    else -> if (AppSettings.showTileBorders.value) Color.Black to 1.dp else Color.Transparent to 0.dp
                }
                // The tag "tile_x_y", for example tile_3_5, lets UI tests find a tile by its
                // coordinates.
                Box(Modifier.offset(geometry.tileX(position), geometry.tileY(position)).testTag("tile_${x}_$y")) {
                // Tiles outside the map are reported as null neighbours. Neighbour pictures for
                // blending are passed only when smooth transitions are on.
                GradientBlendedTileCell(
                    hexSize = geometry.hexSize,
                    position = position,
                    tileType = type,
                    backgroundColor = if (mapImage != null) Color.Transparent else tileColor(type),
                    borderColor = border.first,
                    borderWidth = border.second,
                    onClick = { onTileClick(position) },
                    backgroundPainter = painterFor(type),
                    getNeighborTileType = { if (it.x in 0 until level.mapWidth && it.y in 0 until level.mapHeight) level.tileTypeAt(it) else null },
                    getNeighborTilePainter = { _, neighborType -> if (smooth) painterFor(neighborType) else null },
                ) {
                    // The layers below are drawn in order, each on top of the one before: water,
                    // raft, dig, field effects, spawn, spells, bomb, trap, barricade, tower,
                    // enemy, coordinates. A river tile without a stored speed animates with speed
                    // 1.
                    if (flow != null && animate) WaterFlowAnimation(flow, level.riverSpeeds[position] ?: 1, Modifier.fillMaxSize())
                    // A brown bar marks a tile where an active raft is.
                    if (state.rafts.any { it.isActive() && it.currentPosition.value == position }) {
                        Box(Modifier.size(geometry.hexSize * 1.2f, geometry.hexSize * 0.5f).offset(y = geometry.hexSize * 0.35f).background(Color(0xFF8D6E63)))
                    }
                    if (state.mineDigEffects.any { it.position == position }) MineDigAnimation(animate, Modifier.fillMaxSize())
                    // Several effects on one tile still give one tint. The tint is green if any of
                    // them is ACID, otherwise orange.
                    fieldEffects[position]?.let { effects ->
                        val acid = effects.any { it.type == FieldEffectType.ACID }
                        Box(Modifier.fillMaxSize().background((if (acid) Color(0xFF76FF03) else Color(0xFFFF6D00)).copy(alpha = 0.35f)))
                    }
                    // The spawn animation runs only during the enemies' turn, and only with
                    // animations on.
                    if (type == TileType.SPAWN_POINT) EnemySpawnAnimation(animate && state.phase.value == GamePhase.ENEMY_TURN)
                    // A spell with a position tints its centre and every tile at hex distance 1.
                    // Overlapping spells stack their tints.
                    state.activeSpellEffects.filter { it.position != null && hexDistance(it.position, position) <= 1 }.forEach {
                        val zone = if (it.spell == SpellType.COOLING) Color(0xFF80D8FF) else Color(0xFF7B1FA2)
                        Box(Modifier.fillMaxSize().background(zone.copy(alpha = 0.25f)))
                    }
                    if (state.bombs.any { it.position == position }) {
                        Image(painterResource(Res.drawable.bomb), contentDescription = null, modifier = Modifier.size(geometry.hexSize * 0.7f))
                    }
                    // Only one trap per tile is shown, the first one found.
                    state.traps.find { it.position == position }?.let {
                        Image(painterResource(Res.drawable.trap), contentDescription = null, modifier = Modifier.size(geometry.hexSize * 0.6f))
                    }
                    // A barricade counts as under attack while a living enemy stands on any
                    // neighbouring hex. Its health is printed under the picture.
                    state.barricades.find { it.position == position }?.let { barricade ->
                        val underAttack = living.any { it.position.value in getHexNeighbors(position) }
                        Image(
                            painterResource(if (barricade.isGate) Res.drawable.gate else Res.drawable.barricade),
                            contentDescription = null,
                            modifier = Modifier.size(geometry.hexSize),
                        )
                        if (underAttack) BarricadeDamageAnimation(animate, Modifier.fillMaxSize())
                        Text("${barricade.healthPoints.value}", fontSize = 11.sp, color = Color.Black)
                    }
                    // The pulse marks a tower that can still act this turn: it is the player's
                    // turn, isReady is true and it has actions left. A tower that is not ready is
                    // drawn at 45% opacity.
                    state.defenders.find { it.position.value == position }?.let { defender ->
                        if (state.phase.value == GamePhase.PLAYER_TURN && defender.isReady && defender.actionsRemaining.value > 0) {
                            TowerReadyPulseAnimation(animate, Modifier.fillMaxSize())
                        }
                        Column(Modifier.then(unitBackground), horizontalAlignment = Alignment.CenterHorizontally) {
                            TowerTypeIcon(
                                defender.type,
                                Modifier.size(geometry.hexSize).graphicsLayer { alpha = if (defender.isReady) 1f else 0.45f },
                            )
                            // Prints the tower's level and remaining actions, for example "2·1".
                            Text("${defender.level.value}·${defender.actionsRemaining.value}", fontSize = 10.sp, color = Color.Black)
                        }
                    }
                    // Several enemies on one tile show only the first one's health, plus a count
                    // of the others; three enemies, the first with 40 health, show "40 +2".
                    val here = living.filter { it.position.value == position }
                    here.firstOrNull()?.let { attacker ->
                        Column(Modifier.then(unitBackground), horizontalAlignment = Alignment.CenterHorizontally) {
                            EnemyTypeIcon(attacker.type, Modifier.size(geometry.hexSize * 0.8f))
                            Text(
                                "${attacker.currentHealth.value}" + if (here.size > 1) " +${here.size - 1}" else "",
                                fontSize = 10.sp,
                                color = Color(0xFFB71C1C),
                            )
                        }
                    }
                    if (AppSettings.showTilePositions.value) Text("${position.x},${position.y}", fontSize = 9.sp, color = Color.DarkGray)
                }
                }
            }
            // The attack overlays are drawn once over the whole board, after all tiles, so they
            // lie above every unit.
            BowAttackOverlay(state.bowAttackEffects, geometry.hexSize, contentSizePx, animate)
            PikeAttackOverlay(state.pikeAttackEffects, geometry.hexSize.value, contentSizePx, animate)
            SpearAttackOverlay(state.spearAttackEffects, geometry.hexSize.value, contentSizePx, animate)
            WizardAttackOverlay(state.wizardAttackEffects, geometry.hexSize.value, contentSizePx, animate)
            AlchemyAttackOverlay(state.alchemyAttackEffects, geometry.hexSize.value, contentSizePx, animate)
            // A debug label with the map size, pinned to the board's top left corner.
            if (AppSettings.showMapSizeOverlay.value) {
                Text("${level.mapWidth} x ${level.mapHeight}", Modifier.align(Alignment.TopStart).background(Color.White), color = Color.Black)
            }
        }
    }
}

/** What a click on the board does. */
sealed interface BoardClick {
    /**
     * Each case is one possible result of routeBoardClick; the caller carries out the action.
     */
    data class PlaceTower(val type: DefenderType, val position: Position) : BoardClick
    data class SelectTower(val defenderId: Int) : BoardClick
    data class SelectEnemy(val attackerId: Int) : BoardClick
    data class SelectBarricade(val position: Position) : BoardClick
    data class AttackEnemy(val defenderId: Int, val attackerId: Int) : BoardClick
    data class AttackTile(val defenderId: Int, val position: Position) : BoardClick
    data object ClearSelection : BoardClick
}

/**
 * Routes a click on [position]: with a tower type chosen, a free build tile (a river tile, a
 * barricade that may carry a tower) gets that tower; with a tower selected, an enemy in its reach
 * is attacked, also one on a tower's tile (a dragon on its lair);
 * otherwise a tower, an enemy or a barricade there is selected, or with a tower selected the tile
 * itself is attacked by a fireball or acid tower. [canAttack] says whether the selected tower
 * reaches a tile now.
 */
fun routeBoardClick(
    state: GameState,
    position: Position,
    selectedType: DefenderType?,
    selectedDefenderId: Int?,
    canAttack: (Int, Position) -> Boolean,
): BoardClick {
    // The tower standing on the clicked tile, if any.
    val defender = state.defenders.find { it.position.value == position }
    // A tile can take a tower if it is in the build area or on any river tile, or if it holds a
    // barricade whose hasTower() is false.
    val buildable = position in state.level.buildAreaCells || position in state.level.riverFlows ||
        state.barricades.any { it.position == position && !it.hasTower() }
    // Placing comes first: with a tower type chosen, a free buildable tile gets the tower even if
    // an enemy or another unit stands there.
    if (selectedType != null && defender == null && buildable) return BoardClick.PlaceTower(selectedType, position)
    val attacker = state.attackers.find { !it.isDefeated.value && it.position.value == position }
    // The selected tower counts only if canAttack accepts this tile. A tower that is out of reach
    // makes the click fall through to selection.
    val attackingTower = selectedDefenderId?.takeIf { canAttack(it, position) }
    // Attacking is checked before the tower case, so an enemy standing on a tower's tile is
    // attacked rather than the tower being selected.
    if (attacker != null && attackingTower != null) return BoardClick.AttackEnemy(attackingTower, attacker.id)
    // Clicking the selected tower again clears the selection; clicking another tower selects that
    // one.
    if (defender != null) return if (defender.id == selectedDefenderId) BoardClick.ClearSelection else BoardClick.SelectTower(defender.id)
    if (attacker != null) return BoardClick.SelectEnemy(attacker.id)
    if (state.barricades.any { it.position == position }) return BoardClick.SelectBarricade(position)
    // Yields false when no tower is selected or its id is not found, because the null attack type
    // matches neither AREA nor LASTING.
    val areaTower = state.defenders.find { it.id == attackingTower }?.type?.attackType.let { it == AttackType.AREA || it == AttackType.LASTING }
    // A ground attack is reached only on a tile with no tower, enemy or barricade, since those
    // cases return above.
    if (attackingTower != null && areaTower) return BoardClick.AttackTile(attackingTower, position)
    return BoardClick.ClearSelection
}
