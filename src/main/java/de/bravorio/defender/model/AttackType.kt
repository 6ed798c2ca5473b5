package de.bravorio.defender.model

/**
 * All possible attack types.
 */
enum class AttackType(val displayName: String) {
    /**
     * Attack from units in direct contact, unlike RANGED; its display name matches its constant.
     */
    MELEE("Melee"),

    /** Normal attack from units not in direct contact */
    RANGED("Ranged"),

    /** Like Ranged attack, but can attack multiple fields (splash damage) */
    AREA("Fireball"),

    /** "Damage over time" */
    LASTING("Acid"),

    /** Special attack without specific type */
    NONE("Special")
}
