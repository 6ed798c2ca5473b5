package de.bravorio.defender.ui

import de.bravorio.defender.save.SaveGameMetadata

import java.util.Comparator

/** Orders saved games by timestamp, newest first. */
class SaveGameNewestFirstComparator : Comparator<SaveGameMetadata> {
    /**
     * Arguments are swapped, b before a, so larger timestamps sort first.
     */
    override fun compare(a: SaveGameMetadata, b: SaveGameMetadata): Int =
        compareValues(b.timestamp, a.timestamp)
}
