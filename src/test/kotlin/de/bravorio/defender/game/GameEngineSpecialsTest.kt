/*
 * Drives GameEngine through the towers' special actions on the shared four-row map held in level.
 * battle copies that level with the given initial units and starts the engine with the given
 * abilities and a seeded Random(7). It runs build while still in the building phase and only then
 * starts the battle, so the test code in build places towers before the fight. raise lifts a
 * tower's level and gives it one fresh action so it can act again within the same turn. enemyTurn
 * runs the enemy turn steps in the engine's order: move, spawn, complete.
 */
package de.bravorio.defender.game

import de.bravorio.defender.editor.InitialAttacker
import de.bravorio.defender.editor.InitialBarricade
import de.bravorio.defender.editor.InitialData
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.DigOutcome
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.MAGICAL_TRAP
import de.bravorio.defender.model.PlayerAbilities
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.RiverFlow
import org.junit.jupiter.api.Test
import kotlin.random.Random
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * The towers' special actions on a straight map: the path runs along row 1 from the spawn at (0,1)
 * to the target at (9,1), rows 0 and 2 are build tiles, and row 3 is a river flowing east into a
 * maelstrom at (9,3).
 */
class GameEngineSpecialsTest {
    /**
     * The large coin stock keeps cost out of every check here, so a refused placement or action
     * always comes from a rule, not from price.
     */
    private val level = Level(
        id = 1, name = "Line", mapWidth = 10, mapHeight = 4, pathCells = (1..8).map { Position(it, 1) },
        startPositions = listOf(Position(0, 1)), targetPositions = setOf(Position(9, 1)), waves = emptyList(),
        initialCoins = 10_000,
        buildAreaCells = (0..9).flatMap { listOf(Position(it, 0), Position(it, 2)) }.toSet(),
        riverFlows = (0..8).associate { Position(it, 3) to RiverFlow.EAST } + (Position(9, 3) to RiverFlow.MAELSTROM),
    )

    /**
     * The fixed seed makes the dig outcomes in the mine test repeat on every run, so its count
     * ranges are checked against one known sequence.
     */
    private fun battle(
        initial: InitialData = InitialData.EMPTY,
        abilities: PlayerAbilities = PlayerAbilities(),
        random: Random = Random(7),
        build: GameEngine.() -> Unit = {},
    ) = GameEngine.start(level.copy(initialData = initial), abilities = abilities, random = random).apply {
        build()
        startBattle()
    }

    /**
     * Towers are looked up by id, and ids are handed out from 1 in the order of placing, which the
     * tests rely on when they pass 1 or 2.
     */
    private fun GameEngine.tower(id: Int) = state.defenders.first { it.id == id }

    private fun GameEngine.raise(id: Int, toLevel: Int) {
        tower(id).level.value = toLevel
        tower(id).actionsRemaining.value = 1
    }

    private fun GameEngine.enemyTurn() {
        startEnemyTurn()
        // Each step is a list of (id, target) moves, and every move of one step is applied before
        // the next step starts, so the enemies advance tile by tile together.
        calculateEnemyTurnMovements().allMovementSteps.forEach { step -> step.forEach { (id, to) -> applyMovement(id, to) } }
        // Spawning comes after movement, so enemies that appear now do not move until the next
        // enemy turn.
        spawnEnemyTurnAttackers()
        completeEnemyTurn()
    }

    @Test
    fun `mines dig by the outcomes' chances, pay their coins, and a dragon destroys the mine`() {
        val engine = battle { placeDefender(DefenderType.DWARVEN_MINE, Position(2, 0)) }
        val counts = mutableMapOf<DigOutcome, Int>()
        var mine = 1
        // Over 2000 digs the counts approach the outcome chances: 40% is 800, 10% is 200 and 2% is
        // 40, each allowed a margin.
        repeat(2000) {
            // Every dig uses up the mine's action, so a fresh one is granted before each try.
            engine.tower(mine).actionsRemaining.value = 1
            val coins = engine.state.coins.value
            val outcome = engine.performMineDig(mine)!!
            counts.merge(outcome, 1, Int::plus)
            // The coins rise by exactly the outcome's reward, whatever the outcome is.
            assertEquals(coins + outcome.reward, engine.state.coins.value)
            if (outcome == DigOutcome.DRAGON) {
                // The lair is taken back and a new mine dug in its place.
                engine.undoTower(engine.state.defenders.single().id)
                engine.placeDefender(DefenderType.DWARVEN_MINE, Position(2, 0))
                // The new mine gets a new id, so the loop follows that id; zero build time lets it
                // dig at once.
                mine = engine.state.defenders.single().id
                engine.tower(mine).buildTimeRemaining.value = 0
            }
        }
        assertTrue(counts.getValue(DigOutcome.NOTHING) in 700..900, "about 40% of the digs: $counts")
        assertTrue(counts.getValue(DigOutcome.GOLD) in 150..250, "about 10% of the digs: $counts")
        assertTrue(counts.getValue(DigOutcome.DRAGON) in 20..60, "about 2% of the digs: $counts")
        // The loop's last dig used the action, so this call returns null rather than an outcome.
        assertNull(engine.performMineDig(mine), "no action left")

        engine.tower(mine).actionsRemaining.value = 1
        // forcedDigOutcome overrides the random roll, so the dragon case is checked once directly.
        engine.forcedDigOutcome = DigOutcome.DRAGON
        assertEquals(DigOutcome.DRAGON, engine.performMineDig(mine))
        // The mine is replaced by a dragon's lair, and a dragon enemy is added on the mine's own
        // tile.
        assertEquals(listOf(DefenderType.DRAGONS_LAIR), engine.state.defenders.map { it.type })
        assertEquals(AttackerType.DRAGON, engine.state.attackers.last().type)
        assertEquals(Position(2, 0), engine.state.attackers.last().position.value)
    }

    @Test
    fun `mine traps go on free path tiles in reach, and mines stay off the river`() {
        val engine = battle { placeDefender(DefenderType.DWARVEN_MINE, Position(2, 0)) }
        assertFalse(engine.placeDefender(DefenderType.DWARVEN_MINE, Position(4, 3)), "no mine on the river")
        // (3,0) is a build tile, and traps need a path tile.
        assertFalse(engine.performMineBuildTrap(1, Position(3, 0)), "not a path tile")
        // The mine at (2,0) reaches (2,1) just below it but not (5,1).
        assertFalse(engine.performMineBuildTrap(1, Position(5, 1)), "out of reach")
        assertTrue(engine.performMineBuildTrap(1, Position(2, 1)))
        // The trap uses the mine's single action, so the next try at 256 is refused.
        assertEquals(20, engine.state.traps.single().damage)
        assertFalse(engine.performMineBuildTrap(1, Position(1, 1)), "no action left")
    }

    @Test
    fun `a dragon walks on odd turns, flies up to five tiles on even ones, and eats what it lands on`() {
        val initial = InitialData(attackers = listOf(InitialAttacker(AttackerType.DRAGON, Position(1, 1)), InitialAttacker(AttackerType.OGRE, Position(7, 1), 3)))
        val engine = battle(initial)
        val (dragon, ogre) = engine.state.attackers
        // At 2400 health the dragon is level 4, since 2400 / 500 rounds down to 4.
        dragon.currentHealth.value = 2400
        // The ogre is moved out of the dragon's way for turn 1 and back to (7,1) before turn 2,
        // five tiles ahead of the dragon at (2,1).
        ogre.position.value = Position(6, 1)
        engine.enemyTurn()
        assertEquals(Position(2, 1), dragon.position.value, "turn 1: one tile")
        ogre.position.value = Position(7, 1)
        engine.enemyTurn()
        assertEquals(Position(7, 1), dragon.position.value, "turn 2: five tiles, onto the ogre")
        assertTrue(ogre.isDefeated.value)
        // Eating the level-3 ogre adds 180 health, giving 2580, and 2580 / 500 rounds down to
        // level 5.
        assertEquals(2400 + 180, dragon.currentHealth.value)
        assertEquals(5, dragon.level.value, "level = health / 500")
    }

    @Test
    fun `wizards from level 10 place magical traps with a cooldown and turn actions into mana`() {
        // Mana level 4 gives a pool of 20, which is the cap the generate checks below run into.
        val engine = battle(abilities = PlayerAbilities(mana = 4)) { placeDefender(DefenderType.WIZARD_TOWER, Position(4, 0)) }
        engine.spawnCheatAttacker(AttackerType.ORK, 1)
        assertFalse(engine.performWizardPlaceMagicalTrap(1, Position(1, 1)), "level too low")
        engine.raise(1, 10)
        assertTrue(engine.performWizardPlaceMagicalTrap(1, Position(1, 1)))
        assertEquals(MAGICAL_TRAP, engine.state.traps.single().type)
        engine.raise(1, 10)
        // A fresh action does not help here: the cooldown alone blocks a second magical trap.
        assertFalse(engine.performWizardPlaceMagicalTrap(1, Position(2, 1)), "cooldown")

        engine.enemyTurn()
        val ork = engine.state.attackers.single()
        // The ork at (0,1) steps onto the trap at (1,1), which sends it back to the spawn and is
        // used up.
        assertEquals(Position(0, 1), ork.position.value, "stepped on the trap and sent back to its spawn")
        assertTrue(engine.state.traps.isEmpty())
        // One enemy turn has passed, so the cooldown has counted down by one.
        assertEquals(GameEngine.MAGICAL_TRAP_COOLDOWN - 1, engine.tower(1).trapCooldown.value)

        engine.state.currentMana.value = 5
        // From 5 the mana rises to 15, then only to 20 because the pool is capped at 20, and a
        // full pool refuses the action.
        assertTrue(engine.performWizardGenerateMana(1))
        assertEquals(15, engine.state.currentMana.value)
        engine.raise(1, 10)
        assertTrue(engine.performWizardGenerateMana(1))
        assertEquals(20, engine.state.currentMana.value, "up to 5 per mana level")
        engine.raise(1, 10)
        assertFalse(engine.performWizardGenerateMana(1), "mana is full")
    }

    @Test
    fun `spear and spike towers build and reinforce barricades by their level and the Construction ability`() {
        val engine = battle(abilities = PlayerAbilities(construction = 1)) {
            placeDefender(DefenderType.SPEAR_TOWER, Position(3, 0))
            placeDefender(DefenderType.SPIKE_TOWER, Position(6, 0))
        }
        assertFalse(engine.performBuildBarricade(1, Position(3, 1)), "level too low")
        engine.raise(1, 14)
        // (6,1) is three tiles from the spear tower at (3,0), and barricades go only on tiles
        // beside the tower.
        assertFalse(engine.performBuildBarricade(1, Position(6, 1)), "not beside the tower")
        assertTrue(engine.performBuildBarricade(1, Position(3, 1)))
        // A new barricade starts at 4 health, and building on the same tile again reinforces it to
        // 8.
        assertEquals(4, engine.state.barricades.single().healthPoints.value)
        engine.raise(1, 14)
        assertTrue(engine.performBuildBarricade(1, Position(3, 1)))
        assertEquals(8, engine.state.barricades.single().healthPoints.value, "reinforced")
        engine.raise(2, 24)
        assertFalse(engine.performBuildBarricade(2, Position(6, 1)), "spike barricades need Construction level 2")
        // Removing returns 0 on success and -1 when there is no barricade left on the tile to
        // remove.
        assertEquals(0, engine.performRemoveBarricade(Position(3, 1)))
        assertEquals(-1, engine.performRemoveBarricade(Position(3, 1)))
    }

    @Test
    fun `with Construction level 3 a barricade of 100 health carries a tower, which falls when it weakens`() {
        val initial = InitialData(
            attackers = listOf(InitialAttacker(AttackerType.OGRE, Position(3, 1), 2)),
            barricades = listOf(InitialBarricade(Position(4, 1), 100), InitialBarricade(Position(6, 1), 99), InitialBarricade(Position(8, 1), 100, isGate = true)),
        )
        // Without Construction level 3, even a 100-health barricade refuses a tower; here the
        // engine is started with its default abilities.
        assertFalse(GameEngine.start(level.copy(initialData = initial)).placeDefender(DefenderType.BOW_TOWER, Position(4, 1)), "Construction level 3 needed")
        val engine = battle(initial, PlayerAbilities(construction = 3)) {
            assertFalse(placeDefender(DefenderType.BOW_TOWER, Position(6, 1)), "99 health is too little")
            assertTrue(placeDefender(DefenderType.BOW_TOWER, Position(4, 1)))
        }
        // The barricade records the tower it carries, id 1.
        assertEquals(1, engine.state.barricades.first().supportedTowerId.value)
        // One attack by the ogre leaves the base below 100 health, so the tower it carried falls.
        engine.attackBarricade(Position(4, 1), engine.state.attackers.single())
        assertTrue(engine.state.defenders.isEmpty(), "the base fell below 100 health")
        // A gate cannot be removed, so the call returns -1.
        assertEquals(-1, engine.performRemoveBarricade(Position(8, 1)), "gates stay")
    }

    @Test
    fun `rafts drift with the flow, downstream first, and are lost with their tower in a maelstrom`() {
        val engine = battle {
            placeDefender(DefenderType.BOW_TOWER, Position(2, 3))
            placeDefender(DefenderType.BOW_TOWER, Position(3, 3))
            placeDefender(DefenderType.SPIKE_TOWER, Position(8, 3))
        }
        // Each tower on the river sits on its own raft, three in all, listed in the order of
        // placing.
        assertEquals(3, engine.state.rafts.size)
        engine.enemyTurn()
        // All rafts drift one tile east, and the spike raft at (8,3) reaches the maelstrom at
        // (9,3). The raft at (2,3) can move to (3,3) only because the raft downstream moved first
        // and freed that tile.
        assertEquals(listOf(Position(3, 3), Position(4, 3), Position(9, 3)), engine.state.rafts.map { it.currentPosition.value })
        assertEquals(listOf(true, true, false), engine.state.rafts.map { it.isActive() })
        // The tower on the lost raft is removed, and the other two towers move with their rafts.
        assertEquals(listOf(Position(3, 3), Position(4, 3)), engine.state.defenders.map { it.position.value })
    }
}
