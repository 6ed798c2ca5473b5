package de.bravorio.defender.ui

import de.bravorio.defender.config.LogConfig
import de.bravorio.defender.game.GameEngine

import kotlinx.coroutines.delay

/**
 * Processes the full enemy turn:
 * 1. [GameEngine.startEnemyTurn]
 * 2. Existing attackers ([GameEngine.calculateEnemyTurnMovements]) are moved one step at a time.
 *    When a step triggers a trap, an extra delay and trap death processing follow.
 * 3. Attackers stopped by a barricade attack it.
 * 4. [GameEngine.spawnEnemyTurnAttackers], then the newly spawned attackers
 *    ([GameEngine.calculateNewlySpawnedMovements]) are moved with the same trap handling.
 * 5. [GameEngine.completeEnemyTurn], bomb scroll, auto-save and the win/lose check.
 */
suspend fun GameViewModel.endPlayerTurn(engine: GameEngine) {
    /** Current count of active trap effects, used to detect a new trigger during a step. */
    fun trapCount() = _gameState.value?.trapTriggerEffects?.size ?: 0

    engine.startEnemyTurn()

    // ── Step 1: Existing attacker movement animation ──────────────────────────
    val enemyTurnMovements = engine.calculateEnemyTurnMovements()
    val movementSteps = enemyTurnMovements.allMovementSteps
    val attackersStoppedByBarricade = enemyTurnMovements.attackersStoppedByBarricade

    // Each entry is one step; every attacker in it moves before one shared delay, so they animate
    // together.
    for (stepMovements in movementSteps) {
        // Snapshot before the step; a larger count afterwards means at least one move in this step
        // set off a trap.
        val trapsBefore = trapCount()

        for ((enemyId, newPosition) in stepMovements) {
            engine.applyMovement(enemyId, newPosition)
        }

        delay(200)

        if (trapCount() > trapsBefore) {
            delay(TRAP_ANIMATION_EXTRA_DELAY_MS)
            processAndDelayForTrapDeaths()
        }
    }

    // Attackers that stopped on a barricade attack it
    for ((attacker, barricadePos) in attackersStoppedByBarricade) {
        if (LogConfig.ENABLE_GAME_STATE_LOGGING) {
            println("attackBarricade B")
        }
        // Barricade attacks run only after all movement steps finish, using the stops collected
        // before any movement.
        engine.attackBarricade(barricadePos, attacker)
    }
    // The settle pause is skipped when nothing moved, so a turn without movement does not wait.
    val hasEnemyAnimation = movementSteps.isNotEmpty()
    if (hasEnemyAnimation) {
        delay(150)
    }

    // ── Step 2: Spawn new enemies AFTER existing attackers have moved ─────────
    engine.spawnEnemyTurnAttackers()
    delay(200)

    surfaceNextPendingMessageIfIdle()

    // ── Step 3: New spawn movement animation ──────────────────────────────────
    // Newly spawned attackers move step by step with the same trap handling.
    val newSpawnMovements = engine.calculateNewlySpawnedMovements()
    for (stepMovements in newSpawnMovements) {
        val trapsBefore = trapCount()
        for ((enemyId, newPosition) in stepMovements) {
            engine.applyMovement(enemyId, newPosition)
        }
        delay(200)
        if (trapCount() > trapsBefore) {
            delay(TRAP_ANIMATION_EXTRA_DELAY_MS)
            processAndDelayForTrapDeaths()
        }
    }
    if (newSpawnMovements.isNotEmpty()) {
        delay(150)
    }

    // ── Step 4: Complete enemy turn ───────────────────────────────────────────
    engine.completeEnemyTurn()

    // If a bomb exploded this turn, request a scroll to the first explosion's center.
    _gameState.value?.let { stateAfterBomb ->
        if (stateAfterBomb.bombExplosionEffects.isNotEmpty()) {
            // Only the first explosion is scrolled to; any further explosions this turn are
            // ignored here.
            _pendingScrollToPosition.value = stateAfterBomb.bombExplosionEffects.first().center
        }
    }

    surfaceNextPendingMessageIfIdle()

    // Auto-save after enemy turn
    autoSaveGame()

    // Check win/lose conditions
    _gameState.value?.let { state ->
        if (state.isLevelWon) {
            // Win is checked before loss, so a state with both flags set completes as won.
            completeLevel(state.level.id, true)
        } else if (state.isLevelLost) {
            completeLevel(state.level.id, false)
        }
    }
}
