package de.bravorio.defender.editor

import de.bravorio.defender.model.Position

/**
 * Utility functions for spawn point management.
 */
object SpawnPointUtils {

    /**
     * Computes the order in which to remap waypoints when remappings conflict.
     *
     * A conflict exists when a source position of one remapping is also
     * the target position of another remapping.
     *
     * This function uses a topological sort approach to determine which
     * waypoints to remap first.
     *
     * @param remappings Map of from -> to positions for waypoints to remap
     * @return Ordered map with remappings sorted to avoid conflicts
     */
    fun computeRemappingOrder(remappings: Map<Position, Position>): Map<Position, Position> {
        // Filter out no-op remappings (from == to)
        val filteredRemappings = remappings.filter { (from, to) -> from != to }

        if (filteredRemappings.isEmpty()) {
            return emptyMap()
        }

        // Check for any potential conflicts
        val targetPositions = filteredRemappings.keys.toSet()
        val sourcePositions = filteredRemappings.values.toSet()
        // A conflict means some key is also some value, e.g. {A->B, B->C} shares B.
        val hasConflicts = targetPositions.intersect(sourcePositions).isNotEmpty()

        // If no conflicts, any order works
        if (!hasConflicts) {
            // The filter keeps input iteration order, so without conflicts the result follows the
            // caller's order.
            return filteredRemappings
        }

        // If there are conflicts, we need to order remappings carefully
        // Strategy: Process in order of dependencies (a position is vacated before another remapping moves into it)
        val ordered = LinkedHashMap<Position, Position>()
        val processed = mutableSetOf<Position>()
        val remaining = filteredRemappings.toMutableMap()

        // Each pass removes at least one entry or breaks, so the loop always ends.
        while (remaining.isNotEmpty()) {
            // Find remappings that can be safely processed now
            // A remapping is safe if:
            // 1. Its target position is not a source of any unprocessed remapping
            // 2. OR its source position has already been processed
            val canProcess = remaining.filter { (from, to) ->
                // Check if this to position still has to be vacated by any unprocessed remapping
                val isNeeded = remaining.keys.any { it == to }

                // An entry is ready when its value is no pending entry's key, so {A->B, B->C}
                // yields B->C first, then A->B.
                if (!isNeeded) {
                    // No one needs this position, safe to remap now
                    true
                } else if (from in processed) {
                    // This position has already been processed, safe to remap now
                    true
                } else {
                    // Someone needs this position and we haven't processed it yet
                    // Don't process it now
                    false
                }
            }

            // No ready entry means every pending value is still a pending key, e.g. {A->B, B->A};
            // these keep input order.
            if (canProcess.isEmpty()) {
                // We have a cycle or complex dependency. Just add remaining in any order.
                ordered.putAll(remaining)
                break
            }

            // Add safe remappings to result
            for ((from, to) in canProcess) {
                // The LinkedHashMap's insertion order is the returned remapping order.
                ordered[from] = to
                processed.add(from)
                remaining.remove(from)
            }
        }

        return ordered
    }
}
