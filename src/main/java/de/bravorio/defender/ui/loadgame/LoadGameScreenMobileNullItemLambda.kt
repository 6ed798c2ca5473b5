package de.bravorio.defender.ui.loadgame

// Default content type: every item maps to null.
object LoadGameScreenMobileNullItemLambda : (Any?) -> Nothing? {
    /**
     * Returning null puts every item under one shared content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
