/*
 * Checks the spells and player abilities on a three-row map. battle builds the level with 500
 * coins and 5 health, the given enemies at their x positions on row 1 and an optional 300-health
 * barricade. It starts the engine with the given abilities, mana level 4 unless told otherwise,
 * and then starts the battle, so every spell is cast in the player turn. enemyTurn moves, spawns
 * and completes the turn without trap or barricade steps. health reads an enemy's current health
 * by its index in the order the enemies were given.
 */
package de.bravorio.defender.game

import de.bravorio.defender.editor.InitialAttacker
import de.bravorio.defender.editor.InitialBarricade
import de.bravorio.defender.editor.InitialData
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.PlayerAbilities
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.SpellType
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** The spells and the abilities on a straight path from the spawn at (0,1) to the target at (15,1). */
class SpellsTest {
    private fun battle(vararg enemies: Pair<AttackerType, Int>, abilities: PlayerAbilities = PlayerAbilities(mana = 4), barricadeAt: Int? = null) =
        GameEngine.start(
            Level(
                id = 1, name = "Line", mapWidth = 16, mapHeight = 3, pathCells = (1..14).map { Position(it, 1) },
                startPositions = listOf(Position(0, 1)), targetPositions = setOf(Position(15, 1)), waves = emptyList(),
                initialCoins = 500, healthPoints = 5, buildAreaCells = (0..15).map { Position(it, 0) }.toSet(),
                initialData = InitialData(
                    attackers = enemies.map { (type, x) -> InitialAttacker(type, Position(x, 1)) },
                    barricades = listOfNotNull(barricadeAt?.let { InitialBarricade(Position(it, 1), 300) }),
                ),
            ),
            abilities = abilities,
        ).apply { startBattle() }

    private fun GameEngine.enemyTurn() {
        startEnemyTurn()
        calculateEnemyTurnMovements().allMovementSteps.forEach { step -> step.forEach { (id, to) -> applyMovement(id, to) } }
        spawnEnemyTurnAttackers()
        completeEnemyTurn()
    }

    private fun GameEngine.health(index: Int) = state.attackers[index].currentHealth.value

    @Test
    fun `the abilities shape a new game, and the player level and points come from the XP`() {
        val state = GameEngine.start(
            Level(1, "L", 3, 3, emptyList(), emptyList(), emptySet(), emptyList(), initialCoins = 100, healthPoints = 10),
            abilities = PlayerAbilities(health = 2, treasury = 3, mana = 4),
        ).state
        // Health level 2 raises 10 to 12, treasury level 3 turns 100 coins into 250, and mana
        // level 4 gives a pool of 20 that starts full.
        assertEquals(listOf(12, 250, 20, 20), listOf(state.healthPoints.value, state.coins.value, state.maxMana.value, state.currentMana.value))
        // The player level rises at 100 and 300 XP: 0 and 99 are level 1, 100 and 299 are level 2,
        // and 300 is level 3.
        assertEquals(listOf(1, 1, 2, 2, 3), listOf(0, 99, 100, 299, 300).map { PlayerAbilities(totalXP = it).playerLevel })
        // Ability levels and unlocked spells draw on the same points: at 300 XP, one health point
        // leaves 1 point, and adding the heal spell leaves 0.
        assertEquals(1, PlayerAbilities(totalXP = 300, health = 1).availablePoints)
        assertEquals(0, PlayerAbilities(totalXP = 300, health = 1, unlockedSpells = setOf(SpellType.HEAL)).availablePoints)
    }

    @Test
    fun `attack spells hit their area or their tile for their mana, and too little mana or no enemy refuses them`() {
        val engine = battle(AttackerType.OGRE to 4, AttackerType.OGRE to 6, AttackerType.OGRE to 8)
        assertTrue(engine.castSpell(SpellType.ATTACK_AREA, Position(5, 1)))
        // The area attack at (5,1) hits the ogres at x 4 and 6, taking each from 60 to 10, and
        // misses the one at x 8.
        assertEquals(listOf(10, 10, 60), (0..2).map { engine.health(it) })
        // The area attack cost 10 of the 20 mana.
        assertEquals(10, engine.state.currentMana.value)
        assertFalse(engine.castSpell(SpellType.ATTACK_AIMED, Position(9, 1)), "no enemy there")
        // A refused cast costs no mana.
        assertEquals(10, engine.state.currentMana.value)
        assertTrue(engine.castSpell(SpellType.ATTACK_AIMED, Position(8, 1)))
        assertTrue(engine.state.attackers[2].isDefeated.value, "80 damage on 60 health")
        // The aimed attack cost 8, which leaves only 2 mana, too little for another area attack.
        assertFalse(engine.castSpell(SpellType.ATTACK_AREA, Position(4, 1)), "2 mana left")
    }

    @Test
    fun `heal restores 3 health up to the start, and instant tower builds the next tower at once`() {
        val engine = battle()
        assertFalse(engine.castSpell(SpellType.HEAL, null), "health is full")
        engine.state.healthPoints.value = 1
        assertTrue(engine.castSpell(SpellType.HEAL, null))
        // Heal adds 3, so 1 + 3 = 4, still below the starting 5.
        assertEquals(4, engine.state.healthPoints.value)
        assertTrue(engine.castSpell(SpellType.INSTANT_TOWER, null))
        assertFalse(engine.castSpell(SpellType.INSTANT_TOWER, null), "already active")
        engine.placeDefender(DefenderType.BALLISTA_TOWER, Position(3, 0))
        engine.placeDefender(DefenderType.WIZARD_TOWER, Position(5, 0))
        // Instant tower finishes only the first tower placed after it, so the wizard tower still
        // needs 2 turns.
        assertEquals(listOf(0, 2), engine.state.defenders.map { it.buildTimeRemaining.value })
    }

    @Test
    fun `a bomb explodes after two turns by distance, enemies flee from it meanwhile, and a base it leaves below 100 health drops its tower`() {
        val engine = battle(AttackerType.OGRE to 6, AttackerType.RED_DEMON to 9, abilities = PlayerAbilities(mana = 4, construction = 3), barricadeAt = 12)
        assertTrue(engine.placeDefender(DefenderType.SPEAR_TOWER, Position(12, 1)))
        // The spear tower stands on the barricade, whose health is set to 120, just above the 100
        // needed to carry it.
        engine.state.barricades.single().healthPoints.value = 120
        assertTrue(engine.castSpell(SpellType.BOMB, Position(9, 1)))
        engine.enemyTurn()
        // While the bomb waits, the ogre at x 6, three tiles from it, steps back one tile instead
        // of forward.
        assertEquals(Position(5, 1), engine.state.attackers[0].position.value, "fled toward its spawn")
        engine.enemyTurn()
        // The bomb goes off on its cast tile after the second enemy turn.
        assertEquals(Position(9, 1), engine.state.bombExplosionEffects.single().center)
        assertTrue(engine.state.attackers.none { it.type == AttackerType.RED_DEMON }, "200 at the centre")
        // Damage falls with distance, from 200 at the centre to 50 at three tiles; the barricade
        // keeps 70, below 100, so its tower is dropped.
        assertEquals(120 - 50, engine.state.barricades.single().healthPoints.value, "three tiles away")
        assertTrue(engine.state.defenders.isEmpty())
        assertTrue(engine.state.bombs.isEmpty())
    }

    @Test
    fun `tower spells double damage or reach for the turn`() {
        val engine = battle(AttackerType.OGRE to 6)
        engine.placeDefender(DefenderType.SPEAR_TOWER, Position(3, 0))
        // Two actions let the spear tower attack after the spells, and zero build time makes it
        // usable at once.
        val spear = engine.state.defenders.single().also { it.buildTimeRemaining.value = 0; it.actionsRemaining.value = 2 }
        // The ogre at (6,1) is out of the normal reach of the spear tower at (3,0).
        assertFalse(engine.defenderAttack(spear.id, 1), "out of reach")
        assertTrue(engine.castSpell(SpellType.DOUBLE_TOWER_REACH, spear.id))
        assertTrue(engine.castSpell(SpellType.DOUBLE_TOWER_LEVEL, spear.id))
        assertTrue(engine.defenderAttack(spear.id, 1))
        // With the doubled level the hit does 16 damage, so the spear tower's single damage is 8.
        assertEquals(60 - 16, engine.health(0))
        engine.enemyTurn()
        // After the enemy turn the spell effects are gone, so damageOf is back to 8.
        assertEquals(16, engine.damageOf(spear) * 2, "back to single damage next turn")
        assertTrue(engine.state.activeSpellEffects.isEmpty())
    }

    @Test
    fun `freeze holds an enemy for a turn but not a demon, fear sends it back, cooling slows it`() {
        val engine = battle(AttackerType.GOBLIN to 5, AttackerType.BLUE_DEMON to 8, AttackerType.GOBLIN to 10, AttackerType.SKELETON to 2, abilities = PlayerAbilities(mana = 6))
        // Enemy ids follow the given order: goblin 1, blue demon 2, goblin 3, skeleton 4.
        assertTrue(engine.castSpell(SpellType.FREEZE, 1))
        assertFalse(engine.castSpell(SpellType.FREEZE, 2), "demons cannot be frozen")
        assertTrue(engine.castSpell(SpellType.FEAR, 3))
        assertTrue(engine.castSpell(SpellType.COOLING, Position(2, 1)))
        engine.enemyTurn()
        // The frozen goblin stays at 5, the blue demon walks from 8 to 10, the feared goblin goes
        // back from 10 to 8, and the skeleton on the cooled tile only reaches 3.
        assertEquals(listOf(5, 10, 8, 3), listOf(0, 1, 2, 3).map { engine.state.attackers[it].position.value.x })
        engine.enemyTurn()
        // Thawed after one turn, the goblin walks two tiles from 5 to 7.
        assertEquals(7, engine.state.attackers[0].position.value.x, "thawed")
    }
}
