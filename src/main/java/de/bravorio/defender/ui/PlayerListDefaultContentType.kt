/*
 * Returns null as the content type for any item passed in.
 */
package de.bravorio.defender.ui

internal object PlayerListDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
