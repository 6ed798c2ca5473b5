/*
 * Looks up items[index] and returns the key function's result for it.
 */
package de.bravorio.defender.ui.editor.worldmap

class EditLocationIconKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {

    override operator fun invoke(index: Int) = key(items[index])
}
