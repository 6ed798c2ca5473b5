/*
 * Lists sound cues by what triggers them: attacks by kind, enemies, mining, traps, lost lives,
 * towers, battle start and bombs. GlobalSoundManager.playSound takes one of these.
 */
package de.bravorio.defender.audio

/**
 * The game events that play a sound effect.
 */
enum class SoundEvent {
    ATTACK_MELEE,
    ATTACK_RANGED,
    ATTACK_AREA,
    ATTACK_LASTING,
    ATTACK_BALLISTA,
    ENEMY_SPAWN,
    ENEMY_MOVE,
    ENEMY_DESTROYED,
    MINE_DIG,
    MINE_COIN_FOUND,
    MINE_TRAP_BUILT,
    MINE_DRAGON_SPAWN,
    TRAP_TRIGGERED,
    LIFE_LOST,
    DRAGON_EAT,
    TOWER_UPGRADED,
    TOWER_SOLD,
    BATTLE_START,
    BOMB_TICKING,
    BOMB_EXPLOSION,
}
