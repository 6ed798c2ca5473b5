/*
 * Snapshot of coins, mana, placed defenders, barricades, traps, rafts and next-id counters, tagged
 * with source and target editor ids and map id.
 */
package de.bravorio.defender.save

data class LevelHandoffSave(
    val fromLevelEditorId: String,
    val toLevelEditorId: String,
    val coins: Int,
    val currentMana: Int,
    val maxMana: Int,
    val defenders: List<SavedDefender>,
    val barricades: List<SavedBarricade>,
    val traps: List<SavedTrap>,
    val rafts: List<SavedRaft>,
    val nextDefenderId: Int,
    val nextRaftId: Int,
    val mapId: String
)
