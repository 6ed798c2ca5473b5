package de.bravorio.defender.model

/**
 * The enemy kinds, with the health of a level-1 unit, the tiles it moves per turn and the coins a
 * level-1 unit pays when defeated. A [mighty] enemy that reaches a target costs health equal to
 * its level, the others cost 1.
 */
enum class AttackerType(val health: Int, val speed: Int, val reward: Int, val mighty: Boolean = false) {
    GOBLIN(10, 2, 5),
    ORK(25, 1, 8),
    OGRE(60, 1, 15),
    SKELETON(15, 2, 6),
    EVIL_WIZARD(30, 1, 12, mighty = true),
    WITCH(30, 1, 12, mighty = true),
    BLUE_DEMON(50, 2, 15, mighty = true),
    RED_DEMON(80, 1, 20, mighty = true),
    RED_WITCH(40, 1, 15, mighty = true),
    GREEN_WITCH(40, 1, 15, mighty = true),
    EWHAD(500, 1, 100, mighty = true),
    DRAGON(500, 1, 50, mighty = true);

    /** Blue demons take no acid damage, red demons no fireball damage. */
    fun isImmuneTo(attackType: AttackType): Boolean =
        (this == BLUE_DEMON && attackType == AttackType.LASTING) || (this == RED_DEMON && attackType == AttackType.AREA)
}
