package de.bravorio.defender.ui

/**
 * The screens the app shows one at a time.
 */
sealed class Screen {
    data object MainMenu : Screen()

    data object WorldMap : Screen()

    data object GamePlay : Screen()

    data object PlayerProfile : Screen()

    data object LoadGame : Screen()

    data object LevelEditor : Screen()

    data object InstallationInfo : Screen()

    /** The installation info opened at the given platform tab. */
    data class InstallationInfoAtTab(val tab: Int) : Screen()
}
