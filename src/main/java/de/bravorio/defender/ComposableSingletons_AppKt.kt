/*
 * Three composable lambdas are built once, when this object is first initialized, and handed out
 * through internal getters, so every caller gets the same instance. Each lambda forwards the
 * Composer and the changed flags to its own invoke function. The remaining members are one-line
 * helpers that read or assign the value of a Compose State or MutableState passed in by the
 * caller. Reading a value during composition subscribes the current scope to that state. Assigning
 * a MutableState makes those reading scopes recompose.
 */
package de.bravorio.defender

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import de.bravorio.defender.editor.MissingRepositoryDataException
import de.bravorio.defender.iam.DeviceAuthState
import de.bravorio.defender.iam.IamState
import de.bravorio.defender.model.Achievement
import de.bravorio.defender.model.Attacker
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.DigOutcome
import de.bravorio.defender.model.GameMessage
import de.bravorio.defender.model.GameState
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.model.WorldLevel
import de.bravorio.defender.save.CommunityFileInfo
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.save.SaveGameMetadata
import de.bravorio.defender.ui.LoadingProgress
import de.bravorio.defender.ui.ReminderMessage
import de.bravorio.defender.ui.Screen
import de.bravorio.defender.ui.WorldMapConflict
import de.bravorio.defender.ui.infopage.NewVersionInfo

// Holds the composable lambda instances of the app and the accessors of the state
// delegates read and written inside them.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$AppKt` {
    /**
     * Built once at object initialization with tracked set to false. The key number identifies the
     * lambda to the runtime and is passed through unchanged. The result is cast unchecked to
     * Function2, which is what the class-level UNCHECKED_CAST suppression covers.
     */
    private val _contentBodyLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1838630466, false) { composer: Composer, changed: Int ->
            invokeContentBody(composer, changed)
        } as Function2<Composer, Int, Unit>

    /**
     * Same pattern as the content body lambda, but with its own key, and it forwards to
     * invokeScaledDensity.
     */
    private val _scaledDensityLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1333680898, false) { composer: Composer, changed: Int ->
            invokeScaledDensity(composer, changed)
        } as Function2<Composer, Int, Unit>

    /**
     * Same pattern again, with a third key, forwarding to invokeAppTheme.
     */
    private val _appThemeLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2089605806, false) { composer: Composer, changed: Int ->
            invokeAppTheme(composer, changed)
        } as Function2<Composer, Int, Unit>

    /**
     * Getter over the private field, so module code can reach the shared instance but cannot
     * reassign it.
     */
    internal val contentBodyLambda: Function2<Composer, Int, Unit>
        get() = _contentBodyLambda

    /**
     * Returns the same instance on every access, not a fresh lambda.
     */
    internal val scaledDensityLambda: Function2<Composer, Int, Unit>
        get() = _scaledDensityLambda

    /**
     * Like the other two getters, this reads the field that was filled once during initialization.
     */
    internal val appThemeLambda: Function2<Composer, Int, Unit>
        get() = _appThemeLambda

    private fun repositoryDataErrorValue(
        repositoryDataError: MutableState<MissingRepositoryDataException>,
    ): MissingRepositoryDataException {
        // Reading value inside a composable ties the caller to this state, so a later write
        // through setRepositoryDataError recomposes it.
        return repositoryDataError.value
    }

    private fun setRepositoryDataError(
        repositoryDataError: MutableState<MissingRepositoryDataException>,
        e: MissingRepositoryDataException,
    ) {
        // Replaces the held exception with the argument, which notifies every scope that read the
        // old value. The parameter type is non-null, so this helper cannot clear the error.
        repositoryDataError.value = e
    }

    private fun currentScreenValue(
        currentScreen: State<Screen>,
    ): Screen {
        // Read-only State, so the screen can be observed here but not changed.
        return currentScreen.value
    }

    private fun worldLevelsValue(
        worldLevels: State<List<WorldLevel>>,
    ): List<WorldLevel> {
        return worldLevels.value
    }

    private fun gameStateValue(gameState: State<GameState?>): GameState? {
        // A null is passed straight through, and the caller must handle it.
        return gameState.value
    }

    private fun savedGamesValue(savedGames: State<List<SaveGameMetadata>>): List<SaveGameMetadata> {
        return savedGames.value
    }

    private fun isLoadingRemoteSavesValue(isLoadingRemoteSaves: State<Boolean>): Boolean {
        return isLoadingRemoteSaves.value
    }

    private fun cheatDigOutcomeValue(cheatDigOutcome: State<DigOutcome?>): DigOutcome? {
        // The result is nullable and returned as read, with no default substituted.
        return cheatDigOutcome.value
    }

    private fun showPlatformInfoValue(showPlatformInfo: State<Boolean>): Boolean {
        return showPlatformInfo.value
    }

    private fun showCheatHelpValue(showCheatHelp: State<Boolean>): Boolean {
        return showCheatHelp.value
    }

    private fun needsPlayerSelectionValue(needsPlayerSelection: State<Boolean>): Boolean {
        return needsPlayerSelection.value
    }

    private fun currentPlayerValue(currentPlayer: State<PlayerProfile?>): PlayerProfile? {
        return currentPlayer.value
    }

    private fun allPlayersValue(allPlayers: State<List<PlayerProfile>>): List<PlayerProfile> {
        return allPlayers.value
    }

    private fun worldMapConflictValue(worldMapConflict: State<WorldMapConflict?>): WorldMapConflict? {
        return worldMapConflict.value
    }

    /**
     * The list itself may be null, which is a distinct case from an empty list.
     */
    private fun specialActionsRemainingValue(specialActionsRemaining: State<List<DefenderType>?>): List<DefenderType>? {
        return specialActionsRemaining.value
    }

    private fun reminderMessageValue(reminderMessage: State<ReminderMessage?>): ReminderMessage? {
        return reminderMessage.value
    }

    private fun newAchievementValue(newAchievement: State<Achievement?>): Achievement? {
        return newAchievement.value
    }

    private fun showMagicPanelValue(showMagicPanel: State<Boolean>): Boolean {
        return showMagicPanel.value
    }

    private fun selectedSpellValue(selectedSpell: State<SpellType?>): SpellType? {
        return selectedSpell.value
    }

    private fun pendingSpellCastValue(pendingSpellCast: State<SpellType?>): SpellType? {
        return pendingSpellCast.value
    }

    /**
     * The second element of the pair is typed Any, so a caller that needs its concrete type has to
     * check or cast it.
     */
    private fun showSpellTargetConfirmationValue(showSpellTargetConfirmation: State<Pair<SpellType, Any>?>): Pair<SpellType, Any>? {
        return showSpellTargetConfirmation.value
    }

    /**
     * Returns whatever Attacker the state holds, or null.
     */
    private fun showFreezeImmuneWarningValue(showFreezeImmuneWarning: State<Attacker?>): Attacker? {
        return showFreezeImmuneWarning.value
    }

    private fun pendingScrollToPositionValue(pendingScrollToPosition: State<Position?>): Position? {
        return pendingScrollToPosition.value
    }

    private fun pendingGameMessageValue(pendingGameMessage: State<GameMessage?>): GameMessage? {
        return pendingGameMessage.value
    }

    private fun isDemoModeValue(isDemoMode: State<Boolean>): Boolean {
        return isDemoMode.value
    }

    private fun demoSelectedDefenderTypeValue(demoSelectedDefenderType: State<DefenderType?>): DefenderType? {
        return demoSelectedDefenderType.value
    }

    private fun demoHoveredPositionValue(demoHoveredPosition: State<Position?>): Position? {
        return demoHoveredPosition.value
    }

    /**
     * The id is an Int? and is returned without any range check.
     */
    private fun demoSelectedDefenderIdValue(demoSelectedDefenderId: State<Int?>): Int? {
        return demoSelectedDefenderId.value
    }

    private fun demoSelectedTargetPositionValue(demoSelectedTargetPosition: State<Position?>): Position? {
        return demoSelectedTargetPosition.value
    }

    private fun newVersionAvailableValue(newVersionAvailable: State<NewVersionInfo?>): NewVersionInfo? {
        return newVersionAvailable.value
    }

    private fun isDataLoadedValue(isDataLoaded: State<Boolean>): Boolean {
        return isDataLoaded.value
    }

    /**
     * Null passes through unchanged, like the other nullable readers.
     */
    private fun loadingProgressValue(loadingProgress: State<LoadingProgress?>): LoadingProgress? {
        return loadingProgress.value
    }

    /**
     * The three deep-link flags each have their own reader, and nothing in this object clears
     * them.
     */
    private fun pendingTutorialDeepLinkValue(pendingTutorialDeepLink: State<Boolean>): Boolean {
        return pendingTutorialDeepLink.value
    }

    private fun pendingSettingsDeepLinkValue(pendingSettingsDeepLink: State<Boolean>): Boolean {
        return pendingSettingsDeepLink.value
    }

    private fun pendingDemoDeepLinkValue(pendingDemoDeepLink: State<Boolean>): Boolean {
        return pendingDemoDeepLink.value
    }

    /**
     * Returns the list object held by the state, which may be empty.
     */
    private fun remoteCommunityLevelsMetaValue(remoteCommunityLevelsMeta: State<List<CommunityFileInfo>>): List<CommunityFileInfo> {
        return remoteCommunityLevelsMeta.value
    }

    private fun remoteCommunityMapsMetaValue(remoteCommunityMapsMeta: State<List<CommunityFileInfo>>): List<CommunityFileInfo> {
        return remoteCommunityMapsMeta.value
    }

    /**
     * This is one of two helpers for the same MutableState. It reads the current map id, which may
     * be null.
     */
    private fun downloadingMapIdValue(downloadingMapId: MutableState<String?>): String? {
        return downloadingMapId.value
    }

    private fun setDownloadingMapId(downloadingMapId: MutableState<String?>, s: String?) {
        // Accepts null, so this same setter both starts and clears the downloading id, and each
        // assignment triggers recomposition of its readers.
        downloadingMapId.value = s
    }

    private fun checkForUpdatesValue(checkForUpdates: MutableState<Boolean>): Boolean {
        // Only a reader is defined for this MutableState, so writes happen elsewhere.
        return checkForUpdates.value
    }

    private fun iamStateValue(iamState: MutableState<IamState?>): IamState? {
        // Reads the nullable IamState and returns it as it is.
        return iamState.value
    }

    private fun iamLoginInProgressValue(iamLoginInProgress: MutableState<Boolean>): Boolean {
        // A Boolean reader for the login flag, with no setter in this object.
        return iamLoginInProgress.value
    }

    private fun iamDeviceAuthStateValue(iamDeviceAuthState: MutableState<DeviceAuthState?>): DeviceAuthState? {
        // Returns the nullable DeviceAuthState from the MutableState without modifying it.
        return iamDeviceAuthState.value
    }
}
