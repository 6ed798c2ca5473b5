package de.bravorio.defender.ui.a11y

/**
 * Palette used by the optional visual filter.
 */
enum class ColorBlindPalette {
    /**
     * OFF still applies the contrast matrix when high contrast is on.
     */
    OFF,
    DEUTERANOPIA,
    PROTANOPIA,
    TRITANOPIA
}
