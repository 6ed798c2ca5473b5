package de.bravorio.defender.ui

import de.bravorio.defender.model.Defender

/**
 * Orders defenders by their unique ID.
 */
class DefenderIdComparator : Comparator<Defender> {
    /**
     * Ascending by id; two defenders with the same id compare as equal.
     */
    override fun compare(a: Defender, b: Defender): Int = a.id.compareTo(b.id)
}
