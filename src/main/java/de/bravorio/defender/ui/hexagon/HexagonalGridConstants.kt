package de.bravorio.defender.ui.hexagon

/**
 * Centralized constants for hexagonal grid layout calculations
 */
object HexagonalGridConstants {
    /**
     * Vertical spacing adjustment for proper hexagonal grid layout
     */
    const val VERTICAL_SPACING_ADJUSTMENT = -7f
    
    /**
     * Horizontal spacing between hexagons
     */
    const val HORIZONTAL_SPACING = -10f
    
    /**
     * Offset ratio for odd rows in hexagonal grid (42% of hex size)
     */
    const val ODD_ROW_OFFSET_RATIO = 0.42f
}
