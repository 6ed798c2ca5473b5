package de.bravorio.defender

/**
 * Controls whether the Impressum entry is built into the app.
 */
object WithImpressum {
    /**
     * False leaves the Impressum entry out; set at build time.
     */
    const val withImpressum: Boolean = false
}
