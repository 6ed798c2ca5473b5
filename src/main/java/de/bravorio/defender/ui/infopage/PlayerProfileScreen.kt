package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.analytics.backendUrl
import de.bravorio.defender.iam.DeviceAuthState
import de.bravorio.defender.iam.IamService
import de.bravorio.defender.model.AbilityType
import de.bravorio.defender.model.PlayerAbilities
import de.bravorio.defender.model.SpellType
import de.bravorio.defender.ui.GameViewModel
import de.bravorio.defender.ui.feedback.FeedbackButton
import de.bravorio.defender.ui.gameplay.spellName
import de.bravorio.defender.ui.settings.SettingsDialog
import de.bravorio.defender.utils.formatTimestamp

/**
 * The current player's page: name, level and XP in a header that K folds, the achievements and
 * the abilities tabs (where ability points buy ability levels and spells), and the account
 * switches. [onEditName] and [onSwitchPlayer] open the player dialogs.
 */
@Composable
fun PlayerProfileScreen(viewModel: GameViewModel, onBack: () -> Unit, onEditName: () -> Unit, onSwitchPlayer: () -> Unit) {
    val player = viewModel.currentPlayer.value ?: return
    val abilities = player.abilities
    val locale = currentLanguage.value
    fun text(key: String, vararg args: Any) = resolveString(key, locale, *args)
    var tab by remember { mutableIntStateOf(0) }
    var headerCollapsed by remember { mutableStateOf(false) }
    var showSettings by remember { mutableStateOf(false) }
    var triggerFeedback by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val uriHandler = LocalUriHandler.current
    val keyHandler = PlayerProfileKeyHandler(
        onBack = onBack,
        onEditName = onEditName,
        onAlwaysLoginChanged = viewModel::setAlwaysLogin,
        playerProfile = player,
        onUseRemoteSettingsChanged = viewModel::setUseRemoteSettings,
        onSelectPlayer = onSwitchPlayer,
        onManageAccount = { if (IamService.state.value.isAuthenticated) uriHandler.openUri("$backendUrl/account") },
        onIamLogout = { if (IamService.state.value.isAuthenticated) viewModel.logout() },
        getSelectedTabIndex = { tab },
        setSelectedTabIndex = { tab = it },
        setTriggerFeedback = { triggerFeedback = it },
        setTriggerSettings = { showSettings = it },
        getHeaderCollapsed = { headerCollapsed },
        setHeaderCollapsed = { headerCollapsed = it },
        tabScrollState = scrollState,
        scope = scope,
    )
    LaunchedEffect(showSettings) { if (!showSettings) focusRequester.requestFocus() }
    if (showSettings) SettingsDialog { showSettings = false }

    Column(
        Modifier.fillMaxSize().focusRequester(focusRequester).focusable().onKeyEvent(keyHandler).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack, content = ComposableSingletons.backButtonContent)
            Text(text("player_profile"), style = MaterialTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
            FeedbackButton(".", triggerFeedback, onHandled = { triggerFeedback = false })
        }
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(player.name, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                    Text(text("player_level", abilities.playerLevel), fontWeight = FontWeight.Bold)
                    if (headerCollapsed) {
                        OutlinedButton(onClick = onSwitchPlayer, content = ComposableSingletons.switchPlayerOutlinedButtonAlt)
                        TextButton(onClick = { headerCollapsed = false }, content = ComposableSingletons.expandTextButtonContent)
                    } else {
                        TextButton(onClick = { headerCollapsed = true }, content = ComposableSingletons.collapseTextButtonContent)
                    }
                }
                if (!headerCollapsed) {
                    val level = abilities.playerLevel
                    val from = PlayerAbilities.xpForLevel(level)
                    val to = PlayerAbilities.xpForLevel(level + 1)
                    Text(text("xp_progress", abilities.totalXP, to))
                    LinearProgressIndicator(progress = { (abilities.totalXP - from).toFloat() / (to - from) }, modifier = Modifier.fillMaxWidth())
                    Text("${text("player_created")}: ${formatTimestamp(player.createdAt)}", style = MaterialTheme.typography.bodySmall)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedButton(onClick = onEditName, content = ComposableSingletons.editOutlinedButtonContent)
                        OutlinedButton(onClick = onSwitchPlayer, content = ComposableSingletons.switchPlayerOutlinedButtonContent)
                        val iam = IamService.state.value
                        when {
                            viewModel.iamLoginInProgress.value ->
                                OutlinedButton(onClick = viewModel::cancelLogin, content = ComposableSingletons.loginWaitingContent)
                            iam.isAuthenticated -> {
                                Text(iam.username.orEmpty(), style = MaterialTheme.typography.bodySmall)
                                OutlinedButton(onClick = { uriHandler.openUri("$backendUrl/account") }, content = ComposableSingletons.toolsManageAccountContent)
                                OutlinedButton(onClick = viewModel::logout, content = ComposableSingletons.lockLogoutContent)
                            }
                            else -> OutlinedButton(onClick = viewModel::login, content = ComposableSingletons.unlockLoginContent)
                        }
                    }
                    SwitchRow(text("always_log_in") + " (A)", player.alwaysLogin, viewModel::setAlwaysLogin)
                    SwitchRow(text("use_remote_settings") + " (R)", player.useRemoteSettings, viewModel::setUseRemoteSettings)
                }
            }
        }
        TabRow(selectedTabIndex = tab) {
            Tab(selected = tab == 0, onClick = { tab = 0 }, text = ComposableSingletons.achievementsRowContent)
            Tab(selected = tab == 1, onClick = { tab = 1 }, text = ComposableSingletons.abilitiesRowContent)
        }
        Column(Modifier.weight(1f).verticalScroll(scrollState), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (tab == 0) {
                if (player.achievements.isEmpty()) {
                    Card(content = ComposableSingletons.noAchievementsCardContent)
                } else {
                    Text("${text("achievements_earned")}: ${player.achievements.size}", fontWeight = FontWeight.Bold)
                    player.achievements.forEach {
                        val key = "achievement_${it.name.lowercase()}"
                        Card(Modifier.fillMaxWidth()) {
                            Column(Modifier.padding(10.dp)) {
                                Text(text("${key}_name"), fontWeight = FontWeight.Bold)
                                Text(text("${key}_desc"), style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            } else {
                Text(text("available_stat_points", abilities.availablePoints), style = MaterialTheme.typography.titleMedium)
                AbilityType.entries.forEach { ability ->
                    val level = abilities.levelOf(ability)
                    val name = ability.name.lowercase()
                    val effect = when (ability) {
                        AbilityType.HEALTH -> text("stat_health_effect", level)
                        AbilityType.TREASURY -> text("stat_treasury_effect", 50 * level)
                        AbilityType.INCOME -> text("stat_income_effect", 10 * level)
                        AbilityType.MANA -> text("stat_mana_effect", 5 * level)
                        AbilityType.CONSTRUCTION -> text(if (level == 0) "stat_construction_effect_none" else "stat_construction_effect_level$level")
                    }
                    val icon = when (ability) {
                        AbilityType.HEALTH -> ComposableSingletons.heartIconContent
                        AbilityType.TREASURY -> ComposableSingletons.moneyIconContent
                        AbilityType.INCOME -> ComposableSingletons.moneyIconContentAlt
                        AbilityType.CONSTRUCTION -> ComposableSingletons.hammerIconContent
                        AbilityType.MANA -> ComposableSingletons.starIconContent
                    }
                    ProgressRow(
                        icon = icon,
                        title = "${text("stat_$name")}: ${text("stat_level_effect", level, effect)}",
                        description = text("stat_${name}_desc"),
                        button = text("upgrade"),
                        enabled = abilities.availablePoints > 0 &&
                            (ability != AbilityType.CONSTRUCTION || level < PlayerAbilities.MAX_CONSTRUCTION_LEVEL),
                        onClick = { viewModel.upgradeAbility(ability) },
                    )
                }
                Text(text("spells"), style = MaterialTheme.typography.titleMedium)
                Text(text("spells_description"), style = MaterialTheme.typography.bodySmall)
                SpellType.entries.forEach { spell ->
                    val unlocked = spell in abilities.unlockedSpells
                    ProgressRow(
                        icon = ComposableSingletons.starIconContent,
                        title = "${spellName(spell)} (${text("spell_mana_cost", spell.manaCost)})",
                        description = text("spell_${spell.key}_desc"),
                        button = text(if (unlocked) "spell_unlocked" else "unlock"),
                        enabled = !unlocked && abilities.availablePoints > 0,
                        onClick = { viewModel.unlockSpell(spell) },
                    )
                }
                ComposableSingletons.keyboardNavRowContent()
            }
        }
    }
}

@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

@Composable
private fun ProgressRow(
    icon: @Composable () -> Unit,
    title: String,
    description: String,
    button: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            icon()
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Bold)
                Text(description, style = MaterialTheme.typography.bodySmall)
            }
            Button(onClick = onClick, enabled = enabled) { Text(button) }
        }
    }
}

/** The device-code login: the page to open and the code to enter there, while the game waits. */
@Composable
fun DeviceLoginDialog(login: DeviceAuthState, onCancel: () -> Unit) {
    val locale = currentLanguage.value
    val uriHandler = LocalUriHandler.current
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(resolveString("iam_device_login_title", locale)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(resolveString("iam_device_login_instruction", locale))
                Text(login.verificationUri, style = MaterialTheme.typography.bodySmall)
                Text(resolveString("iam_device_login_code_label", locale))
                Text(login.userCode, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            }
        },
        confirmButton = { TextButton(onClick = { uriHandler.openUri(login.verificationUri) }) { Text(resolveString("iam_device_login_open_browser", locale)) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(resolveString("iam_device_login_cancel", locale)) } },
    )
}
