/*
 * Ignores its argument and always returns null.
 */
package de.bravorio.defender.ui.editor.worldmap

object EditLocationIconNoop : Function1<Any?, Nothing?> {
    override operator fun invoke(it: Any?): Nothing? = null
}
