package de.bravorio.defender.ui.hexagon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galroto.resources.currentLanguage

import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.editor.EditorStorage
import de.bravorio.defender.editor.TileType
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.Position
import de.bravorio.defender.ui.getLocalizedName
import de.bravorio.defender.ui.settings.AppSettings

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Minimap preview for Editor levels (hexagon layout).
 *
 * @param level The level to preview
 * @param modifier Modifier for the minimap
 * @param config Configuration for customization
 * @return The localized map name, or an empty string when no map is found
 */
@Composable
fun HexagonMinimap(
    level: Level,
    modifier: Modifier = Modifier,
    config: MinimapConfig = MinimapConfig(),
    gameState: GameState? = null,
    scale: Float? = null,
    offsetX: Float? = null,
    offsetY: Float? = null,
    containerSize: IntSize? = null,
    contentSize: IntSize? = null,
    onViewportDrag: ((Float, Float) -> Unit)? = null
): String {
    // Read once per composition lifetime; a change to the stored level sequence is not picked up
    // until this minimap leaves and re-enters composition.
    val levelSequence = remember { EditorStorage.levelSequence }

    // Get the editor level ID from the level - either directly from level.editorLevelId (for community levels)
    // or by looking up the level by index in the level sequence (for main game levels)
    val editorLevelId = remember(level.editorLevelId, level.id) {
        // Community levels carry their own editor ID; otherwise level.id is treated as a 1-based
        // index into the sequence, so id 1 maps to sequence[0], and id 0 or anything past the end
        // yields null.
        level.editorLevelId ?: run {
            val levelIndex = level.id
            if (levelIndex > 0 && levelIndex <= levelSequence.sequence.size) {
                levelSequence.sequence[levelIndex - 1]
            } else null
        }
    }

    // Get the editor level and map
    val editorLevel = remember(editorLevelId) {
        // Regular editor levels win over community levels that share the same ID.
        editorLevelId?.let { EditorStorage.getLevel(it) ?: EditorStorage.getCommunityLevel(it) }
    }

    // Keyed on the map ID, not the level, so switching between levels that use the same map keeps
    // the loaded map.
    val map = remember(editorLevel?.mapId) {
        editorLevel?.let { EditorStorage.getMap(it.mapId) }
    }

    // Covers every failed lookup: no editor ID, unknown level, or a level whose map is missing.
    if (map == null) {
        // Fallback - show placeholder
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                "Map Preview",
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 8.sp
            )
        }
        // An empty string tells the caller that no map name could be resolved.
        return ""
    }

    Box(
        modifier = modifier
            .background(config.backgroundColor)
            .border(2.dp, config.borderColor)
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HexagonMinimapContent(
            map = map,
            level = level,
            config = config,
            gameState = gameState,
            scale = scale,
            offsetX = offsetX,
            offsetY = offsetY,
            containerSize = containerSize,
            contentSize = contentSize,
            onViewportDrag = onViewportDrag
        )
    }

    // Calculate the appropriate text for display
    val currentLocale = currentLanguage.value

    // The name is resolved against the language active at this composition; reading
    // currentLanguage here makes a language change recompose and return the new name.
    return getLocalizedName(map,currentLocale)
}

/**
 * Minimap preview for an EditorMap directly with optional viewport marker.
 *
 * @param map The editor map to preview
 * @param modifier Modifier for the minimap
 * @param config Configuration for customization
 */
@Composable
fun HexagonMinimapFromEditorMap(
    map: EditorMap,
    modifier: Modifier = Modifier,
    config: MinimapConfig = MinimapConfig(),
    scale: Float? = null,
    offsetX: Float? = null,
    offsetY: Float? = null,
    containerSize: IntSize? = null,
    contentSize: IntSize? = null,
    onViewportDrag: ((Float, Float) -> Unit)? = null
) {
    // Create a minimal Level object for the content function
    val dummyLevel = remember(map.id) {
        // Placeholder level for the shared content function; gameState is passed as null below, so
        // none of these positions are ever drawn.
        Level(
            id = 0,
            name = map.name,
            mapWidth = map.width,
            mapHeight = map.height,
            pathCells = emptyList(),
            startPositions = listOf(Position(0, 0)),
            targetPositions = emptySet(),
            waves = emptyList()
        )
    }

    Box(
        modifier = modifier
            .background(config.backgroundColor)
            .border(2.dp, config.borderColor)
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        HexagonMinimapContent(
            map = map,
            level = dummyLevel,
            config = config,
            gameState = null,
            scale = scale,
            offsetX = offsetX,
            offsetY = offsetY,
            containerSize = containerSize,
            contentSize = contentSize,
            onViewportDrag = onViewportDrag
        )
    }
}

/**
 * Helper function to draw the minimap content (shared between Level and EditorMap versions).
 */
@Composable
private fun HexagonMinimapContent(
    map: EditorMap,
    level: Level,
    config: MinimapConfig,
    gameState: GameState?,
    scale: Float?,
    offsetX: Float?,
    offsetY: Float?,
    containerSize: IntSize?,
    contentSize: IntSize?,
    onViewportDrag: ((Float, Float) -> Unit)?
) {
    val useDarkMode = AppSettings.isDarkMode.value

    // Check if map has spawn/target tiles to avoid duplicate markers
    val hasSpawnTiles = remember(map.tiles) {
        // When the map itself marks spawns or targets as tiles, the level's start and target
        // positions are not drawn again as circles.
        map.tiles.values.contains(TileType.SPAWN_POINT)
    }
    val hasTargetTiles = remember(map.tiles) {
        map.tiles.values.contains(TileType.TARGET)
    }

    // Render the map and optional viewport marker
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Draw the map
        Canvas(modifier = Modifier.fillMaxSize()) {
            val mapWidth = map.width
            val mapHeight = map.height

            // Calculate hexagon size to fit the canvas
            // Hexagons are pointy-top with horizontal offset for odd rows (offset coordinate system)
            val baseHexSize = 1f // Base size for calculations
            // Pointy-top hexagon with circumradius 1: width is sqrt(3) ≈ 1.732, height is 2, and
            // rows advance by three quarters of the height (1.5).
            val baseHexWidth = (sqrt(3.0) * baseHexSize).toFloat()
            val baseHexHeight = 2f * baseHexSize
            val baseVerticalSpacing = baseHexHeight * 0.75f

            // Total map dimensions with padding to account for horizontal offsets
            val totalWidth = mapWidth * baseHexWidth + baseHexWidth / 2 // Add half width for odd row offset
            val totalHeight = (mapHeight - 1) * baseVerticalSpacing + baseHexHeight

            val padding = 4f
            val scaleX = (size.width - padding * 2) / totalWidth
            val scaleY = (size.height - padding * 2) / totalHeight
            // Taking the smaller scale keeps hexagons regular; the axis with spare room is centred
            // by the offsets below.
            val mapScale = min(scaleX, scaleY)

            val hexSize = baseHexSize * mapScale
            val hexWidth = baseHexWidth * mapScale
            val hexHeight = baseHexHeight * mapScale
            val verticalSpacing = baseVerticalSpacing * mapScale

            // Calculate actual scaled dimensions
            val scaledWidth = totalWidth * mapScale
            val scaledHeight = totalHeight * mapScale

            // Center the map in the canvas
            val offsetXCanvas = (size.width - scaledWidth) / 2
            val offsetYCanvas = (size.height - scaledHeight) / 2

            // Helper function to calculate hexagon center position
            fun getHexCenterPosition(
                hexWidth: Float,
                offsetX: Float,
                offsetY: Float,
                verticalSpacing: Float,
                hexHeight: Float,
                position: Position
            ): Offset {
                val row = position.y
                val col = position.x
                // Must use the same odd-row shift as the tile loop, or markers would sit half a
                // hex off their tiles on odd rows.
                val hexOffsetX = if (row % 2 == 1) hexWidth / 2 else 0f
                val centerX = offsetX + col * hexWidth + hexOffsetX + hexWidth / 2
                val centerY = offsetY + row * verticalSpacing + hexHeight / 2
                return Offset(centerX, centerY)
            }

            // Draw each tile as a hexagon
            for (row in 0 until map.height) {
                for (col in 0 until map.width) {
                    val key = "$col,$row"
                    // Tiles are keyed as "col,row"; any cell without an entry is drawn as NO_PLAY.
                    val tileType = map.tiles[key] ?: TileType.NO_PLAY

                    // Calculate hexagon center position with offset
                    val tileOffsetX = if (row % 2 == 1) hexWidth / 2 else 0f
                    val centerX = offsetXCanvas + col * hexWidth + tileOffsetX + hexWidth / 2
                    val centerY = offsetYCanvas + row * verticalSpacing + hexHeight / 2

                    // Determine color based on tile type
                    val baseColor = when (tileType) {
                        TileType.PATH -> {
                            if (useDarkMode) Color(0xFF3E3528) else Color(0xFF8B4513)
                        }

                        TileType.BUILD_AREA -> {
                            if (useDarkMode) Color(0xFF2E5C1A) else Color(0xFF90EE90)
                        }

                        // With spawn markers turned off, spawn tiles blend into the path instead
                        // of disappearing as a gap.
                        TileType.SPAWN_POINT -> {
                            if (config.showSpawnPoints) {
                                if (useDarkMode) Color(0xFF8B0000) else Color(0xFFDC143C)
                            } else {
                                // Fallback to path color when spawn points are disabled
                                if (useDarkMode) Color(0xFF3E3528) else Color(0xFF8B4513)
                            }
                        }

                        TileType.TARGET -> {
                            if (config.showTarget) {
                                if (useDarkMode) Color(0xFF1E3A8A) else Color(0xFF4169E1)
                            } else {
                                // Fallback to path color when targets are disabled
                                if (useDarkMode) Color(0xFF3E3528) else Color(0xFF8B4513)
                            }
                        }

                        // The when has no else branch, so every TileType needs a case here; adding
                        // a type fails to compile until it gets a colour.
                        TileType.NO_PLAY -> {
                            if (useDarkMode) Color(0xFF2C2C2C) else Color(0xFF808080)
                        }

                        TileType.RIVER -> {
                            if (useDarkMode) Color(0xFF1E3A5F) else Color(0xFF4682B4)
                        }
                    }

                    drawHexagon(
                        centerX = centerX,
                        centerY = centerY,
                        hexSize = hexSize,
                        color = baseColor
                    )
                }
            }

            // Draw gamestate elements if provided
            if (gameState != null) {
                // Draw defenders (towers)
                if (config.showTowers) {
                    // Game-state markers are drawn after the tiles and in this order, so later
                    // markers (enemies, spawns, targets) paint over earlier ones on the same cell.
                    gameState.defenders.forEach { defender ->
                        val defenderCenter = getHexCenterPosition(
                            hexWidth,
                            offsetXCanvas,
                            offsetYCanvas,
                            verticalSpacing,
                            hexHeight,
                            defender.position.value
                        )
                        drawCircle(
                            color = Color(0xFF2196F3),
                            radius = hexSize / 2,
                            center = defenderCenter
                        )
                    }
                }

                // Draw barricades (only if no tower)
                gameState.barricades.forEach { barricade ->
                    if (!barricade.hasTower()) {
                        val barricadeCenter = getHexCenterPosition(
                            hexWidth,
                            offsetXCanvas,
                            offsetYCanvas,
                            verticalSpacing,
                            hexHeight,
                            barricade.position
                        )
                        drawCircle(
                            color = Color(0xFF8B4513), // Brown for barricades
                            radius = hexSize / 2.5f,
                            center = barricadeCenter
                        )
                    }
                }

                // Draw rafts
                gameState.rafts.filter { it.isActive() }.forEach { raft ->
                    val raftCenter = getHexCenterPosition(
                        hexWidth,
                        offsetXCanvas,
                        offsetYCanvas,
                        verticalSpacing,
                        hexHeight,
                        raft.currentPosition.value
                    )
                    drawCircle(
                        color = Color(0xFF2196F3),
                        radius = hexSize / 2,
                        center = raftCenter
                    )
                }

                // Draw enemies (attackers) - small red dots
                if (config.showEnemies) {
                    // Defeated attackers are filtered out so dead enemies leave no dots.
                    gameState.attackers.filter { !it.isDefeated.value }.forEach { attacker ->
                        val attackerCenter = getHexCenterPosition(
                            hexWidth,
                            offsetXCanvas,
                            offsetYCanvas,
                            verticalSpacing,
                            hexHeight,
                            attacker.position.value
                        )
                        drawCircle(
                            color = Color.Red,
                            radius = hexSize / 2.5f,
                            center = attackerCenter
                        )
                    }
                }

                // Draw spawn point (only if no SPAWN_POINT tile exists)
                if (config.showSpawnPoints && !hasSpawnTiles) {
                    // Only reached when a game state is present, so previews without one never
                    // show these circles.
                    level.startPositions.forEach { position ->
                        val pointCenter = getHexCenterPosition(
                            hexWidth,
                            offsetXCanvas,
                            offsetYCanvas,
                            verticalSpacing,
                            hexHeight,
                            position
                        )
                        drawCircle(
                            color = Color(0xFFFF9800),
                            radius = hexSize / 2,
                            center = pointCenter
                        )
                    }
                }

                // Draw target (only if no TARGET tile exists)
                if (config.showTarget && !hasTargetTiles) {
                    level.targetPositions.forEach { position ->
                        val targetCenter = getHexCenterPosition(
                            hexWidth,
                            offsetXCanvas,
                            offsetYCanvas,
                            verticalSpacing,
                            hexHeight,
                            position
                        )
                        drawCircle(
                            color = Color(0xFF4CAF50),
                            radius = hexSize / 2,
                            center = targetCenter
                        )
                    }
                }
            }
        }

        // Draw viewport marker if parameters are provided
        if (config.showViewport &&
            scale != null && offsetX != null && offsetY != null &&
            containerSize != null && contentSize != null &&
            containerSize.width > 0 && containerSize.height > 0 &&
            contentSize.width > 0 && contentSize.height > 0
        ) {
            // Calculate scaled content size
            val scaledContentWidth = contentSize.width * scale
            val scaledContentHeight = contentSize.height * scale

            // Calculate viewport size as a fraction of the content
            val viewportWidthFraction = (containerSize.width / scaledContentWidth).coerceAtMost(1f)
            val viewportHeightFraction = (containerSize.height / scaledContentHeight).coerceAtMost(1f)

            // Calculate viewport position based on pan offset
            val maxOffsetX = ((scaledContentWidth - containerSize.width) / 2).coerceAtLeast(0.01f)
            val maxOffsetY = ((scaledContentHeight - containerSize.height) / 2).coerceAtLeast(0.01f)

            // A negative offset pans toward the right or bottom edge. With offsetX = −600,
            // panFraction is 1, normalizedX is 1, and the marker starts at 1 − 0.4 = 0.6 of the
            // minimap width.
            val panFractionX = (-offsetX / maxOffsetX).coerceIn(-1f, 1f)
            val panFractionY = (-offsetY / maxOffsetY).coerceIn(-1f, 1f)

            // Map pan fraction from -1..1 to 0..1; pan = 1 puts the marker at (1 - width).
            val normalizedX = (1f + panFractionX) / 2f
            val normalizedY = (1f + panFractionY) / 2f

            // Position in minimap (0..1 range adjusted for viewport width)
            val viewportXFraction = normalizedX * (1f - viewportWidthFraction)
            val viewportYFraction = normalizedY * (1f - viewportHeightFraction)

            val currentOffsetX by rememberUpdatedState(offsetX)
            val currentOffsetY by rememberUpdatedState(offsetY)
            val currentMaxOffsetX by rememberUpdatedState(maxOffsetX)
            val currentMaxOffsetY by rememberUpdatedState(maxOffsetY)
            val currentWidthFraction by rememberUpdatedState(viewportWidthFraction)
            val currentHeightFraction by rememberUpdatedState(viewportHeightFraction)

            // Create draggable viewport marker
            val dragModifier = if (onViewportDrag != null && (viewportWidthFraction < 1f || viewportHeightFraction < 1f)) {
                Modifier.pointerInput(Unit) {
                    var startPanX = 0f
                    var startPanY = 0f
                    
                    // startPan accumulates the deltas itself, so consecutive drag events build on
                    // each other without waiting for the caller to feed back a new offset.
                    detectDragGestures(
                        onDragStart = { 
                            startPanX = currentOffsetX
                            startPanY = currentOffsetY
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            
                            // Convert drag amount to panFraction delta
                            // In viewport fraction (0..1 range in minimap coordinate space)
                            val dxFraction = dragAmount.x / (config.minimapSizeDp.dp.toPx() * (1f - currentWidthFraction).coerceAtLeast(0.001f))
                            val dyFraction = dragAmount.y / (config.minimapSizeDp.dp.toPx() * (1f - currentHeightFraction).coerceAtLeast(0.001f))
                            
                            // Logic: in Minimap 1 should be half-scroll. 
                            // (normalizedX - 0.5) * 2 = panFractionX
                            // dxFraction here is delta in 0..1 space.
                            // Delta panFractionX = dxFraction * 2
                            // offsetX = -panFractionX * maxOffsetX
                            val deltaOffsetX = -(dxFraction * 2f * currentMaxOffsetX)
                            val deltaOffsetY = -(dyFraction * 2f * currentMaxOffsetY)
                            
                            startPanX += deltaOffsetX
                            startPanY += deltaOffsetY
                            
                            // Clamp against maxOffset
                            val finalOffsetX = startPanX.coerceIn(-currentMaxOffsetX, currentMaxOffsetX)
                            val finalOffsetY = startPanY.coerceIn(-currentMaxOffsetY, currentMaxOffsetY)
                            
                            onViewportDrag(finalOffsetX, finalOffsetY)
                        }
                    )
                }
            } else Modifier

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Ensure the viewport marker doesn't draw outside the content bounds
                        // if the fraction is 1.0
                        clip = true
                    }
                    .then(dragModifier)
            ) {
                // The offset assumes the marker's track spans config.minimapSizeDp on both axes.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(viewportWidthFraction)
                        .fillMaxHeight(viewportHeightFraction)
                        .align(Alignment.TopStart)
                        .offset(
                            x = config.minimapSizeDp.dp * viewportXFraction,
                            y = config.minimapSizeDp.dp * viewportYFraction
                        )
                        .border(
                            width = 2.dp,
                            color = Color.Yellow
                        )
                )
            }
        }
    }
}

/**
 * Draw a single hexagon at the specified position.
 */
private fun DrawScope.drawHexagon(
    centerX: Float,
    centerY: Float,
    hexSize: Float,
    color: Color
) {
    // Draw a simple hexagon using a path
    val path = Path()
    for (i in 0 until 6) {
        // Vertices sit at −30°, 30°, 90° and so on, which gives points at the top and bottom.
        // hexSize is the circumradius, so the flat-to-flat width is sqrt(3) × hexSize, matching
        // the spacing used above.
        val angle = Math.PI * (60.0 * i - 30.0) / 180.0
        val x = centerX + (hexSize * cos(angle)).toFloat()
        val y = centerY + (hexSize * sin(angle)).toFloat()
        // The first vertex starts the outline, and close() joins the sixth vertex back to it.
        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
    }
    path.close()

    drawPath(
        path = path,
        color = color
    )
}
