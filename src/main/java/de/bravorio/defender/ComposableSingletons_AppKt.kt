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
     * The first argument is the group key the composer uses for this lambda. Keep it the same
     * across builds and distinct from the other two keys here.
     */
    private val `_lambda$_1838630466`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1838630466, false) { composer: Composer, changed: Int ->
            `lambda__1838630466$lambda$0`(composer, changed)
        } as Function2<Composer, Int, Unit>

    private val `_lambda$_1333680898`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1333680898, false) { composer: Composer, changed: Int ->
            `lambda__1333680898$lambda$0`(composer, changed)
        } as Function2<Composer, Int, Unit>

    private val `_lambda$_2089605806`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2089605806, false) { composer: Composer, changed: Int ->
            `lambda__2089605806$lambda$0`(composer, changed)
        } as Function2<Composer, Int, Unit>

    /**
     * Every read returns the same instance. Callers comparing the lambda between compositions then
     * see an equal value, so they can skip work.
     */
    internal val `lambda$_1838630466`: Function2<Composer, Int, Unit>
        get() = `_lambda$_1838630466`

    internal val `lambda$_1333680898`: Function2<Composer, Int, Unit>
        get() = `_lambda$_1333680898`

    internal val `lambda$_2089605806`: Function2<Composer, Int, Unit>
        get() = `_lambda$_2089605806`

    /**
     * Reading value during composition subscribes the caller to this state. A later write then
     * recomposes that reader.
     */
    private fun `lambda__1838630466$lambda$0$1`(
        repositoryDataError: MutableState<MissingRepositoryDataException>,
    ): MissingRepositoryDataException {
        return repositoryDataError.value
    }

    /**
     * Writing a value equal to the current one under the default equality policy does not trigger
     * recomposition.
     */
    private fun `lambda__1838630466$lambda$0$2`(
        repositoryDataError: MutableState<MissingRepositoryDataException>,
        e: MissingRepositoryDataException,
    ) {
        repositoryDataError.value = e
    }

    private fun `lambda__1838630466$lambda$0$5`(
        currentScreen: State<Screen>,
    ): Screen {
        return currentScreen.value
    }

    private fun `lambda__1838630466$lambda$0$6`(
        worldLevels: State<List<WorldLevel>>,
    ): List<WorldLevel> {
        return worldLevels.value
    }

    /**
     * Null passes straight through; callers must handle it themselves.
     */
    private fun `lambda__1838630466$lambda$0$7`(gameState: State<GameState?>): GameState? {
        return gameState.value
    }

    private fun `lambda__1838630466$lambda$0$8`(savedGames: State<List<SaveGameMetadata>>): List<SaveGameMetadata> {
        return savedGames.value
    }

    private fun `lambda__1838630466$lambda$0$9`(isLoadingRemoteSaves: State<Boolean>): Boolean {
        return isLoadingRemoteSaves.value
    }

    private fun `lambda__1838630466$lambda$0$10`(cheatDigOutcome: State<DigOutcome?>): DigOutcome? {
        return cheatDigOutcome.value
    }

    private fun `lambda__1838630466$lambda$0$11`(showPlatformInfo: State<Boolean>): Boolean {
        return showPlatformInfo.value
    }

    private fun `lambda__1838630466$lambda$0$12`(showCheatHelp: State<Boolean>): Boolean {
        return showCheatHelp.value
    }

    private fun `lambda__1838630466$lambda$0$13`(needsPlayerSelection: State<Boolean>): Boolean {
        return needsPlayerSelection.value
    }

    private fun `lambda__1838630466$lambda$0$14`(currentPlayer: State<PlayerProfile?>): PlayerProfile? {
        return currentPlayer.value
    }

    private fun `lambda__1838630466$lambda$0$15`(allPlayers: State<List<PlayerProfile>>): List<PlayerProfile> {
        return allPlayers.value
    }

    private fun `lambda__1838630466$lambda$0$16`(worldMapConflict: State<WorldMapConflict?>): WorldMapConflict? {
        return worldMapConflict.value
    }

    private fun `lambda__1838630466$lambda$0$17`(specialActionsRemaining: State<List<DefenderType>?>): List<DefenderType>? {
        return specialActionsRemaining.value
    }

    private fun `lambda__1838630466$lambda$0$18`(reminderMessage: State<ReminderMessage?>): ReminderMessage? {
        return reminderMessage.value
    }

    private fun `lambda__1838630466$lambda$0$19`(newAchievement: State<Achievement?>): Achievement? {
        return newAchievement.value
    }

    private fun `lambda__1838630466$lambda$0$20`(showMagicPanel: State<Boolean>): Boolean {
        return showMagicPanel.value
    }

    private fun `lambda__1838630466$lambda$0$21`(selectedSpell: State<SpellType?>): SpellType? {
        return selectedSpell.value
    }

    private fun `lambda__1838630466$lambda$0$22`(pendingSpellCast: State<SpellType?>): SpellType? {
        return pendingSpellCast.value
    }

    /**
     * The second element is typed Any, so callers must check its type before using it.
     */
    private fun `lambda__1838630466$lambda$0$23`(showSpellTargetConfirmation: State<Pair<SpellType, Any>?>): Pair<SpellType, Any>? {
        return showSpellTargetConfirmation.value
    }

    private fun `lambda__1838630466$lambda$0$24`(showFreezeImmuneWarning: State<Attacker?>): Attacker? {
        return showFreezeImmuneWarning.value
    }

    private fun `lambda__1838630466$lambda$0$25`(pendingScrollToPosition: State<Position?>): Position? {
        return pendingScrollToPosition.value
    }

    private fun `lambda__1838630466$lambda$0$26`(pendingGameMessage: State<GameMessage?>): GameMessage? {
        return pendingGameMessage.value
    }

    private fun `lambda__1838630466$lambda$0$27`(isDemoMode: State<Boolean>): Boolean {
        return isDemoMode.value
    }

    private fun `lambda__1838630466$lambda$0$28`(demoSelectedDefenderType: State<DefenderType?>): DefenderType? {
        return demoSelectedDefenderType.value
    }

    private fun `lambda__1838630466$lambda$0$29`(demoHoveredPosition: State<Position?>): Position? {
        return demoHoveredPosition.value
    }

    private fun `lambda__1838630466$lambda$0$30`(demoSelectedDefenderId: State<Int?>): Int? {
        return demoSelectedDefenderId.value
    }

    private fun `lambda__1838630466$lambda$0$31`(demoSelectedTargetPosition: State<Position?>): Position? {
        return demoSelectedTargetPosition.value
    }

    private fun `lambda__1838630466$lambda$0$32`(newVersionAvailable: State<NewVersionInfo?>): NewVersionInfo? {
        return newVersionAvailable.value
    }

    private fun `lambda__1838630466$lambda$0$33`(isDataLoaded: State<Boolean>): Boolean {
        return isDataLoaded.value
    }

    private fun `lambda__1838630466$lambda$0$34`(loadingProgress: State<LoadingProgress?>): LoadingProgress? {
        return loadingProgress.value
    }

    private fun `lambda__1838630466$lambda$0$35`(pendingTutorialDeepLink: State<Boolean>): Boolean {
        return pendingTutorialDeepLink.value
    }

    private fun `lambda__1838630466$lambda$0$36`(pendingSettingsDeepLink: State<Boolean>): Boolean {
        return pendingSettingsDeepLink.value
    }

    private fun `lambda__1838630466$lambda$0$37`(pendingDemoDeepLink: State<Boolean>): Boolean {
        return pendingDemoDeepLink.value
    }

    private fun `lambda__1838630466$lambda$0$38`(remoteCommunityLevelsMeta: State<List<CommunityFileInfo>>): List<CommunityFileInfo> {
        return remoteCommunityLevelsMeta.value
    }

    private fun `lambda__1838630466$lambda$0$39`(remoteCommunityMapsMeta: State<List<CommunityFileInfo>>): List<CommunityFileInfo> {
        return remoteCommunityMapsMeta.value
    }

    /**
     * This getter and the setter below must receive the same MutableState instance. Otherwise
     * reads will not see the value that was written.
     */
    private fun `lambda__1838630466$lambda$0$41`(downloadingMapId: MutableState<String?>): String? {
        return downloadingMapId.value
    }

    /**
     * Null is accepted and stored as-is. Readers of the getter above then receive null.
     */
    private fun `lambda__1838630466$lambda$0$42`(downloadingMapId: MutableState<String?>, s: String?) {
        downloadingMapId.value = s
    }

    /**
     * This accessor and the two below read MutableState objects but never write them. Writes must
     * happen wherever those states are owned.
     */
    private fun `lambda__1838630466$lambda$0$43`(checkForUpdates: MutableState<Boolean>): Boolean {
        return checkForUpdates.value
    }

    private fun `lambda__1838630466$lambda$0$45`(iamState: MutableState<IamState?>): IamState? {
        return iamState.value
    }

    private fun `lambda__1838630466$lambda$0$46`(iamLoginInProgress: MutableState<Boolean>): Boolean {
        return iamLoginInProgress.value
    }

    private fun `lambda__1838630466$lambda$0$47`(iamDeviceAuthState: MutableState<DeviceAuthState?>): DeviceAuthState? {
        return iamDeviceAuthState.value
    }
}
