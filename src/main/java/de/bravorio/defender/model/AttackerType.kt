package de.bravorio.defender.model

/**
 * The enemy kinds, with the health of a level-1 unit.
 */
enum class AttackerType(val health: Int) {
    GOBLIN(10),
    ORK(25),
    OGRE(60),
    SKELETON(15),
    EVIL_WIZARD(30),
    WITCH(30),
    BLUE_DEMON(50),
    RED_DEMON(80),
    RED_WITCH(40),
    GREEN_WITCH(40),
    EWHAD(500),
    DRAGON(500),
}
