package de.bravorio.defender.editor

import de.bravorio.defender.model.Position

/**
 * Checks the waypoint connections of a level: following each spawn point's chain, a chain that
 * comes back to a position it passed is circular, and a waypoint that no spawn point's chain passes
 * is unconnected. A chain ends at a target, or where no connection goes on (the enemies head for
 * the nearest target from there).
 */
fun validateWaypoints(waypoints: List<EditorWaypoint>, spawnPoints: List<Position>, targets: List<Position>): WaypointValidationResult {
    val next = waypoints.associate { it.position to it.nextTargetPosition }
    val circular = mutableSetOf<Position>()
    val reached = mutableSetOf<Position>()
    val chains = spawnPoints.filter { it in next }.map { start ->
        val path = mutableListOf<Position>()
        var at: Position? = next[start]
        while (at != null && at !in path && at != start && at !in targets) {
            path += at
            at = next[at]
        }
        val cycle = at != null && (at in path || at == start)
        if (cycle) circular += (if (at == start) path else path.dropWhile { it != at }) + listOfNotNull(at)
        reached += path
        WaypointChain(start, path, at?.takeIf { it in targets }, cycle)
    }
    val unconnected = waypoints.map { it.position }.filter { it !in spawnPoints && it !in reached }.toSet()
    return WaypointValidationResult(circular.isEmpty() && unconnected.isEmpty(), circular, unconnected, chains)
}

/**
 * Checks the prerequisites of the levels in [sequence]: prerequisites that are no level of the
 * sequence, levels on a prerequisite cycle, levels that can never be unlocked (too few of their
 * prerequisites can be won), and whether the final level (the sequence's last) has an entry point
 * (a level without prerequisites) among its prerequisites' prerequisites.
 */
fun validatePrerequisites(sequence: List<String>, levelOf: (String) -> EditorLevel?): PrerequisiteValidationResult {
    val prerequisites = sequence.associateWith { levelOf(it)?.prerequisites.orEmpty() }
    val missing = prerequisites.values.flatten().filter { it !in prerequisites }.toSet() + sequence.filter { levelOf(it) == null }
    val circular = sequence.filter { start ->
        val seen = mutableSetOf<String>()
        val todo = prerequisites[start].orEmpty().toMutableList()
        while (todo.isNotEmpty()) {
            val id = todo.removeAt(0)
            if (id == start) return@filter true
            if (seen.add(id)) todo += prerequisites[id].orEmpty()
        }
        false
    }.toSet()
    val reachable = mutableSetOf<String>()
    do {
        val added = sequence.filter { id ->
            id !in reachable && levelOf(id) != null &&
                prerequisites.getValue(id).count { it in reachable } >= levelOf(id)!!.effectiveRequiredCount
        }
        reachable += added
    } while (added.isNotEmpty())
    val unreachable = sequence.filter { it !in reachable }.toSet()
    val final = sequence.lastOrNull()
    val ancestors = mutableSetOf<String>()
    val todo = final?.let { prerequisites[it].orEmpty().toMutableList() } ?: mutableListOf()
    while (todo.isNotEmpty()) todo.removeAt(0).let { if (ancestors.add(it)) todo += prerequisites[it].orEmpty() }
    val disconnected = sequence.size > 1 && ancestors.none { prerequisites[it]?.isEmpty() == true }
    return PrerequisiteValidationResult(
        isValid = missing.isEmpty() && circular.isEmpty() && unreachable.isEmpty() && !disconnected,
        missingLevelIds = missing,
        circularDependencies = circular,
        unreachableLevels = unreachable,
        disconnectedFromFinal = disconnected,
    )
}
