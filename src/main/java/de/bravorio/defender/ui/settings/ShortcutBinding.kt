/*
 * Holds one shortcut's key token and the modifier keys it requires.
 */
package de.bravorio.defender.ui.settings

data class ShortcutBinding(
    val keyToken: String,
    val ctrl: Boolean,
    val alt: Boolean,
    val shift: Boolean,
    val meta: Boolean
)
