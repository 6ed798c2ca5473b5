package de.bravorio.defender.ui

import de.bravorio.defender.model.Attacker

/**
 * Orders attackers by their unique ID.
 */
class AttackerIdComparator : Comparator<Attacker> {
    /**
     * Ascending by id; two attackers with the same id compare as equal.
     */
    override fun compare(a: Attacker, b: Attacker): Int = a.id.compareTo(b.id)
}
