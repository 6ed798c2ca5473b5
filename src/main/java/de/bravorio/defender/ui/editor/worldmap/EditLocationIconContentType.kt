/*
 * Takes a grid index, looks up that item in items and returns contentType applied to it.
 */
package de.bravorio.defender.ui.editor.worldmap

class EditLocationIconContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {

    override operator fun invoke(index: Int) = contentType(items[index])
}
