package de.bravorio.defender.game

import androidx.compose.runtime.mutableStateOf
import de.bravorio.defender.audio.GlobalSoundManager
import de.bravorio.defender.audio.SoundEvent
import de.bravorio.defender.editor.InitialBarricade
import de.bravorio.defender.model.Achievement
import de.bravorio.defender.model.ActiveSpellEffect
import de.bravorio.defender.model.AlchemyAttackEffect
import de.bravorio.defender.model.Attacker
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.AttackType
import de.bravorio.defender.model.Barricade
import de.bravorio.defender.model.Bomb
import de.bravorio.defender.model.BombExplosionEffect
import de.bravorio.defender.model.BowAttackEffect
import de.bravorio.defender.model.Defender
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.DigOutcome
import de.bravorio.defender.model.FieldEffect
import de.bravorio.defender.model.FieldEffectType
import de.bravorio.defender.model.GameMessage
import de.bravorio.defender.model.GameMessageType
import de.bravorio.defender.model.GamePhase
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.HealingEffect
import de.bravorio.defender.model.HealingEffectType
import de.bravorio.defender.model.InfoType
import de.bravorio.defender.model.Level
import de.bravorio.defender.model.MAGICAL_TRAP
import de.bravorio.defender.model.MineDigEffect
import de.bravorio.defender.model.PikeAttackEffect
import de.bravorio.defender.model.PlayerAbilities
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.Raft
import de.bravorio.defender.model.RiverFlow
import de.bravorio.defender.model.SpearAttackEffect
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.model.Trap
import de.bravorio.defender.model.TrapTriggerEffect
import de.bravorio.defender.model.WizardAttackEffect
import de.bravorio.defender.model.getHexNeighbors
import de.bravorio.defender.model.hexDistance
import de.bravorio.defender.ui.settings.Difficulty
import kotlin.random.Random

/**
 * The rules of a level, played on [state]. The player builds in the initial phase (instantly),
 * starts the battle, then acts in each player turn (place, upgrade, undo, sell, attack); each
 * enemy turn moves the enemies, spawns the next ones and starts the next player turn.
 */
class GameEngine(
    val state: GameState,
    private val difficulty: Difficulty = Difficulty.MEDIUM,
    var abilities: PlayerAbilities = PlayerAbilities(),
    private val random: Random = Random.Default,
) {
    /** The moves of one enemy turn, step by step, and the enemies that a barricade stopped. */
    class EnemyTurnMovements(
        val allMovementSteps: List<Map<Int, Position>>,
        val attackersStoppedByBarricade: List<Pair<Attacker, Position>>,
    )

    private val level: Level get() = state.level
    private var spawnedThisTurn: Set<Int> = emptySet()

    /** Enemies sent back to their spawn by a magical trap: the rest of their moves this turn is void. */
    private val haltedThisTurn = mutableSetOf<Int>()

    /** Enemies defeated in this player turn, for the double-kill achievement. */
    private var killsThisTurn = 0

    /** The outcome that the next dig turns up instead of a random one (a cheat), or null. */
    var forcedDigOutcome: DigOutcome? = null

    companion object {
        const val SELL_REFUND_PERCENT = 75
        const val RED_WITCH_DISABLE_TURNS = 3
        const val MAGICAL_TRAP_COOLDOWN = 10
        const val BOMB_TURNS = 2
        const val BOMB_RADIUS = 3
        private val BOMB_DAMAGE = listOf(200, 150, 100, 50)
        const val DRAGON_HEALTH = 500
        private val TOWERS_WITH_INFO = setOf(DefenderType.WIZARD_TOWER, DefenderType.ALCHEMY_TOWER, DefenderType.BALLISTA_TOWER, DefenderType.DWARVEN_MINE)

        /** A new game of [level]: its initial units, and the start coins and health with the player's abilities. */
        fun start(
            level: Level,
            difficulty: Difficulty = Difficulty.MEDIUM,
            abilities: PlayerAbilities = PlayerAbilities(),
            random: Random = Random.Default,
        ): GameEngine {
            val state = GameState(level)
            state.coins.value = level.initialCoins + 50 * abilities.treasury
            state.healthPoints.value = level.healthPoints + abilities.health
            state.maxMana.value = 5 * abilities.mana
            state.currentMana.value = state.maxMana.value
            val engine = GameEngine(state, difficulty, abilities, random)
            val data = level.initialData
            data.attackers.forEach { spawned ->
                engine.addAttacker(spawned.type, spawned.position, spawned.level)
                    .also { a -> spawned.currentHealth?.let { a.currentHealth.value = it } }
            }
            data.traps.forEach { state.traps.add(Trap(it.position, it.damage, it.type)) }
            data.barricades.forEach {
                state.mutableBarricades.add(
                    Barricade(state.nextBarricadeId++, it.position, mutableStateOf(it.healthPoints), null, name = it.name, isGate = it.isGate)
                )
            }
            data.defenders.forEach { initial ->
                val defender = engine.addDefender(initial.type, initial.position, initial.level, 0)
                if (initial.onTowerBase) state.barricades.find { it.position == initial.position }?.supportedTowerId?.value = defender.id
                if (initial.type == DefenderType.DRAGONS_LAIR) engine.addAttacker(AttackerType.DRAGON, initial.position, 1)
            }
            return engine
        }
    }

    private fun play(event: SoundEvent) = GlobalSoundManager.playSound(event)

    /** Records [achievement] as earned in this game, once. */
    fun earn(achievement: Achievement) {
        if (achievement !in state.achievements) state.achievements.add(achievement)
    }

    private fun onRaft(defender: Defender): Boolean = state.rafts.any { it.defenderId == defender.id && it.isActive() }

    private fun addDefender(type: DefenderType, position: Position, towerLevel: Int, buildTime: Int): Defender {
        val defender = Defender(
            state.nextDefenderId++, type, mutableStateOf(position), mutableStateOf(towerLevel),
            buildTimeRemaining = mutableStateOf(buildTime),
            turnStartPlaced = state.turnNumber.value,
        )
        if (state.phase.value == GamePhase.PLAYER_TURN && buildTime == 0) defender.actionsRemaining.value = type.actionsAt(towerLevel)
        state.mutableDefenders.add(defender)
        if (position in level.riverFlows) {
            state.mutableRafts.add(Raft(state.nextRaftId++, defender.position, mutableStateOf(false), defender.id))
        }
        return defender
    }

    private fun addAttacker(type: AttackerType, position: Position, attackerLevel: Int): Attacker {
        val health = if (type == AttackerType.DRAGON) DRAGON_HEALTH else type.health * attackerLevel
        val attacker = Attacker(
            state.nextAttackerId++, type, mutableStateOf(position), mutableStateOf(attackerLevel),
            mutableStateOf(health), mutableStateOf(false),
            nextWaypoint = level.waypoints[position],
        )
        state.mutableAttackers.add(attacker)
        when (type) {
            AttackerType.EWHAD -> state.pendingMessages.add(GameMessage(GameMessageType.EWHAD_ENTERS))
            AttackerType.GREEN_WITCH -> showInfoOnce(InfoType.GREEN_WITCH_INFO)
            AttackerType.RED_WITCH -> showInfoOnce(InfoType.RED_WITCH_INFO)
            else -> {}
        }
        return attacker
    }

    private fun showInfoOnce(type: InfoType, towerId: Int? = null) {
        val info = state.infoState.value
        if (!info.hasSeen(type) && !info.shouldShowOverlay()) state.infoState.value = info.showInfo(type, towerId = towerId)
    }

    private fun living(): List<Attacker> = state.attackers.filter { !it.isDefeated.value && it.currentHealth.value > 0 }

    // ── Player actions ───────────────────────────────────────────────────────────────────────

    /** A barricade at [position] that can carry a tower now: Construction level 3 and 100 health or more. */
    private fun towerBaseAt(position: Position): Barricade? =
        state.barricades.find { it.position == position && !it.hasTower() && it.healthPoints.value >= InitialBarricade.TOWER_BASE_MIN_HP }
            ?.takeIf { abilities.construction >= 3 }

    /** Whether a tower of [type] may stand on [position]: a build tile, a river (as a raft, not a mine) or a tower base. */
    fun canBuildOn(type: DefenderType, position: Position): Boolean = when (position) {
        in level.buildAreaCells -> true
        in level.riverFlows -> type != DefenderType.DWARVEN_MINE && level.riverFlows[position] != RiverFlow.MAELSTROM
        else -> towerBaseAt(position) != null
    }

    /**
     * Places a tower of [type] on a free tile that [canBuildOn] allows, for its base cost. Towers
     * placed in the initial phase (or with the instant tower spell) are built at once, the others
     * take their build time. Baby difficulty starts towers at level 3.
     */
    fun placeDefender(type: DefenderType, position: Position): Boolean {
        if (state.phase.value == GamePhase.ENEMY_TURN || type == DefenderType.DRAGONS_LAIR) return false
        if (type !in level.availableTowers || !canBuildOn(type, position)) return false
        if (state.defenders.any { it.position.value == position } || state.coins.value < type.baseCost) return false
        val base = towerBaseAt(position)
        val instant = state.phase.value == GamePhase.INITIAL_BUILDING || state.instantTowerSpellActive.value
        if (state.phase.value != GamePhase.INITIAL_BUILDING) state.instantTowerSpellActive.value = false
        state.coins.value -= type.baseCost
        val defender = addDefender(type, position, if (difficulty == Difficulty.BABY) 3 else 1, if (instant) 0 else type.buildTime)
        base?.supportedTowerId?.value = defender.id
        val rafts = state.rafts.count { it.isActive() }
        earn(if (onRaft(defender)) Achievement.BUILD_RAFT else Achievement.BUILD_TOWER)
        if (state.defenders.size - rafts >= 10) earn(Achievement.BUILD_TEN_TOWERS)
        if (rafts >= 10) earn(Achievement.BUILD_TEN_RAFTS)
        // The special towers explain themselves when the first of them is placed.
        if (type in TOWERS_WITH_INFO) showInfoOnce(InfoType.TOWER_INFO, defender.id)
        return true
    }

    /** Raises a tower's level for its upgrade cost, outside the enemy turn. */
    fun upgradeDefender(defenderId: Int): Boolean {
        val defender = state.defenders.find { it.id == defenderId } ?: return false
        val cost = defender.type.upgradeCost(defender.level.value)
        if (state.phase.value == GamePhase.ENEMY_TURN || state.coins.value < cost) return false
        state.coins.value -= cost
        val actionsBefore = defender.type.actionsAt(defender.level.value)
        defender.level.value++
        defender.totalCost.value += cost
        earn(if (onRaft(defender)) Achievement.UPGRADE_RAFT else Achievement.UPGRADE_TOWER)
        if (state.phase.value == GamePhase.PLAYER_TURN && defender.isReady) {
            defender.actionsRemaining.value += defender.type.actionsAt(defender.level.value) - actionsBefore
        }
        play(SoundEvent.TOWER_UPGRADED)
        return true
    }

    /** Whether a tower can still be taken back for its full price: in the initial phase or the turn it was placed in. */
    fun canUndo(defender: Defender): Boolean = when (state.phase.value) {
        GamePhase.INITIAL_BUILDING -> true
        GamePhase.PLAYER_TURN -> defender.turnStartPlaced == state.turnNumber.value
        GamePhase.ENEMY_TURN -> false
    }

    /** Takes a tower back with a full refund, while [canUndo] allows it. */
    fun undoTower(defenderId: Int): Boolean {
        val defender = state.defenders.find { it.id == defenderId } ?: return false
        if (!canUndo(defender)) return false
        earn(if (onRaft(defender)) Achievement.UNDO_RAFT else Achievement.UNDO_TOWER)
        state.coins.value += defender.totalCost.value
        removeDefender(defender)
        return true
    }

    /** Sells a tower: a full refund while it can be undone, else 75% of the tower and its upgrades in a player turn. */
    fun sellTower(defenderId: Int): Boolean {
        val defender = state.defenders.find { it.id == defenderId } ?: return false
        if (canUndo(defender)) return undoTower(defenderId)
        if (state.phase.value != GamePhase.PLAYER_TURN) return false
        earn(if (onRaft(defender)) Achievement.SELL_RAFT else Achievement.SELL_TOWER)
        state.coins.value += defender.totalCost.value * SELL_REFUND_PERCENT / 100
        removeDefender(defender)
        play(SoundEvent.TOWER_SOLD)
        return true
    }

    /** Takes a tower off the board, with its raft and its place on a tower base. */
    private fun removeDefender(defender: Defender) {
        state.mutableDefenders.remove(defender)
        state.rafts.filter { it.defenderId == defender.id }.forEach { it.isDestroyed.value = true }
        state.barricades.filter { it.supportedTowerId.value == defender.id }.forEach { it.supportedTowerId.value = null }
    }

    /** Ends the initial building phase: the first player turn starts and the towers get their actions. */
    fun startBattle(): Boolean {
        if (state.phase.value != GamePhase.INITIAL_BUILDING) return false
        state.phase.value = GamePhase.PLAYER_TURN
        state.turnNumber.value = 1
        refreshActions()
        play(SoundEvent.BATTLE_START)
        return true
    }

    private fun refreshActions() {
        killsThisTurn = 0
        state.defenders.forEach {
            it.actionsRemaining.value = if (it.isReady) it.type.actionsAt(it.level.value) else 0
            it.hasBeenUsed.value = false
            it.selectedTargetId.value = null
        }
    }

    /** Whether [defender] could attack the tile [target] now: its turn, an action left, and the tile within its range. */
    fun canAttack(defender: Defender, target: Position): Boolean {
        if (state.phase.value != GamePhase.PLAYER_TURN || !defender.isReady || defender.actionsRemaining.value <= 0) return false
        if (defender.type.attackType == AttackType.NONE) return false
        val distance = hexDistance(defender.position.value, target)
        return distance in maxOf(1, defender.type.minRange)..rangeOf(defender)
    }

    private fun spellOn(defender: Defender, spell: SpellType): Boolean =
        state.activeSpellEffects.any { it.spell == spell && it.defenderId == defender.id }

    /** A tower's damage, doubled for the turn by the Double Tower Level spell. */
    fun damageOf(defender: Defender): Int = defender.damage * if (spellOn(defender, SpellType.DOUBLE_TOWER_LEVEL)) 2 else 1

    /** A tower's reach, doubled for the turn by the Double Tower Reach spell. */
    fun rangeOf(defender: Defender): Int = defender.range * if (spellOn(defender, SpellType.DOUBLE_TOWER_REACH)) 2 else 1

    /** Attacks the enemy [targetId] with tower [defenderId]. */
    fun defenderAttack(defenderId: Int, targetId: Int): Boolean {
        val defender = state.defenders.find { it.id == defenderId } ?: return false
        val target = living().find { it.id == targetId } ?: return false
        if (!canAttack(defender, target.position.value)) return false
        defender.selectedTargetId.value = targetId
        hit(defender, target.position.value)
        return true
    }

    /**
     * Attacks the tile [target]: fireball and acid towers hit the tile and the tiles around it,
     * the others the first enemy standing on it.
     */
    fun defenderAttackPosition(defenderId: Int, target: Position): Boolean {
        val defender = state.defenders.find { it.id == defenderId } ?: return false
        val areaAttack = defender.type.attackType == AttackType.AREA || defender.type.attackType == AttackType.LASTING
        if (!areaAttack) return living().find { it.position.value == target }?.let { defenderAttack(defenderId, it.id) } ?: false
        if (!canAttack(defender, target)) return false
        hit(defender, target)
        return true
    }

    /** The enemy in reach that an auto-attack of tower [defenderId] would hit: Ewhad first, then the mighty enemies, then the weakest. */
    fun getAutoAttackTargetPosition(defenderId: Int): Position? {
        val defender = state.defenders.find { it.id == defenderId } ?: return null
        return living().filter { canAttack(defender, it.position.value) }
            .minWithOrNull(compareBy({ if (it.type == AttackerType.EWHAD) 0 else if (it.type.mighty) 1 else 2 }, { it.currentHealth.value }))
            ?.position?.value
    }

    private fun hit(defender: Defender, target: Position) {
        val killsBefore = killsThisTurn
        val damage = damageOf(defender)
        defender.actionsRemaining.value--
        defender.hasBeenUsed.value = true
        val source = defender.position.value
        val turn = state.turnNumber.value
        val attackType = defender.type.attackType
        when (attackType) {
            AttackType.AREA, AttackType.LASTING -> {
                // From tower level 20 fireball and acid reach two tiles around the target.
                val radius = if (defender.level.value >= 20) 2 else 1
                val area = areaAround(target, radius)
                if (attackType == AttackType.AREA) {
                    state.wizardAttackEffects.add(WizardAttackEffect(source, target, turn))
                    area.forEach { state.fieldEffects.add(FieldEffect(it, FieldEffectType.FIREBALL, damage, 1, defender.id)) }
                    play(SoundEvent.ATTACK_AREA)
                } else {
                    state.alchemyAttackEffects.add(AlchemyAttackEffect(source, target, turn))
                    val turns = 3 + (defender.level.value - 1) / 5
                    area.forEach { state.fieldEffects.add(FieldEffect(it, FieldEffectType.ACID, damage, turns, defender.id)) }
                    play(SoundEvent.ATTACK_LASTING)
                }
                living().filter { it.position.value in area }.forEach { damage(it, damage, attackType) }
            }
            else -> {
                when (defender.type) {
                    DefenderType.SPIKE_TOWER -> state.pikeAttackEffects.add(PikeAttackEffect(source, target, turn))
                    DefenderType.SPEAR_TOWER -> state.spearAttackEffects.add(SpearAttackEffect(source, target, turn))
                    else -> state.bowAttackEffects.add(BowAttackEffect(source, target, turn))
                }
                play(
                    when {
                        defender.type == DefenderType.BALLISTA_TOWER -> SoundEvent.ATTACK_BALLISTA
                        attackType == AttackType.MELEE -> SoundEvent.ATTACK_MELEE
                        else -> SoundEvent.ATTACK_RANGED
                    }
                )
                val targetId = defender.selectedTargetId.value
                val victim = living().find { it.id == targetId && it.position.value == target } ?: living().find { it.position.value == target }
                victim?.let { damage(it, damage, attackType) }
                // From level 10 (with Construction level 1) a spike tower's barbs slow the enemy it hits.
                if (defender.type == DefenderType.SPIKE_TOWER && defender.level.value >= 10 && abilities.construction >= 1) victim?.barbs?.value?.let { victim.barbs.value = it + 1 }
            }
        }
        if (killsThisTurn - killsBefore >= 2) earn(Achievement.KILL_TWO_ENEMIES_SAME_ATTACK)
    }

    private fun areaAround(center: Position, radius: Int): Set<Position> {
        var area = setOf(center)
        repeat(radius) { area = area + area.flatMap { getHexNeighbors(it) } }
        return area.filter { it.x in 0 until level.mapWidth && it.y in 0 until level.mapHeight }.toSet()
    }

    /** Takes [amount] health from [attacker] unless it is immune; at 0 it is defeated. Ewhad retreats once at half health. */
    private fun damage(attacker: Attacker, amount: Int, attackType: AttackType) {
        if (attacker.type.isImmuneTo(attackType)) return
        attacker.currentHealth.value -= amount
        if (attacker.type == AttackerType.DRAGON && attacker.currentHealth.value > 0 && dragonLevel(attacker) < attacker.level.value) {
            attacker.level.value = dragonLevel(attacker)
            earn(Achievement.REDUCE_DRAGON_LEVEL)
        }
        if (attacker.currentHealth.value <= 0) {
            defeat(attacker)
        } else if (attacker.type == AttackerType.EWHAD && !state.ewhadRetreated && attacker.currentHealth.value * 2 <= attacker.maxHealth) {
            state.ewhadRetreated = true
            attacker.position.value = attacker.spawnPosition
            attacker.nextWaypoint = level.waypoints[attacker.spawnPosition]
            state.pendingMessages.add(GameMessage(GameMessageType.EWHAD_RETREATS))
        }
    }

    /** A defeated enemy pays its reward times its level, plus 10% per income ability level. */
    private fun defeat(attacker: Attacker) {
        attacker.currentHealth.value = 0
        attacker.isDefeated.value = true
        state.coins.value += attacker.type.reward * attacker.level.value * (100 + 10 * abilities.income) / 100
        state.xpEarned.value += attacker.type.reward * attacker.level.value
        if (state.phase.value == GamePhase.PLAYER_TURN && ++killsThisTurn >= 2) earn(Achievement.KILL_TWO_ENEMIES_SAME_TURN)
        when (attacker.type) {
            AttackerType.OGRE -> earn(Achievement.KILL_OGRE)
            AttackerType.EVIL_WIZARD -> earn(Achievement.KILL_EVIL_WIZARD)
            AttackerType.BLUE_DEMON, AttackerType.RED_DEMON -> earn(Achievement.KILL_DEMON)
            AttackerType.WITCH, AttackerType.RED_WITCH, AttackerType.GREEN_WITCH -> earn(Achievement.KILL_WITCH)
            AttackerType.DRAGON -> earn(Achievement.KILL_DRAGON)
            AttackerType.EWHAD -> earn(Achievement.KILL_EWHAD)
            else -> {}
        }
        if (attacker.type == AttackerType.EWHAD) state.pendingMessages.add(GameMessage(GameMessageType.EWHAD_DEFEATED))
        play(SoundEvent.ENEMY_DESTROYED)
    }

    // ── Enemy turn ───────────────────────────────────────────────────────────────────────────

    /** Starts the enemy turn; the last turn's attack, trap, healing and bomb effects are cleared. */
    fun startEnemyTurn() {
        state.phase.value = GamePhase.ENEMY_TURN
        spawnedThisTurn = emptySet()
        haltedThisTurn.clear()
        state.mineDigEffects.clear()
        state.bowAttackEffects.clear()
        state.pikeAttackEffects.clear()
        state.spearAttackEffects.clear()
        state.wizardAttackEffects.clear()
        state.alchemyAttackEffects.clear()
        state.trapTriggerEffects.clear()
        state.healingEffects.clear()
        state.bombExplosionEffects.clear()
    }

    /** The moves of the enemies on the board, planned from where they stand now. */
    fun calculateEnemyTurnMovements(): EnemyTurnMovements = planMovements(living().filter { it.id !in spawnedThisTurn })

    /** The moves of the enemies spawned this turn. */
    fun calculateNewlySpawnedMovements(): List<Map<Int, Position>> =
        planMovements(living().filter { it.id in spawnedThisTurn }).allMovementSteps

    private fun walkable(position: Position): Boolean =
        position in level.pathCells || position in level.startPositions || position in level.targetPositions

    /** The shortest walk from [from] to [goal] over path tiles, without [from]; empty if there is none. */
    private fun route(from: Position, goal: Position): List<Position> {
        val previous = HashMap<Position, Position>()
        val queue = ArrayDeque(listOf(from))
        val seen = hashSetOf(from)
        while (queue.isNotEmpty()) {
            val current = queue.removeFirst()
            if (current == goal) break
            for (next in getHexNeighbors(current)) {
                if (next in seen || !(walkable(next) || next == goal)) continue
                seen += next
                previous[next] = current
                queue.addLast(next)
            }
        }
        if (goal != from && goal !in previous) return emptyList()
        return generateSequence(goal) { previous[it] }.takeWhile { it != from }.toList().reversed()
    }

    private fun openTargets(): List<Position> = level.targetPositions.filter { it !in state.capturedTargets }

    /** Where an enemy at [position] heads: its waypoint, a damaged Ewhad for a green witch, else the nearest open target. */
    private fun goalFor(attacker: Attacker, position: Position, waypoint: Position?): Position? {
        if (attacker.type == AttackerType.GREEN_WITCH) {
            living().find { it.type == AttackerType.EWHAD && it.currentHealth.value < it.maxHealth }?.let { return it.position.value }
        }
        return waypoint ?: openTargets().minByOrNull { route(position, it).size.takeIf { n -> n > 0 } ?: Int.MAX_VALUE }
    }

    private fun planMovements(movers: List<Attacker>): EnemyTurnMovements {
        val steps = mutableListOf<MutableMap<Int, Position>>()
        val stopped = mutableListOf<Pair<Attacker, Position>>()
        for (attacker in movers) {
            if (attacker.type == AttackerType.DRAGON) {
                dragonMove(attacker)?.let { to ->
                    if (steps.isEmpty()) steps += mutableMapOf<Int, Position>()
                    steps[0][attacker.id] = to
                }
                continue
            }
            if (hasSpell(attacker, SpellType.FREEZE)) continue
            // Barbs and a cooling area take a tile each from this move, but an enemy always moves at least one.
            val cooled = if (inSpellArea(attacker, SpellType.COOLING)) 1 else 0
            val speed = maxOf(1, attacker.type.speed - attacker.barbs.value - cooled)
            attacker.barbs.value = 0
            var position = attacker.position.value
            var waypoint = attacker.nextWaypoint
            // A feared enemy, or one near a bomb, flees toward the nearest spawn point.
            val fleeing = hasSpell(attacker, SpellType.FEAR) || inSpellArea(attacker, SpellType.FEAR_AREA) ||
                state.bombs.any { hexDistance(it.position, position) <= BOMB_RADIUS }
            val refuge = level.startPositions.minByOrNull { hexDistance(it, position) } ?: attacker.spawnPosition
            var goal = (if (fleeing) refuge.takeIf { it != position } else goalFor(attacker, position, waypoint)) ?: continue
            var path = route(position, goal)
            var step = 0
            while (step < speed && path.isNotEmpty()) {
                val next = path.first()
                if (attacker.type == AttackerType.GREEN_WITCH && next == goal && waypoint != goal) break // stays beside Ewhad
                if (state.barricades.any { it.position == next }) {
                    stopped += attacker to next
                    break
                }
                if (steps.size <= step) steps += mutableMapOf<Int, Position>()
                steps[step][attacker.id] = next
                position = next
                step++
                if (position in level.targetPositions) break
                if (fleeing) {
                    path = path.drop(1)
                    continue
                }
                if (position == waypoint) {
                    waypoint = level.waypoints[position]
                    goal = goalFor(attacker, position, waypoint) ?: break
                    path = route(position, goal)
                } else {
                    path = path.drop(1)
                }
            }
        }
        return EnemyTurnMovements(steps, stopped)
    }

    /** Moves enemy [enemyId] onto [newPosition]; a trap there goes off, a target there is reached. */
    fun applyMovement(enemyId: Int, newPosition: Position) {
        if (enemyId in haltedThisTurn) return
        val attacker = living().find { it.id == enemyId } ?: return
        attacker.position.value = newPosition
        if (newPosition == attacker.nextWaypoint) attacker.nextWaypoint = level.waypoints[newPosition]
        if (attacker.type == AttackerType.DRAGON) dragonEats(attacker, living().filter { it !== attacker && it.position.value == newPosition })
        state.traps.find { it.position == newPosition }?.let { trap ->
            state.traps.remove(trap)
            state.trapTriggerEffects.add(TrapTriggerEffect(newPosition, enemyId, trap.damage, state.turnNumber.value))
            play(SoundEvent.TRAP_TRIGGERED)
            if (trap.type == MAGICAL_TRAP) {
                attacker.position.value = attacker.spawnPosition
                attacker.nextWaypoint = level.waypoints[attacker.spawnPosition]
                haltedThisTurn += enemyId
                return
            }
            attacker.currentHealth.value -= trap.damage
        }
        if (attacker.currentHealth.value > 0 && newPosition in openTargets()) reachTarget(attacker, newPosition)
    }

    /**
     * An enemy at a target leaves the board: a single-hit target is taken by it, any other costs
     * health (1 for a weak enemy, its level for a mighty one, everything for Ewhad).
     */
    private fun reachTarget(attacker: Attacker, target: Position) {
        attacker.isDefeated.value = true
        if (target in level.singleHitTargets) {
            state.capturedTargets.add(target)
            state.pendingMessages.add(GameMessage(GameMessageType.TARGET_TAKEN, level.targetNames[target]))
        } else {
            val cost = when {
                attacker.type == AttackerType.EWHAD -> state.healthPoints.value
                attacker.type.mighty -> attacker.level.value
                else -> 1
            }
            state.healthPoints.value = maxOf(0, state.healthPoints.value - cost)
            if (state.healthPoints.value == 1) showInfoOnce(InfoType.ONE_HP_WARNING)
        }
        play(SoundEvent.LIFE_LOST)
    }

    /** Enemies brought to 0 health by traps are defeated now; true if there were any. */
    fun processTrapDeaths(): Boolean {
        val dead = state.attackers.filter { !it.isDefeated.value && it.currentHealth.value <= 0 }
        dead.forEach { defeat(it) }
        return dead.isNotEmpty()
    }

    /** [attacker] hits the barricade at [barricadePos] for its level (5 times that for a dragon); a gate's fall is announced. */
    fun attackBarricade(barricadePos: Position, attacker: Attacker) {
        val barricade = state.barricades.find { it.position == barricadePos } ?: return
        if (attacker.isDefeated.value) return
        if (damageBarricade(barricade, attacker.level.value * if (attacker.type == AttackerType.DRAGON) 5 else 1) && barricade.isGate) {
            state.pendingMessages.add(GameMessage(GameMessageType.GATE_DESTROYED, barricade.name))
        }
    }

    /** Takes [amount] health from [barricade]; true when that destroyed it. */
    private fun damageBarricade(barricade: Barricade, amount: Int): Boolean {
        barricade.healthPoints.value -= amount
        // A tower on a base falls once the base is below the health that carries it.
        if (barricade.healthPoints.value < InitialBarricade.TOWER_BASE_MIN_HP) {
            barricade.supportedTowerId.value?.let { towerId -> state.defenders.find { it.id == towerId }?.let(::removeDefender) }
        }
        if (barricade.healthPoints.value > 0) return false
        state.mutableBarricades.remove(barricade)
        return true
    }

    /** The enemies of the waves due by this turn come in at their spawn points; Ewhad summons a stronger demon each turn. */
    fun spawnEnemyTurnAttackers() {
        val turn = state.turnNumber.value
        val spawned = mutableSetOf<Int>()
        living().filter { it.type == AttackerType.EWHAD }.forEach { ewhad ->
            state.demonsSummoned++
            val type = if (state.demonsSummoned % 2 == 1) AttackerType.BLUE_DEMON else AttackerType.RED_DEMON
            spawned += addAttacker(type, ewhad.position.value, state.demonsSummoned).id
        }
        level.waves.filter { it.turn in (state.lastSpawnedTurn + 1)..turn }.forEach { wave ->
            val at = wave.spawnPoint ?: level.startPositions.firstOrNull() ?: return@forEach
            spawned += addAttacker(wave.type, at, wave.level).id
        }
        state.lastSpawnedTurn = maxOf(state.lastSpawnedTurn, turn)
        if (spawned.isNotEmpty()) play(SoundEvent.ENEMY_SPAWN)
        spawnedThisTurn = spawned
    }

    /**
     * Ends the enemy turn: acid hurts the enemies standing in it, effects age, green witches heal
     * their neighbours, red witches disable a tower, build times count down, and the next player
     * turn starts.
     */
    fun completeEnemyTurn() {
        val acid = state.fieldEffects.filter { it.type == FieldEffectType.ACID }
        living().forEach { attacker ->
            acid.filter { it.position == attacker.position.value }.maxOfOrNull { it.damage }?.let { damage(attacker, it, AttackType.LASTING) }
        }
        state.fieldEffects.forEach { it.turnsRemaining-- }
        state.fieldEffects.removeAll { it.turnsRemaining <= 0 }
        val turn = state.turnNumber.value
        living().filter { it.type == AttackerType.GREEN_WITCH }.forEach { witch ->
            val heal = 5 * witch.level.value
            living().filter { it !== witch && it.position.value in getHexNeighbors(witch.position.value) && it.currentHealth.value < it.maxHealth }
                .forEach {
                    it.currentHealth.value = minOf(it.maxHealth, it.currentHealth.value + heal)
                    state.healingEffects.add(HealingEffect(it.position.value, HealingEffectType.GREEN_WITCH, heal, turn))
                }
        }
        state.defenders.forEach { if (it.disabledTurns.value > 0) it.disabledTurns.value-- }
        living().filter { it.type == AttackerType.RED_WITCH }.forEach { witch ->
            state.defenders.filter { it.isReady && it.level.value <= witch.level.value }
                .minByOrNull { hexDistance(it.position.value, witch.position.value) }
                ?.disabledTurns?.value = RED_WITCH_DISABLE_TURNS
        }
        state.defenders.forEach { if (it.buildTimeRemaining.value > 0) it.buildTimeRemaining.value-- }
        state.defenders.forEach { if (it.trapCooldown.value > 0) it.trapCooldown.value-- }
        state.activeSpellEffects.forEach { it.turnsRemaining-- }
        state.activeSpellEffects.removeAll { it.turnsRemaining <= 0 }
        explodeBombs()
        living().filter { it.type == AttackerType.DRAGON }.forEach(::dragonGreed)
        driftRafts()
        state.mutableAttackers.removeAll { it.isDefeated.value }
        state.turnNumber.value = turn + 1
        state.phase.value = GamePhase.PLAYER_TURN
        refreshActions()
    }

    // ── Tower specials ───────────────────────────────────────────────────────────────────────

    /** A tower of the player's that can act now: its turn, built, not disabled, an action left. */
    private fun actingTower(defenderId: Int, type: DefenderType? = null): Defender? =
        state.defenders.find { it.id == defenderId && (type == null || it.type == type) }
            ?.takeIf { state.phase.value == GamePhase.PLAYER_TURN && it.isReady && it.actionsRemaining.value > 0 }

    private fun useAction(defender: Defender) {
        defender.actionsRemaining.value--
        defender.hasBeenUsed.value = true
    }

    private fun freePathTile(position: Position): Boolean =
        position in level.pathCells && state.traps.none { it.position == position } &&
            state.barricades.none { it.position == position } && living().none { it.position.value == position }

    /**
     * Mine [mineId] digs: the outcome is drawn by its chance (or forced by a cheat) and pays its
     * coins. A dragon destroys the mine; a Dragon's Lair stands in its place and the dragon comes
     * out of it. Null if the mine cannot dig now.
     */
    fun performMineDig(mineId: Int): DigOutcome? {
        val mine = actingTower(mineId, DefenderType.DWARVEN_MINE) ?: return null
        useAction(mine)
        val outcome = forcedDigOutcome ?: run {
            var roll = random.nextInt(DigOutcome.entries.sumOf { it.chance })
            DigOutcome.entries.first { roll -= it.chance; roll < 0 }
        }
        forcedDigOutcome = null
        val position = mine.position.value
        state.mineDigEffects.add(MineDigEffect(position, state.turnNumber.value))
        play(SoundEvent.MINE_DIG)
        earn(Achievement.DIG_FIRST_TIME)
        if (outcome == DigOutcome.GOLD) earn(Achievement.FIND_GOLD)
        if (outcome == DigOutcome.DIAMOND) earn(Achievement.FIND_DIAMOND)
        if (outcome == DigOutcome.DRAGON) {
            spawnDragonFrom(mine)
        } else if (outcome.reward > 0) {
            state.coins.value += outcome.reward * (100 + 10 * abilities.income) / 100
            play(SoundEvent.MINE_COIN_FOUND)
        }
        return outcome
    }

    /** The mine's place becomes an empty Dragon's Lair and a dragon comes out of it. */
    fun spawnDragonFrom(mine: Defender) {
        val position = mine.position.value
        removeDefender(mine)
        addDefender(DefenderType.DRAGONS_LAIR, position, 1, 0).totalCost.value = 0
        addAttacker(AttackerType.DRAGON, position, 1)
        play(SoundEvent.MINE_DRAGON_SPAWN)
        earn(Achievement.SUMMON_DRAGON)
    }

    /** Mine [mineId] builds a trap on the free path tile [trapPos] within its reach; it hurts 10 per mine level and 10 more. */
    fun performMineBuildTrap(mineId: Int, trapPos: Position): Boolean {
        val mine = actingTower(mineId, DefenderType.DWARVEN_MINE) ?: return false
        if (!freePathTile(trapPos) || hexDistance(mine.position.value, trapPos) > mine.range) return false
        useAction(mine)
        state.traps.add(Trap(trapPos, 10 * (mine.level.value + 1)))
        play(SoundEvent.MINE_TRAP_BUILT)
        return true
    }

    /**
     * Wizard [wizardId] (level 10 or more) places a magical trap on a free path tile in its reach;
     * the trap sends the enemy that steps on it back to its spawn point. Then the wizard waits 10
     * turns before the next one.
     */
    fun performWizardPlaceMagicalTrap(wizardId: Int, trapPos: Position): Boolean {
        val wizard = actingTower(wizardId, DefenderType.WIZARD_TOWER) ?: return false
        if (wizard.level.value < 10 || wizard.trapCooldown.value > 0) return false
        if (!freePathTile(trapPos) || hexDistance(wizard.position.value, trapPos) > wizard.range) return false
        useAction(wizard)
        wizard.trapCooldown.value = MAGICAL_TRAP_COOLDOWN
        state.traps.add(Trap(trapPos, 0, MAGICAL_TRAP))
        return true
    }

    /** Wizard [wizardId] (level 10 or more) turns an action into mana: its level, up to the maximum. */
    fun performWizardGenerateMana(wizardId: Int): Boolean {
        val wizard = actingTower(wizardId, DefenderType.WIZARD_TOWER) ?: return false
        if (wizard.level.value < 10 || state.currentMana.value >= state.maxMana.value) return false
        useAction(wizard)
        state.currentMana.value = minOf(state.maxMana.value, state.currentMana.value + wizard.level.value)
        return true
    }

    /** The health a barricade of [tower] gets: a spear tower's level less 10, a spike tower's (level - 20) / 2, at least 1. */
    fun barricadeHealth(tower: Defender): Int = when (tower.type) {
        DefenderType.SPEAR_TOWER -> tower.level.value - 10
        else -> (tower.level.value - 20) / 2
    }.coerceAtLeast(1)

    /** Whether [tower] builds barricades: a spear tower from level 10 (Construction 1), a spike tower from level 20 (Construction 2). */
    fun buildsBarricades(tower: Defender): Boolean = when (tower.type) {
        DefenderType.SPEAR_TOWER -> tower.level.value >= 10 && abilities.construction >= 1
        DefenderType.SPIKE_TOWER -> tower.level.value >= 20 && abilities.construction >= 2
        else -> false
    }

    /**
     * Tower [towerId] builds a barricade on the path tile [barricadePos] beside it, or reinforces
     * the barricade standing there by the same health.
     */
    fun performBuildBarricade(towerId: Int, barricadePos: Position): Boolean {
        val tower = actingTower(towerId)?.takeIf(::buildsBarricades) ?: return false
        if (barricadePos !in getHexNeighbors(tower.position.value) || barricadePos !in level.pathCells) return false
        val existing = state.barricades.find { it.position == barricadePos }
        if (existing == null && (state.traps.any { it.position == barricadePos } || living().any { it.position.value == barricadePos })) return false
        useAction(tower)
        if (existing != null) {
            existing.healthPoints.value += barricadeHealth(tower)
            earn(Achievement.ADD_HEALTH_BARRICADE)
        } else {
            state.mutableBarricades.add(Barricade(state.nextBarricadeId++, barricadePos, mutableStateOf(barricadeHealth(tower)), tower.id))
            earn(Achievement.BUILD_BARRICADE)
        }
        return true
    }

    /**
     * Removes the barricade at [barricadePos]; a tower on it is sold with it. Returns the coins
     * that the player gets back, or -1 when there is no barricade to remove (gates stay).
     */
    fun performRemoveBarricade(barricadePos: Position): Int {
        if (state.phase.value == GamePhase.ENEMY_TURN) return -1
        val barricade = state.barricades.find { it.position == barricadePos && !it.isGate } ?: return -1
        val refund = barricade.supportedTowerId.value?.let { id -> state.defenders.find { it.id == id } }
            ?.let { tower -> (tower.totalCost.value * SELL_REFUND_PERCENT / 100).also { removeDefender(tower) } } ?: 0
        state.coins.value += refund
        state.mutableBarricades.remove(barricade)
        return refund
    }

    // ── Dragons ──────────────────────────────────────────────────────────────────────────────

    private fun dragonLevel(dragon: Attacker): Int = maxOf(1, dragon.currentHealth.value / DRAGON_HEALTH)

    /**
     * Where a dragon goes this turn: on odd turns it walks one tile along the path, on even turns
     * (and from its lair) it flies up to 5 tiles, over anything, to land on the path nearest the target.
     */
    private fun dragonMove(dragon: Attacker): Position? {
        val from = dragon.position.value
        val target = openTargets().minByOrNull { hexDistance(from, it) } ?: return null
        val flying = state.turnNumber.value % 2 == 0 || !walkable(from)
        if (!flying) return route(from, target).firstOrNull()
        val landings = (level.pathCells + level.targetPositions).filter { hexDistance(from, it) in 1..5 }
        return landings.minByOrNull { route(it, target).size.takeIf { n -> n > 0 || it == target } ?: Int.MAX_VALUE }
    }

    /** A dragon devours [prey] (never Ewhad or another dragon) and takes their health. */
    private fun dragonEats(dragon: Attacker, prey: List<Attacker>) {
        prey.filter { it.type != AttackerType.EWHAD && it.type != AttackerType.DRAGON }.forEach {
            dragon.currentHealth.value += it.currentHealth.value
            it.currentHealth.value = 0
            it.isDefeated.value = true
            play(SoundEvent.DRAGON_EAT)
        }
        if (dragonLevel(dragon) > dragon.level.value) earn(Achievement.INCREASE_DRAGON_LEVEL)
        dragon.level.value = dragonLevel(dragon)
    }

    /**
     * A greedy dragon (greed = level / 5) eats that many enemies beside it each turn; a very greedy
     * one (greed over 5) also destroys the nearest mine and takes 500 health from it, after the
     * mine warning.
     */
    private fun dragonGreed(dragon: Attacker) {
        val greed = dragonLevel(dragon) / 5
        if (greed <= 0) return
        dragonEats(dragon, living().filter { it !== dragon && it.position.value in getHexNeighbors(dragon.position.value) }.take(greed))
        if (greed <= 5) return
        val mine = state.defenders.filter { it.type == DefenderType.DWARVEN_MINE }
            .minByOrNull { hexDistance(it.position.value, dragon.position.value) } ?: return
        if (state.infoState.value.mineWarningId != mine.id && !state.infoState.value.hasSeen(InfoType.MINE_WARNING)) {
            state.infoState.value = state.infoState.value.showInfo(InfoType.MINE_WARNING, mineId = mine.id)
            return
        }
        removeDefender(mine)
        dragon.currentHealth.value += DRAGON_HEALTH
        dragon.level.value = dragonLevel(dragon)
    }

    // ── Rivers ───────────────────────────────────────────────────────────────────────────────

    /** The tile the water of [position] flows into, or null for still water and maelstroms. */
    private fun downstream(position: Position): Position? {
        val (x, y) = position
        val shift = if (y % 2 == 1) 0 else -1
        return when (level.riverFlows[position]) {
            RiverFlow.WEST -> Position(x - 1, y)
            RiverFlow.EAST -> Position(x + 1, y)
            RiverFlow.NORTH_WEST -> Position(x + shift, y - 1)
            RiverFlow.NORTH_EAST -> Position(x + shift + 1, y - 1)
            RiverFlow.SOUTH_WEST -> Position(x + shift, y + 1)
            RiverFlow.SOUTH_EAST -> Position(x + shift + 1, y + 1)
            else -> null
        }
    }

    /** How many tiles the water still flows from [position] before it leaves the river: fewer is further downstream. */
    private fun flowLength(position: Position): Int =
        generateSequence(position) { downstream(it)?.takeIf { next -> next in level.riverFlows } }.take(level.riverFlows.size + 1).count()

    /**
     * At the end of each turn every raft drifts with the flow, 1 tile or 2 on a fast river, the
     * downstream ones first. A raft stops at the bank or at another raft, and is lost with its tower
     * in a maelstrom or off the map.
     */
    private fun driftRafts() {
        state.rafts.filter { it.isActive() }.sortedBy { flowLength(it.currentPosition.value) }.forEach { raft ->
            repeat(level.riverSpeeds[raft.currentPosition.value] ?: 1) {
                if (!raft.isActive()) return@forEach
                val next = downstream(raft.currentPosition.value) ?: return@forEach
                val offMap = next.x !in 0 until level.mapWidth || next.y !in 0 until level.mapHeight
                when {
                    offMap || level.riverFlows[next] == RiverFlow.MAELSTROM -> {
                        if (!offMap) raft.currentPosition.value = next
                        earn(if (offMap) Achievement.LOSE_RAFT_MAP_EDGE else Achievement.LOSE_RAFT_MAELSTROM)
                        state.defenders.find { it.id == raft.defenderId }?.let(::removeDefender)
                        raft.isDestroyed.value = true
                    }
                    next !in level.riverFlows || state.rafts.any { it.isActive() && it.currentPosition.value == next } -> return@forEach
                    else -> raft.currentPosition.value = next
                }
            }
        }
    }

    // ── Cheats ───────────────────────────────────────────────────────────────────────────────

    /** Spawns an enemy of [type] and [attackerLevel] at the first spawn point (a cheat). */
    fun spawnCheatAttacker(type: AttackerType, attackerLevel: Int): Boolean {
        val at = level.startPositions.firstOrNull() ?: return false
        addAttacker(type, at, attackerLevel)
        return true
    }

    // ── Spells ───────────────────────────────────────────────────────────────────────────────

    private fun hasSpell(attacker: Attacker, spell: SpellType): Boolean =
        state.activeSpellEffects.any { it.spell == spell && it.attackerId == attacker.id }

    /** Whether [attacker] stands in or beside the area of an active [spell]. */
    private fun inSpellArea(attacker: Attacker, spell: SpellType): Boolean =
        state.activeSpellEffects.any { it.spell == spell && it.position != null && hexDistance(it.position, attacker.position.value) <= 1 }

    /**
     * Casts [spell] for its mana in a player turn, on [target]: a Position, an enemy's or a
     * tower's id, or nothing, as the spell needs. False (and no mana spent) when the spell cannot
     * work there: no enemy on the tile, an immune enemy, full health, the spell already active.
     */
    fun castSpell(spell: SpellType, target: Any?): Boolean {
        if (state.phase.value != GamePhase.PLAYER_TURN || state.currentMana.value < spell.manaCost) return false
        val position = target as? Position
        val enemy = (target as? Int)?.let { id -> living().find { it.id == id } }
        val tower = (target as? Int)?.let { id -> state.defenders.find { it.id == id } }
        when (spell) {
            SpellType.ATTACK_AREA -> living().filter { hexDistance(it.position.value, position ?: return false) <= 2 }
                .forEach { damage(it, 50, AttackType.NONE) }
            SpellType.ATTACK_AIMED -> damage(living().find { it.position.value == (position ?: return false) } ?: return false, 80, AttackType.NONE)
            SpellType.HEAL -> {
                val full = level.healthPoints + abilities.health
                if (state.healthPoints.value >= full) return false
                state.healthPoints.value = minOf(full, state.healthPoints.value + 3)
            }
            SpellType.INSTANT_TOWER -> {
                if (state.instantTowerSpellActive.value) return false
                state.instantTowerSpellActive.value = true
            }
            SpellType.BOMB -> {
                if (position == null || position in state.bombs.map { it.position }) return false
                state.bombs.add(Bomb(position, BOMB_TURNS))
                play(SoundEvent.BOMB_TICKING)
            }
            SpellType.DOUBLE_TOWER_LEVEL, SpellType.DOUBLE_TOWER_REACH -> {
                if (tower == null || state.activeSpellEffects.any { it.spell == spell && it.defenderId == tower.id }) return false
                state.activeSpellEffects.add(ActiveSpellEffect(spell, defenderId = tower.id, turnsRemaining = 1))
            }
            SpellType.FREEZE, SpellType.FEAR -> {
                if (enemy == null || spell.cannotAffect(enemy.type)) return false
                state.activeSpellEffects.add(ActiveSpellEffect(spell, attackerId = enemy.id, turnsRemaining = if (spell == SpellType.FREEZE) 1 else 3))
            }
            SpellType.COOLING, SpellType.FEAR_AREA ->
                state.activeSpellEffects.add(ActiveSpellEffect(spell, turnsRemaining = 3, position = position ?: return false))
        }
        state.currentMana.value -= spell.manaCost
        return true
    }

    /** Bombs whose time is up explode: 200, 150, 100 or 50 damage by distance to the enemies and barricades. */
    private fun explodeBombs() {
        state.bombs.forEach { it.turnsRemaining-- }
        val exploding = state.bombs.filter { it.turnsRemaining <= 0 }
        exploding.forEach { bomb ->
            state.bombExplosionEffects.add(BombExplosionEffect(bomb.position, state.turnNumber.value))
            play(SoundEvent.BOMB_EXPLOSION)
            living().forEach { enemy ->
                BOMB_DAMAGE.getOrNull(hexDistance(enemy.position.value, bomb.position))?.let { damage(enemy, it, AttackType.NONE) }
            }
            state.barricades.toList().forEach { barricade ->
                BOMB_DAMAGE.getOrNull(hexDistance(barricade.position, bomb.position))?.let { damageBarricade(barricade, it) }
            }
        }
        state.bombs.removeAll(exploding)
    }
}
