package de.bravorio.defender.ui

import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.LevelStatus
import de.bravorio.defender.model.hexDistance
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** How long the demo shows each step before it takes it. */
internal const val DEMO_STEP_MS = 700L

/**
 * Starts the demo: the first open level plays itself, as a game that is not the player's, until the
 * player stops it or the level ends; then it goes back to the world map as a stop does.
 */
fun GameViewModel.startDemo(stepMs: Long = DEMO_STEP_MS) {
    val level = worldLevels.value.firstOrNull { it.status != LevelStatus.LOCKED } ?: return
    startLevel(level.level.id)
    if (gameState.value == null) return
    isDemoGame = true
    _isDemoMode.value = true
    demoJob = scope.launch {
        launch { loadDemoLevel() }
        runDemo(stepMs)
        stopDemo()
    }
}

/** Stops the demo and goes back to the world map. */
fun GameViewModel.stopDemo() {
    demoJob?.cancel()
    _isDemoMode.value = false
    clearDemoSelection()
    navigateTo(Screen.WorldMap)
}

private fun GameViewModel.clearDemoSelection() {
    _demoSelectedDefenderType.value = null
    _demoHoveredPosition.value = null
    _demoSelectedDefenderId.value = null
    _demoSelectedTargetPosition.value = null
}

/**
 * The demo's moves, through the same actions as the player's: it places towers while it can pay
 * for them, starts the battle, lets each tower attack its auto-attack target and ends the turn,
 * until the level is won or lost. Each step is shown [stepMs] before it is taken.
 */
internal suspend fun GameViewModel.runDemo(stepMs: Long = DEMO_STEP_MS) {
    val state = gameState.value ?: return
    while (_isDemoMode.value && !state.isLevelWon && !state.isLevelLost) {
        placeDemoTowers(stepMs)
        if (state.phase.value == GamePhase.INITIAL_BUILDING) {
            delay(stepMs)
            startBattle()
            continue
        }
        for (tower in state.defenders.toList()) {
            while (true) {
                val target = getAutoAttackTargetPosition(tower.id) ?: break
                _demoSelectedDefenderId.value = tower.id
                _demoSelectedTargetPosition.value = target
                delay(stepMs)
                if (!defenderAttackPosition(tower.id, target)) break
            }
        }
        clearDemoSelection()
        delay(stepMs)
        if (!endTurn()) break
        awaitEnemyTurn()
    }
    clearDemoSelection()
}

/** Places up to three towers, the dearest that the coins pay for, on the free build tiles nearest the path. */
private suspend fun GameViewModel.placeDemoTowers(stepMs: Long) {
    val state = gameState.value ?: return
    repeat(3) {
        val type = state.level.availableTowers.filter { it != DefenderType.DRAGONS_LAIR && it.baseCost <= state.coins.value }
            .maxByOrNull { it.baseCost } ?: return@repeat
        val tile = state.level.buildAreaCells.filter { pos -> state.defenders.none { it.position.value == pos } && canBuildOn(type, pos) }
            .minByOrNull { pos -> state.level.pathCells.minOfOrNull { hexDistance(it, pos) } ?: 0 } ?: return@repeat
        _demoSelectedDefenderType.value = type
        _demoHoveredPosition.value = tile
        delay(stepMs)
        placeDefender(type, tile)
    }
    _demoSelectedDefenderType.value = null
    _demoHoveredPosition.value = null
}
