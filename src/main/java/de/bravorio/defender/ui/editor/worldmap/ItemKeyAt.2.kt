package de.bravorio.defender.ui.editor.worldmap

/**
 * Looks up the item at an index lazily; an index outside items throws.
 */
private fun itemKeyAt(
    key: (Any) -> Any,
    items: List<Any>
): (Int) -> Any = { index -> key(items[index]) }
