package de.bravorio.defender.ui.editor.map

// Default key function for LazyListScope items; returns no key
private object DefaultItemKey : (Any) -> Any? {
    /**
     * A null key makes lazy lists fall back to position-based keys.
     */
    override fun invoke(item: Any): Any? = null
}
