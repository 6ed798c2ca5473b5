/*
 * Provides stateless helpers that read and write Compose state holders supplied by the caller, and
 * forward UI actions to GameViewModel. The object keeps no fields, so each function gets the
 * MutableState or State it reads or sets as a parameter, and the caller owns that state. Writing a
 * state's value is what shows or hides a dialog in any composable reading it. Dialog flags for
 * creating and renaming a player are cleared only when the view model reports success. Switching
 * players first ends the IAM session, then switches, then hides the selection dialog. A community
 * map download marks its file id as in progress before starting and clears it in the completion
 * callback.
 */
package de.bravorio.defender

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.bravorio.defender.iam.IamService
import de.bravorio.defender.iam.IamState
import de.bravorio.defender.model.AbilityType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.DigOutcome
import de.bravorio.defender.model.Position
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.save.CommunityFileInfo
import de.bravorio.defender.save.LevelHandoffSave
import de.bravorio.defender.save.PlayerProfile
import de.bravorio.defender.ui.GameViewModel
import de.bravorio.defender.ui.a11y.ColorBlindPalette
import de.bravorio.defender.ui.settings.FontSize

/**
 * Holds no state of its own; every flag, setting and list comes in as a parameter, so two callers
 * with different holders never affect each other.
 */
object ComposableSingletons {
    // UI state - player selection dialogs
    private fun showPlayerSelectionValue(showPlayerSelectionDelegate: MutableState<Boolean>): Boolean =
        showPlayerSelectionDelegate.value

    /**
     * Setting value on a MutableState notifies Compose, so composables reading this flag recompose
     * and the dialog appears or disappears.
     */
    private fun setShowPlayerSelection(showPlayerSelectionDelegate: MutableState<Boolean>, value: Boolean) {
        showPlayerSelectionDelegate.value = value
    }

    private fun showCreatePlayerValue(showCreatePlayerDelegate: MutableState<Boolean>): Boolean =
        showCreatePlayerDelegate.value

    private fun setShowCreatePlayer(showCreatePlayerDelegate: MutableState<Boolean>, value: Boolean) {
        showCreatePlayerDelegate.value = value
    }

    private fun showEditPlayerValue(showEditPlayerDelegate: MutableState<Boolean>): Boolean =
        showEditPlayerDelegate.value

    private fun setShowEditPlayer(showEditPlayerDelegate: MutableState<Boolean>, value: Boolean) {
        showEditPlayerDelegate.value = value
    }

    private fun showInitialLanguageChooserValue(showInitialLanguageChooserDelegate: MutableState<Boolean>): Boolean =
        showInitialLanguageChooserDelegate.value

    private fun setShowInitialLanguageChooser(showInitialLanguageChooserDelegate: MutableState<Boolean>, value: Boolean) {
        showInitialLanguageChooserDelegate.value = value
    }

    /**
     * Takes a read-only State because the pending handoff is only observed here and never
     * assigned.
     */
    private fun pendingLevelHandoffValue(pendingLevelHandoffDelegate: State<LevelHandoffSave?>): LevelHandoffSave? =
        pendingLevelHandoffDelegate.value

    // Display settings
    private fun fontSizeScaleValue(fontSizeScaleDelegate: MutableState<FontSize>): FontSize =
        fontSizeScaleDelegate.value

    /**
     * Returns the current value without changing it; a composable calling this during composition
     * recomposes when the flag changes.
     */
    private fun isDarkModeValue(isDarkModeDelegate: MutableState<Boolean>): Boolean =
        isDarkModeDelegate.value

    // Accessibility settings
    private fun highContrastEnabledValue(highContrastEnabledDelegate: MutableState<Boolean>): Boolean =
        highContrastEnabledDelegate.value

    private fun colorBlindPaletteValue(colorBlindPaletteDelegate: MutableState<ColorBlindPalette>): ColorBlindPalette =
        colorBlindPaletteDelegate.value

    // ── callbacks forwarding to GameViewModel ──

    internal fun hideInitialLanguageChooserAndCreateDefaultPlayer(
        viewModel: GameViewModel,
        showInitialLanguageChooserDelegate: MutableState<Boolean>,
    ) {
        // The chooser flag is already false when createDefaultPlayer runs, so the chooser is
        // dismissed whatever that call then does.
        setShowInitialLanguageChooser(showInitialLanguageChooserDelegate, false)
        viewModel.createDefaultPlayer()
    }

    internal fun createPlayerFromName(
        viewModel: GameViewModel,
        showCreatePlayerDelegate: MutableState<Boolean>,
        name: String,
    ) {
        // When createPlayer returns false the create dialog stays open with the user's input; only
        // a true result closes it.
        if (viewModel.createPlayer(name)) {
            setShowCreatePlayer(showCreatePlayerDelegate, false)
        }
    }

    internal fun switchPlayerAndHide(
        viewModel: GameViewModel,
        allPlayersDelegate: State<List<PlayerProfile>>,
        iamStateDelegate: MutableState<IamState>,
        showPlayerSelectionDelegate: MutableState<Boolean>,
        playerId: String,
    ) {
        // Looks up the target profile in the current player list; an id that matches no profile
        // yields null.
        val newPlayer = allPlayersValue(allPlayersDelegate).firstOrNull { it.id == playerId }
        // A null profile and a profile whose remoteUsername is null both give false; for example,
        // a profile with remoteUsername set gives true.
        val newPlayerHasRemoteAccount = newPlayer?.remoteUsername != null
        // End the current session before switching; without an active session, the local
        // logout is skipped when the new player has a remote account
        when {
            // Branch order decides the logout: an authenticated session always ends through the
            // backchannel; if not authenticated, a new player without a remote account gets a
            // local logout, and one with a remote account gets none.
            iamStateValue(iamStateDelegate).isAuthenticated ->
                IamService.logoutBackchannel()
            !newPlayerHasRemoteAccount ->
                IamService.logoutLocal()
            else ->
                Unit
        }
        // Runs after the logout call has returned, and the dialog is hidden only after the switch
        // call.
        viewModel.switchPlayer(playerId)
        setShowPlayerSelection(showPlayerSelectionDelegate, false)
    }

    internal fun deletePlayerById(
        viewModel: GameViewModel,
        playerId: String,
    ) {
        // Leaves every dialog flag unchanged; any visible dialog stays as it is.
        viewModel.deletePlayer(playerId)
    }

    internal fun renameCurrentPlayerFromName(
        viewModel: GameViewModel,
        showEditPlayerDelegate: MutableState<Boolean>,
        newName: String,
    ) {
        // Same pattern as creation: the edit dialog closes only when renameCurrentPlayer returns
        // true, so a rejected name keeps it open.
        if (viewModel.renameCurrentPlayer(newName)) {
            setShowEditPlayer(showEditPlayerDelegate, false)
        }
    }

    private fun startLevelById(
        viewModel: GameViewModel,
        levelId: Int,
    ) {
        viewModel.startLevel(levelId)
    }

    /**
     * Passes the view model's Boolean through unchanged, so the caller sees exactly whether the
     * code was accepted.
     */
    private fun applyWorldMapCheat(
        viewModel: GameViewModel,
        code: String,
    ): Boolean = viewModel.applyWorldMapCheatCode(code)

    private fun downloadCommunityLevel(
        viewModel: GameViewModel,
        fileInfo: CommunityFileInfo,
        onComplete: (Boolean) -> Unit,
    ) {
        // The onComplete callback goes straight to the view model, which decides when it is called
        // and with what result.
        viewModel.downloadCommunityLevelOnDemand(fileInfo, onComplete)
    }

    private fun upgradeAbilityFromMenu(
        viewModel: GameViewModel,
        abilityType: AbilityType,
    ) {
        // The menu, panel and dialog variants of upgrade and unlock all make the same view model
        // call; only the function name differs.
        viewModel.upgradeAbility(abilityType)
    }

    private fun unlockSpellFromMenu(
        viewModel: GameViewModel,
        spell: SpellType,
    ) {
        viewModel.unlockSpell(spell)
    }

    private fun setAlwaysLoginFromMenu(
        viewModel: GameViewModel,
        value: Boolean,
    ) {
        viewModel.setAlwaysLogin(value)
    }

    private fun setUseRemoteSettingsFromMenu(
        viewModel: GameViewModel,
        value: Boolean,
    ) {
        viewModel.setUseRemoteSettings(value)
    }

    private fun upgradeAbilityFromPanel(
        viewModel: GameViewModel,
        abilityType: AbilityType,
    ) {
        viewModel.upgradeAbility(abilityType)
    }

    private fun unlockSpellFromPanel(
        viewModel: GameViewModel,
        spell: SpellType,
    ) {
        viewModel.unlockSpell(spell)
    }

    private fun applyWorldMapCheatFromPanel(
        viewModel: GameViewModel,
        code: String,
    ): Boolean = viewModel.applyWorldMapCheatCode(code)

    private fun upgradeAbilityFromDialog(
        viewModel: GameViewModel,
        abilityType: AbilityType,
    ) {
        viewModel.upgradeAbility(abilityType)
    }

    private fun unlockSpellFromDialog(
        viewModel: GameViewModel,
        spell: SpellType,
    ) {
        viewModel.unlockSpell(spell)
    }

    private fun applyWorldMapCheatFromDialog(
        viewModel: GameViewModel,
        code: String,
    ): Boolean = viewModel.applyWorldMapCheatCode(code)

    /**
     * The Boolean is accepted only to match the completion callback's shape; the id is cleared on
     * success and failure alike.
     */
    private fun clearDownloadingMapId(
        downloadingMapIdDelegate: MutableState<String?>,
        _ignored: Boolean,
    ) {
        setDownloadingMapId(downloadingMapIdDelegate, null)
    }

    internal fun downloadCommunityMap(
        viewModel: GameViewModel,
        downloadingMapIdDelegate: MutableState<String?>,
        fileInfo: CommunityFileInfo,
    ) {
        // The file id is stored before the download starts so the UI can show this map as
        // downloading while the request runs.
        setDownloadingMapId(downloadingMapIdDelegate, fileInfo.fileId)
        // The completion lambda resets the id to null, ending the in-progress state; it is reset
        // only when the view model invokes this callback.
        viewModel.downloadCommunityMapOnDemand(fileInfo) { success ->
            clearDownloadingMapId(downloadingMapIdDelegate, success)
        }
    }

    private fun loadGame(
        viewModel: GameViewModel,
        saveId: String,
    ) {
        viewModel.loadGame(saveId)
    }

    private fun deleteSavedGame(
        viewModel: GameViewModel,
        saveId: String,
    ) {
        viewModel.deleteSavedGame(saveId)
    }

    private fun downloadSaveGame(
        viewModel: GameViewModel,
        saveId: String,
        includeGameState: Boolean,
    ) {
        // The includeGameState choice is forwarded as given; this helper adds no default.
        viewModel.downloadSaveGame(saveId, includeGameState)
    }

    private fun downloadAllSaveGames(
        viewModel: GameViewModel,
        includeGameState: Boolean,
    ) {
        viewModel.downloadAllSaveGames(includeGameState)
    }

    private fun importWorldMapProgress(
        viewModel: GameViewModel,
        json: String,
    ) {
        // The raw JSON text goes to the view model unparsed; validation is left to
        // importWorldMapProgress.
        viewModel.importWorldMapProgress(json)
    }

    /**
     * Returns the view model's Boolean, which lets the caller know whether the defender was
     * placed.
     */
    private fun placeDefender(
        viewModel: GameViewModel,
        type: DefenderType,
        pos: Position,
    ): Boolean = viewModel.placeDefender(type, pos)

    private fun upgradeDefender(
        viewModel: GameViewModel,
        id: Int,
    ): Boolean = viewModel.upgradeDefender(id)

    private fun undoTower(
        viewModel: GameViewModel,
        id: Int,
    ): Boolean = viewModel.undoTower(id)

    private fun sellTower(
        viewModel: GameViewModel,
        id: Int,
    ): Boolean = viewModel.sellTower(id)

    private fun defenderAttack(
        viewModel: GameViewModel,
        defenderId: Int,
        targetId: Int,
    ): Boolean = viewModel.defenderAttack(defenderId, targetId)

    private fun defenderAttackPosition(
        viewModel: GameViewModel,
        defenderId: Int,
        targetPos: Position,
    ): Boolean = viewModel.defenderAttackPosition(defenderId, targetPos)

    /**
     * Returns the String produced by saveCurrentGame; the comment argument may be null and is
     * forwarded as is.
     */
    private fun saveCurrentGame(
        viewModel: GameViewModel,
        comment: String?,
    ): String = viewModel.saveCurrentGame(comment)

    private fun applyCheatCode(
        viewModel: GameViewModel,
        code: String,
    ): Boolean = viewModel.applyCheatCode(code)

    /**
     * Returns the DigOutcome unchanged, so the caller can react to each outcome the view model
     * reports.
     */
    private fun performMineDig(
        viewModel: GameViewModel,
        mineId: Int,
    ): DigOutcome = viewModel.performMineDig(mineId)

    private fun performMineBuildTrap(
        viewModel: GameViewModel,
        mineId: Int,
        trapPos: Position,
    ): Boolean = viewModel.performMineBuildTrap(mineId, trapPos)

    private fun performWizardPlaceMagicalTrap(
        viewModel: GameViewModel,
        wizardId: Int,
        trapPos: Position,
    ): Boolean = viewModel.performWizardPlaceMagicalTrap(wizardId, trapPos)

    private fun performWizardGenerateMana(
        viewModel: GameViewModel,
        wizardId: Int,
    ): Boolean = viewModel.performWizardGenerateMana(wizardId)

    private fun performBuildBarricade(
        viewModel: GameViewModel,
        towerId: Int,
        barricadePos: Position,
    ): Boolean = viewModel.performBuildBarricade(towerId, barricadePos)

    /**
     * Unlike its neighbours this returns an Int, the value of performRemoveBarricade, rather than
     * a Boolean.
     */
    private fun performRemoveBarricade(
        viewModel: GameViewModel,
        barricadePos: Position,
    ): Int = viewModel.performRemoveBarricade(barricadePos)

    private fun setPendingSpell(
        viewModel: GameViewModel,
        spell: SpellType,
    ) {
        viewModel.setPendingSpell(spell)
    }

    /**
     * Yields null whenever the view model has no auto-attack target position for that id.
     */
    private fun getAutoAttackTargetPosition(
        viewModel: GameViewModel,
        id: Int,
    ): Position? = viewModel.getAutoAttackTargetPosition(id)

}
