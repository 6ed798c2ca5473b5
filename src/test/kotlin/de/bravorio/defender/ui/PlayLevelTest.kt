/*
 * Plays levels of the bundled data through GameViewModel, as the gameplay screen does, and then
 * checks progress, rewards, the autosave, cheat codes, abilities and the hand-off between levels.
 * Every test starts from newGame: a fresh data folder, editor data loaded and one player. playOut
 * drives the turns: the primary action once, then per turn optional tower attacks, endTurn, and a
 * wait for the enemy turn.
 */
package de.bravorio.defender.ui

import de.bravorio.defender.model.AbilityType
import de.bravorio.defender.model.Achievement
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.DigOutcome
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.model.LevelStatus.LOCKED
import de.bravorio.defender.model.LevelStatus.UNLOCKED
import de.bravorio.defender.model.LevelStatus.WON
import de.bravorio.defender.save.SaveFileStorage
import de.bravorio.defender.useFreshDataDir
import de.bravorio.defender.utils.WindowCloseHandler
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/** Levels of the official data played to their end through the view model, as the gameplay screen does. */
class PlayLevelTest {
    /**
     * A fresh folder per test keeps progress, saves and achievements from one test out of the
     * next.
     */
    private fun newGame(): GameViewModel {
        useFreshDataDir()
        return GameViewModel().also {
            runBlocking { it.loadEditorData(false) }
            it.createPlayer("Ann")
        }
    }

    /** Ends turns, attacking with every tower first when [fight] is set, until the level is decided. */
    private fun GameViewModel.playOut(fight: Boolean) {
        val state = gameState.value!!
        // The primary action is taken once before the first turn, after the towers have been
        // placed.
        onPrimaryAction()
        // Caps play at 40 turns, so a level that never ends stops the loop and the test's own
        // asserts report it.
        repeat(40) {
            if (state.isLevelWon || state.isLevelLost) return
            if (fight) state.defenders.forEach { tower ->
                while (getAutoAttackTargetPosition(tower.id)?.let { defenderAttackPosition(tower.id, it) } == true) Unit
            }
            // The attacks may have won the level, and then no turn is ended.
            if (state.isLevelWon) return
            assertTrue(endTurn())
            // While the enemy turn runs, a second endTurn is refused.
            assertFalse(endTurn(), "a second press while the enemy turn runs")
            runBlocking { awaitEnemyTurn() }
        }
    }

    @Test
    fun `the first level is won with bow towers, which marks it won, unlocks the next and autosaves`() {
        val viewModel = newGame()
        viewModel.startLevel(1)
        assertEquals(Screen.GamePlay, viewModel.currentScreen.value)
        val state = viewModel.gameState.value!!
        // Path cells cannot take a tower.
        assertFalse(viewModel.placeDefender(DefenderType.BOW_TOWER, state.level.pathCells.first()))
        listOf(1 to 2, 3 to 2, 1 to 4, 3 to 4).forEach { (x, y) ->
            assertTrue(viewModel.placeDefender(DefenderType.BOW_TOWER, Position(x, y)))
        }
        // Placing towers marks the game as unsaved. The autosave on winning clears that again, as
        // the last assert shows.
        assertTrue(WindowCloseHandler.hasUnsavedChanges())
        viewModel.playOut(fight = true)

        assertTrue(state.isLevelWon)
        // Of the four world levels, the first is now won and the second is unlocked; the rest stay
        // locked.
        assertEquals(listOf(WON, UNLOCKED, LOCKED, LOCKED), viewModel.worldLevels.value.map { it.status })
        val player = viewModel.currentPlayer.value!!
        // XP equals the reward of seven goblins.
        assertEquals(7 * AttackerType.GOBLIN.reward, player.abilities.totalXP, "XP for the seven goblins")
        assertTrue(Achievement.WIN_LEVEL in player.achievements && Achievement.WIN_LEVEL_FULL_HP in player.achievements)
        val autosave = assertNotNull(SaveFileStorage.readSaveGame(AUTOSAVE_ID))
        assertEquals(state.turnNumber.value, autosave.turnNumber)
        assertEquals(4, autosave.defenderPositions.size)
        assertFalse(WindowCloseHandler.hasUnsavedChanges())
    }

    @Test
    fun `an undefended level is lost and stays open`() {
        val viewModel = newGame()
        // The unlock cheat on the world map opens level 3 without winning levels 1 and 2 first.
        viewModel.applyWorldMapCheatCode("unlock 3")
        viewModel.startLevel(3)
        viewModel.playOut(fight = false)
        val state = viewModel.gameState.value!!
        assertTrue(state.isLevelLost)
        // A lost level goes back to the player's turn and stays unlocked, not won.
        assertEquals(GamePhase.PLAYER_TURN, state.phase.value)
        assertEquals(UNLOCKED, viewModel.worldLevels.value[2].status)
    }

    @Test
    fun `in-game cheat codes give coins, spawn enemies, fix the next dig and open the cheat help`() {
        val viewModel = newGame()
        // In-game cheats are refused while no level is running.
        assertFalse(viewModel.applyCheatCode("cash"), "no level running")
        viewModel.startLevel(1)
        val state = viewModel.gameState.value!!
        assertTrue(viewModel.applyCheatCode("cash"))
        assertEquals(1080, state.coins.value)
        assertTrue(viewModel.applyCheatCode("spawn redwitch 3"))
        // The spawned enemy has the named type and level.
        assertEquals(AttackerType.RED_WITCH to 3, state.attackers.single().let { it.type to it.level.value })
        assertFalse(viewModel.applyCheatCode("spawn unicorn"))
        assertTrue(viewModel.applyCheatCode("digdragon"))
        assertEquals(DigOutcome.DRAGON, viewModel.cheatDigOutcome.value)
        assertTrue(viewModel.applyCheatCode("help"))
        assertTrue(viewModel.showCheatHelp.value)
        assertFalse(viewModel.applyCheatCode("nonsense"))
    }

    @Test
    fun `ability points buy abilities and spells, achievements come once, and the profile is saved`() {
        val viewModel = newGame()
        // addxp 300 gives exactly enough for one upgrade and one spell; after those, the bomb
        // spell is refused.
        assertFalse(viewModel.upgradeAbility(AbilityType.HEALTH), "no ability points yet")
        assertTrue(viewModel.applyCheatCode("addxp 300"))
        assertTrue(viewModel.upgradeAbility(AbilityType.HEALTH))
        assertTrue(viewModel.unlockSpell(SpellType.HEAL))
        assertFalse(viewModel.unlockSpell(SpellType.BOMB), "both points spent")
        // Achievements wait in a queue, and each dismiss brings up the next one.
        assertEquals(Achievement.FIRST_STAT_UPGRADE, viewModel.newAchievement.value)
        viewModel.dismissAchievement()
        assertEquals(Achievement.FIRST_SPELL_UNLOCK, viewModel.newAchievement.value)
        viewModel.dismissAchievement()
        viewModel.setAlwaysLogin(true)

        viewModel.startLevel(1)
        // The first level starts with 11 health points after one health upgrade.
        assertEquals(11, viewModel.gameState.value!!.healthPoints.value, "one more health point")
        viewModel.placeDefender(DefenderType.BOW_TOWER, Position(1, 2))
        viewModel.placeDefender(DefenderType.BOW_TOWER, Position(3, 2))
        // The achievement comes with the first tower. The second tower does not add it again, as
        // the count on the saved profile confirms.
        assertEquals(Achievement.BUILD_TOWER, viewModel.newAchievement.value)
        viewModel.dismissAchievement()
        assertEquals(null, viewModel.newAchievement.value)

        // A new view model reads the profile back from disk, so these asserts check what was
        // saved.
        val saved = GameViewModel().currentPlayer.value!!
        assertEquals(1, saved.abilities.health)
        assertEquals(setOf(SpellType.HEAL), saved.abilities.unlockedSpells)
        assertTrue(saved.alwaysLogin)
        assertEquals(1, saved.achievements.count { it == Achievement.BUILD_TOWER })
    }

    @Test
    fun `a won level hands its towers and coins on to the next level on its map, if the player wants`() {
        val viewModel = newGame()
        viewModel.startLevel(1)
        listOf(1 to 2, 3 to 2, 1 to 4, 3 to 4).forEach { (x, y) -> viewModel.placeDefender(DefenderType.BOW_TOWER, Position(x, y)) }
        viewModel.playOut(fight = true)
        val coins = viewModel.gameState.value!!.coins.value
        // Winning the first level leaves a pending hand-off to level_ork_march, the next level on
        // its map.
        assertEquals("level_ork_march", viewModel.pendingLevelHandoff.value?.toLevelEditorId)

        viewModel.startLevel(2)
        // Starting level 2 with a hand-off pending offers it, and then waits for the player's
        // choice.
        assertEquals(2, viewModel.handoffOffer.value)
        // Taking the hand-off carries all four bow towers and the coins over, and clears the
        // pending hand-off.
        viewModel.startLevelWithHandoff(continuePrevious = true)
        val state = viewModel.gameState.value!!
        assertEquals("level_ork_march", state.level.editorLevelId)
        assertEquals(4, state.defenders.count { it.type == DefenderType.BOW_TOWER })
        assertEquals(coins, state.coins.value)
        assertEquals(null, viewModel.pendingLevelHandoff.value)
    }
}
