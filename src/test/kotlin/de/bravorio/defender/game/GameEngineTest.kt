/*
 * Checks GameEngine's core rules: placing, undoing and selling towers, attacks, enemy movement and
 * spawns, barricades, traps, witches, the Ewhad boss and single-hit targets. level builds a
 * three-row map with 100 coins and 5 health, on which only the listed towers are for sale. enemyAt
 * puts a starting enemy on the path row. enemyTurn runs the full enemy turn in the engine's order:
 * move step by step, settle trap kills, let blocked enemies hit barricades, spawn the wave, move
 * the newcomers, settle trap kills again, then end the turn.
 */
package de.bravorio.defender.game

import de.bravorio.defender.editor.InitialAttacker
import de.bravorio.defender.editor.InitialBarricade
import de.bravorio.defender.editor.InitialData
import de.bravorio.defender.editor.InitialTrap
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.AttackerType.GOBLIN
import de.bravorio.defender.model.DefenderType.BOW_TOWER
import de.bravorio.defender.model.DefenderType.SPIKE_TOWER
import de.bravorio.defender.model.DefenderType.WIZARD_TOWER
import de.bravorio.defender.model.DefenderType.ALCHEMY_TOWER
import de.bravorio.defender.model.DefenderType.BALLISTA_TOWER
import de.bravorio.defender.model.DefenderType.DRAGONS_LAIR
import de.bravorio.defender.model.GameMessage
import de.bravorio.defender.model.GameMessageType
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.InfoType
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.WaveSpawn
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * The rules on a straight map: row 1 is the path from the spawn at (0,1) to the target at (9,1),
 * rows 0 and 2 are build tiles.
 */
class GameEngineTest {
    private val path = (1..8).map { Position(it, 1) }
    private val target = Position(9, 1)

    private fun level(waves: List<WaveSpawn> = emptyList(), initial: InitialData = InitialData.EMPTY, singleHit: Boolean = false) = Level(
        id = 1, name = "Line", mapWidth = 10, mapHeight = 3, pathCells = path,
        startPositions = listOf(Position(0, 1)), targetPositions = setOf(target), waves = waves,
        initialCoins = 100, healthPoints = 5, availableTowers = listOf(SPIKE_TOWER, BOW_TOWER, WIZARD_TOWER, ALCHEMY_TOWER, BALLISTA_TOWER),
        buildAreaCells = (0..9).flatMap { listOf(Position(it, 0), Position(it, 2)) }.toSet(),
        initialData = initial, singleHitTargets = if (singleHit) setOf(target) else emptySet(),
    )

    private fun GameEngine.enemyTurn() {
        startEnemyTurn()
        val movements = calculateEnemyTurnMovements()
        movements.allMovementSteps.forEach { step -> step.forEach { (id, to) -> applyMovement(id, to) } }
        // Trap kills from the main moves are settled before the barricade attacks, and again after
        // the newcomers move, since a trap can go off in either phase.
        processTrapDeaths()
        // Each enemy whose way was blocked attacks the barricade at the position reported with it.
        movements.attackersStoppedByBarricade.forEach { (attacker, at) -> attackBarricade(at, attacker) }
        spawnEnemyTurnAttackers()
        // Newcomers get their own moves in the same turn; a goblin spawned at (0,1) ends the turn
        // on (2,1).
        calculateNewlySpawnedMovements().forEach { step -> step.forEach { (id, to) -> applyMovement(id, to) } }
        processTrapDeaths()
        completeEnemyTurn()
    }

    private fun enemyAt(x: Int, type: AttackerType = GOBLIN, level: Int = 1) = InitialAttacker(type, Position(x, 1), level)

    @Test
    fun `towers go on free build tiles the player can pay for, built at once only before the battle`() {
        val engine = GameEngine.start(level())
        val state = engine.state
        assertFalse(engine.placeDefender(BOW_TOWER, Position(3, 1)), "path tile")
        assertFalse(engine.placeDefender(DRAGONS_LAIR, Position(3, 0)), "not for sale")
        assertTrue(engine.placeDefender(BOW_TOWER, Position(3, 0)))
        assertFalse(engine.placeDefender(SPIKE_TOWER, Position(3, 0)), "occupied")
        // The bow tower took 20 of the 100 coins, and before the battle it is built at once, with
        // no build time left.
        assertEquals(80, state.coins.value)
        assertEquals(0, state.defenders.single().buildTimeRemaining.value)
        assertTrue(engine.placeDefender(WIZARD_TOWER, Position(5, 0)))
        assertFalse(engine.placeDefender(BALLISTA_TOWER, Position(6, 0)), "40 coins left, the ballista costs 50")

        // startBattle succeeds only once, and a second call is refused.
        assertTrue(engine.startBattle())
        assertFalse(engine.startBattle())
        assertEquals(1, state.defenders.first().actionsRemaining.value)
        assertTrue(engine.placeDefender(SPIKE_TOWER, Position(6, 2)))
        val built = state.defenders.last()
        // Once the battle has started, a new tower waits for its type's build time with no action,
        // and one enemy turn is enough here to finish the spike tower and give it its action.
        assertEquals(SPIKE_TOWER.buildTime, built.buildTimeRemaining.value)
        assertEquals(0, built.actionsRemaining.value)
        engine.enemyTurn()
        assertEquals(0, built.buildTimeRemaining.value)
        assertEquals(1, built.actionsRemaining.value)
    }

    @Test
    fun `undo refunds fully in the building phase and the turn of placing, selling later gives 75 percent of tower and upgrades`() {
        val engine = GameEngine.start(level())
        val state = engine.state
        engine.placeDefender(BOW_TOWER, Position(3, 0))
        engine.upgradeDefender(1)
        assertEquals(2, state.defenders.single().level.value)
        assertTrue(engine.undoTower(1))
        // Undo in the building phase refunds both the tower and its upgrade, bringing the coins
        // back to 100.
        assertEquals(100, state.coins.value)

        // Ids keep counting after an undo, so this tower is 2 and the spike tower below is 3.
        engine.placeDefender(BOW_TOWER, Position(3, 0))
        engine.startBattle()
        assertFalse(engine.undoTower(2), "placed before the battle")
        engine.placeDefender(SPIKE_TOWER, Position(5, 0))
        assertTrue(engine.undoTower(3), "placed this turn")
        assertTrue(engine.upgradeDefender(2))
        assertEquals(70, state.coins.value)
        assertTrue(engine.sellTower(2))
        // The bow tower's 20 and its upgrade's 10 make 30, and 30 * 75 / 100 is 22 in integer
        // math, so the coins go from 70 to 92.
        assertEquals(70 + 30 * 75 / 100, state.coins.value)
        assertTrue(state.defenders.isEmpty())
    }

    @Test
    fun `attacks need the player turn, an action and the target in range, and pay the reward on a kill`() {
        // The goblins at (2,1) and (7,1) get ids 1 and 2.
        val engine = GameEngine.start(level(initial = InitialData(attackers = listOf(enemyAt(2), enemyAt(7)))))
        val state = engine.state
        engine.placeDefender(SPIKE_TOWER, Position(2, 0))
        engine.placeDefender(BALLISTA_TOWER, Position(3, 2))
        assertFalse(engine.defenderAttack(1, 1), "no attacks before the battle")
        engine.startBattle()
        assertFalse(engine.defenderAttack(1, 2), "melee reaches only the tiles beside the tower")
        assertFalse(engine.defenderAttack(2, 1), "inside the ballista's minimum range")
        val coins = state.coins.value
        // The only enemy beside the spike tower at (2,0) is the goblin at (2,1), so that is its
        // automatic target.
        assertEquals(Position(2, 1), engine.getAutoAttackTargetPosition(1))
        assertTrue(engine.defenderAttack(1, 1))
        // The spike tower's hit leaves the goblin alive with 5 health.
        assertEquals(5, state.attackers.first().currentHealth.value)
        assertFalse(engine.defenderAttack(1, 1), "no actions left")
        assertTrue(engine.defenderAttack(2, 2))
        assertTrue(state.attackers[1].isDefeated.value)
        assertEquals(coins + GOBLIN.reward, state.coins.value)
        // Each attack leaves one effect for its weapon kind: a pike effect for the spike tower and
        // a bow effect for the ballista.
        assertEquals(listOf(1, 1), listOf(state.pikeAttackEffects.size, state.bowAttackEffects.size))
    }

    @Test
    fun `fireball hits the tiles around the target, acid keeps burning, and demons are immune to their element`() {
        val initial = InitialData(attackers = listOf(enemyAt(4), enemyAt(5), enemyAt(4, AttackerType.RED_DEMON), enemyAt(7), enemyAt(7, AttackerType.BLUE_DEMON)))
        val engine = GameEngine.start(level(initial = initial))
        val state = engine.state
        engine.placeDefender(WIZARD_TOWER, Position(4, 2))
        engine.placeDefender(ALCHEMY_TOWER, Position(7, 2))
        engine.startBattle()
        // The fireball at (4,1) also hits (5,1) and kills both goblins, while the red demon on
        // (4,1) keeps its full health.
        assertTrue(engine.defenderAttackPosition(1, Position(4, 1)))
        assertEquals(listOf(true, true, false), state.attackers.take(3).map { it.isDefeated.value })
        assertEquals(AttackerType.RED_DEMON.health, state.attackers[2].currentHealth.value)

        assertTrue(engine.defenderAttackPosition(2, Position(7, 1)))
        val goblin = state.attackers[3]
        // Acid deals 6 at once, taking the goblin from 10 to 4, and the blue demon beside it takes
        // nothing.
        assertEquals(10 - 6, goblin.currentHealth.value)
        assertEquals(AttackerType.BLUE_DEMON.health, state.attackers[4].currentHealth.value)
        // The red demon walks from (5,1) into the acid at (6,1) and takes its damage at the end of the enemy turn.
        val demon = state.attackers[2]
        demon.position.value = Position(5, 1)
        engine.enemyTurn()
        assertEquals(Position(6, 1), demon.position.value)
        assertEquals(AttackerType.RED_DEMON.health - 6, demon.currentHealth.value)
    }

    @Test
    fun `enemies spawn in their turn, walk by their speed, and cost health at the target - Ewhad all of it`() {
        val waves = listOf(WaveSpawn(GOBLIN, 1, 1, null), WaveSpawn(AttackerType.ORK, 1, 2, null))
        // Both level-3 enemies start at (8,1), one tile from the target, and reach it in the first
        // enemy turn.
        val engine = GameEngine.start(level(waves, InitialData(attackers = listOf(enemyAt(8, AttackerType.OGRE, 3), enemyAt(8, AttackerType.EVIL_WIZARD, 3)))))
        val state = engine.state
        engine.startBattle()
        engine.enemyTurn()
        // One of them costs 1 health and the other its level, 3, so 5 - 1 - 3 = 1 health is left.
        assertEquals(5 - 1 - 3, state.healthPoints.value, "a weak enemy costs 1, a mighty one its level")
        val goblin = state.attackers.single()
        assertEquals(Position(2, 1), goblin.position.value, "spawned at (0,1), two tiles a turn")
        // Completing the enemy turn moves on to turn 2 and gives control back to the player.
        assertEquals(2, state.turnNumber.value)
        assertEquals(GamePhase.PLAYER_TURN, state.phase.value)
        engine.enemyTurn()
        // The goblin walks two more tiles to (4,1), and the ork from the second wave spawns and
        // moves one tile to (1,1).
        assertEquals(listOf(Position(4, 1), Position(1, 1)), state.attackers.map { it.position.value })
        assertFalse(state.isLevelWon)

        val boss = GameEngine.start(level(initial = InitialData(attackers = listOf(enemyAt(8, AttackerType.EWHAD)))))
        boss.startBattle()
        boss.enemyTurn()
        // When Ewhad reaches the target the level is lost at once, whatever health remains.
        assertTrue(boss.state.isLevelLost)
        assertEquals(GameMessage(GameMessageType.EWHAD_ENTERS), boss.state.pendingMessages.first())
    }

    @Test
    fun `a barricade stops enemies, which attack it until it falls, and a fallen gate is announced`() {
        val gate = InitialBarricade(Position(5, 1), healthPoints = 3, name = "North Gate", isGate = true)
        val engine = GameEngine.start(level(initial = InitialData(attackers = listOf(enemyAt(3, level = 2)), barricades = listOf(gate))))
        val state = engine.state
        engine.startBattle()
        engine.enemyTurn()
        assertEquals(Position(4, 1), state.attackers.single().position.value)
        // The goblin stops at (4,1) in front of the gate, and its attack takes 2 of the gate's 3
        // health.
        assertEquals(1, state.barricades.single().healthPoints.value)
        engine.enemyTurn()
        assertEquals(Position(4, 1), state.attackers.single().position.value)
        assertTrue(state.barricades.isEmpty())
        assertEquals(GameMessage(GameMessageType.GATE_DESTROYED, "North Gate"), state.pendingMessages.single())
        engine.enemyTurn()
        // After the gate falls in turn 2, the goblin walks on from (4,1) in turn 3 and reaches
        // (6,1).
        assertEquals(Position(6, 1), state.attackers.single().position.value)
    }

    @Test
    fun `a trap goes off under the first enemy and is used up`() {
        val initial = InitialData(attackers = listOf(enemyAt(2), enemyAt(1, AttackerType.ORK)), traps = listOf(InitialTrap(Position(3, 1), 10)))
        val engine = GameEngine.start(level(initial = initial))
        val state = engine.state
        engine.startBattle()
        engine.startEnemyTurn()
        // Only the first movement step is applied, in which the goblin moves from (2,1) onto the
        // trap at (3,1).
        engine.calculateEnemyTurnMovements().allMovementSteps.first().forEach { (id, to) -> engine.applyMovement(id, to) }
        assertEquals(1, state.trapTriggerEffects.size)
        assertTrue(state.traps.isEmpty())
        // The trap's 10 damage kills the goblin, but that death is only settled here, and the call
        // returns true because it removed someone.
        assertTrue(engine.processTrapDeaths())
        assertTrue(state.attackers.first().isDefeated.value)
        // The ork behind the goblin finds the trap already used up and keeps its full health.
        assertEquals(AttackerType.ORK.health, state.attackers[1].currentHealth.value)
    }

    @Test
    fun `witches heal and disable, Ewhad summons demons, retreats once and is defeated`() {
        val initial = InitialData(attackers = listOf(enemyAt(5, AttackerType.GREEN_WITCH, 2), enemyAt(4, AttackerType.ORK), enemyAt(1, AttackerType.RED_WITCH, 1)))
        val engine = GameEngine.start(level(initial = initial))
        val state = engine.state
        // A green witch among the starting enemies makes her info the one shown first.
        assertEquals(InfoType.GREEN_WITCH_INFO, state.infoState.value.currentInfo)
        engine.placeDefender(SPIKE_TOWER, Position(4, 0))
        engine.placeDefender(BOW_TOWER, Position(0, 0))
        engine.startBattle()
        // The spike tower at (4,0) hits the ork beside it, id 2, before the enemy turn.
        engine.defenderAttack(1, 2)
        engine.enemyTurn()
        val ork = state.attackers.first { it.type == AttackerType.ORK }
        // The ork starts at 25 and loses 5 to the hit, then the level-2 witch heals 5 x 2 = 10,
        // capped at its max health.
        assertEquals(minOf(ork.maxHealth, 25 - 5 + 10), ork.currentHealth.value, "healed by 5 x level when beside the witch")
        assertEquals(GameEngine.RED_WITCH_DISABLE_TURNS, state.defenders[0].disabledTurns.value, "the nearest ready tower of her level")
        assertFalse(state.defenders[0].isReady)

        val boss = GameEngine.start(level(listOf(WaveSpawn(AttackerType.EWHAD, 1, 1, null))))
        boss.placeDefender(BALLISTA_TOWER, Position(4, 2))
        boss.startBattle()
        boss.enemyTurn()
        val ewhad = boss.state.attackers.single()
        // At 260 health, one ballista hit makes Ewhad retreat to his spawn instead of being
        // killed.
        ewhad.currentHealth.value = 260
        assertTrue(boss.defenderAttack(1, ewhad.id))
        assertEquals(Position(0, 1), ewhad.position.value, "retreated to his spawn")
        boss.enemyTurn()
        // In the next enemy turn he summons a blue demon, which is added as the last enemy.
        assertEquals(AttackerType.BLUE_DEMON, boss.state.attackers.last().type)
        ewhad.currentHealth.value = 1
        assertTrue(boss.defenderAttack(1, ewhad.id))
        // The messages queue up in the order the events happened.
        assertEquals(
            listOf(GameMessageType.EWHAD_ENTERS, GameMessageType.EWHAD_RETREATS, GameMessageType.EWHAD_DEFEATED),
            boss.state.pendingMessages.map { it.type },
        )
    }

    @Test
    fun `a single-hit target is taken by the first enemy, and a level with every target taken is lost`() {
        val engine = GameEngine.start(level(initial = InitialData(attackers = listOf(enemyAt(8))), singleHit = true))
        engine.startBattle()
        engine.enemyTurn()
        // Taking a single-hit target costs no health, yet with the only target taken the level is
        // lost anyway.
        assertEquals(5, engine.state.healthPoints.value)
        assertEquals(GameMessageType.TARGET_TAKEN, engine.state.pendingMessages.single().type)
        assertTrue(engine.state.isLevelLost)
    }
}
