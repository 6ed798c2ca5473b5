package de.bravorio.defender.ui

import de.bravorio.defender.model.DefenderType

import java.util.Comparator

/** Orders defender types by base cost, most expensive first. */
class DefenderTypeCostDescendingComparator : Comparator<DefenderType> {
    /**
     * Swapped arguments put higher base costs first; equal costs compare as zero.
     */
    override fun compare(a: DefenderType, b: DefenderType): Int =
        compareValues(b.baseCost, a.baseCost)
}
