package de.bravorio.defender.ui.editor.worldmap

/**
 * Returns null for every item, so no item gets a key.
 */
private val NULL_ITEM_KEY: (Any?) -> Any? = { null }
