/*
 * Content-type function that ignores its item and always returns null.
 */
package de.bravorio.defender.ui.editor.map

internal object NullItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
