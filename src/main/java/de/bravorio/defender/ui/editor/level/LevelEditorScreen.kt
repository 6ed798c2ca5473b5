package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import com.galroto.resources.stringResource
import de.bravorio.defender.save.CommunityFileInfo
import de.bravorio.defender.ui.editor.EditorHowToContent
import de.bravorio.defender.ui.editor.EditorTab
import de.bravorio.defender.ui.editor.map.MapEditorContent
import de.bravorio.defender.ui.editor.worldmap.WorldMapPositionEditorContent
import de.bravorio.defender.ui.feedback.FeedbackButton
import de.bravorio.defender.ui.gameplay.ShortcutKeyChip
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.settings.SettingsButton
import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.editor_howto_title
import norbenor.composeapp.generated.resources.keyboard_nav_switch_tab
import norbenor.composeapp.generated.resources.level_dependencies
import norbenor.composeapp.generated.resources.level_editor
import norbenor.composeapp.generated.resources.map_editor
import norbenor.composeapp.generated.resources.ok
import norbenor.composeapp.generated.resources.scroll
import norbenor.composeapp.generated.resources.world_map_positions
import kotlinx.coroutines.launch

/**
 * Main level editor screen with tabbed navigation.
 * Contains: Map Editor, Level Editor, Level Sequence, and World Map Positions.
 */
@Composable
fun LevelEditorScreen(
    onBack: () -> Unit,
    remoteCommunityMaps: List<CommunityFileInfo> = emptyList(),
    downloadingMapId: String? = null,
    onDownloadRemoteMap: ((CommunityFileInfo) -> Unit)? = null,
) {
    // A plain remember keeps the chosen tab only while this screen stays composed. Coming back to
    // the screen starts on LEVEL_EDITOR again.
    var currentTab by remember { mutableStateOf(EditorTab.LEVEL_EDITOR) }
    var showHowToDialog by remember { mutableStateOf(false) }
    var triggerFeedback by remember { mutableStateOf(false) }
    // These flags let keyboard shortcuts open the dialogs owned by the buttons in the header card.
    var triggerSettings by remember { mutableStateOf(false) }

    // This order sets the Left/Right step order in handleKey. For example, from LEVEL_EDITOR
    // (index 1), Left goes to MAP_EDITOR and Right goes to LEVEL_SEQUENCE.
    val tabs = listOf(
        EditorTab.MAP_EDITOR,
        EditorTab.LEVEL_EDITOR,
        EditorTab.LEVEL_SEQUENCE,
        EditorTab.WORLD_MAP_POSITIONS
    )

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        val focusRequester = remember { FocusRequester() }
        // This takes focus on first composition so the shortcuts work without a click first.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
        // Regain keyboard focus after switching tabs
        LaunchedEffect(currentTab) { focusRequester.requestFocus() }

        // Keyboard shortcuts: arrows switch tabs, "." opens feedback, "," opens settings
        val handleKey = remember(onBack) {
            { keyEvent: KeyEvent ->
                if (keyEvent.type != KeyEventType.KeyDown || showHowToDialog) {
                    // While the how-to dialog is open, keys are left alone here. Otherwise arrows
                    // would switch tabs behind the dialog and Escape would call onBack instead of
                    // only closing the dialog.
                    false
                } else {
                    // indexOf returns -1 when currentTab is not in the list. Then Left does
                    // nothing and Right moves to tabs[0], because -1 is below lastIndex.
                    val index = tabs.indexOf(currentTab)
                    when (keyEvent.key) {
                        Key.DirectionLeft -> {
                            // There is no wrap-around at the first tab. The key is still consumed
                            // even when the index stays the same.
                            if (index > 0) currentTab = tabs[index - 1]
                            true
                        }
                        Key.DirectionRight -> {
                            // This stops at the last tab instead of wrapping. The key is consumed
                            // either way.
                            if (index < tabs.lastIndex) currentTab = tabs[index + 1]
                            true
                        }
                        Key.Period -> {
                            // This is a one-shot flag. FeedbackButton clears it through onHandled.
                            // If it stayed true, the next "." would set the same value and trigger
                            // nothing.
                            triggerFeedback = true
                            true
                        }
                        Key.Comma -> {
                            // This works the same way as the feedback flag. SettingsButton resets
                            // it through onHandled, so every "," press is seen as a new change.
                            triggerSettings = true
                            true
                        }
                        Key.Escape -> {
                            // Escape leaves the editor through the same callback as the Back
                            // button.
                            onBack()
                            true
                        }
                        else -> false
                    }
                }
            }
        }

        // focusRequester comes before focusTarget so the requests at 102 land on this Box.
        // onPreviewKeyEvent sees a key before any focused child does, so the shortcuts below take
        // precedence over child content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester)
                .focusTarget()
                .onPreviewKeyEvent(handleKey)
        ) {
                    // The content is laid out under the header card. The 140dp spacer at the top
                    // keeps it from being hidden by the card, so change it if the card's height
                    // changes.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                    ) {
                        // Space for the overlay header card
                        Spacer(modifier = Modifier.height(140.dp))

                        // Compact tab-navigation hint
                        if (AppSettings.showButtonShortcutHints.value) {
                            // This row only hints at the Left/Right keys. The shortcuts work in
                            // handleKey whether or not the hint is shown.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 8.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                ShortcutKeyChip("←")
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = "/",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                ShortcutKeyChip("→")
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = Res.string.keyboard_nav_switch_tab.stringResource(),
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }

                        // Tab content
                        when (currentTab) {
                            EditorTab.MAP_EDITOR -> MapEditorContent(
                                remoteCommunityMaps = remoteCommunityMaps,
                                downloadingMapId = downloadingMapId,
                                onDownloadRemoteMap = onDownloadRemoteMap,
                            )
                            EditorTab.LEVEL_EDITOR -> LevelEditorContent()
                            EditorTab.LEVEL_SEQUENCE -> LevelSequenceContent()
                            EditorTab.WORLD_MAP_POSITIONS -> WorldMapPositionEditorContent()
                        }
                    }

                    // Floating overlay header card
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .zIndex(1f)
                            .padding(16.dp),
                        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.surface)
                                .padding(12.dp)
                        ) {
                            // Title row with buttons
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = Res.string.level_editor.stringResource(),
                                    style = MaterialTheme.typography.titleLarge
                                )
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    FeedbackButton(
                                        shortcutKey = ".",
                                        triggerShow = triggerFeedback,
                                        onHandled = { triggerFeedback = false },
                                    )
                                    SettingsButton(
                                        shortcutKey = ",",
                                        triggerShow = triggerSettings,
                                        onHandled = { triggerSettings = false },
                                    )
                                    Button(onClick = { showHowToDialog = true }) {
                                        Icon(Icons.Default.MenuBook, contentDescription = "How to")
                                    }
                                    Button(onClick = onBack) {
                                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                                    }
                                }
                            }

                            // This shadows the outer tabs list. Keep both in the same order, or
                            // arrow navigation will no longer step through the tabs in the order
                            // the tab row shows them.
                            val tabs = listOf(
                                EditorTab.MAP_EDITOR to Res.string.map_editor.stringResource(),
                                EditorTab.LEVEL_EDITOR to Res.string.level_editor.stringResource(),
                                EditorTab.LEVEL_SEQUENCE to Res.string.level_dependencies.stringResource(),
                                EditorTab.WORLD_MAP_POSITIONS to Res.string.world_map_positions.stringResource()
                            )

                            // Fall back to the level editor tab if the current tab is not listed
                            val selectedTabIndex = tabs.indexOfFirst { it.first == currentTab }.let { index ->
                                if (index == -1) tabs.indexOfFirst { it.first == EditorTab.LEVEL_EDITOR } else index
                            }

                            // selectedTabIndex is -1 only if LEVEL_EDITOR is also missing from the
                            // list, which the four entries above rule out.
                            PrimaryTabRow(
                                selectedTabIndex = selectedTabIndex,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // Clicking a tab changes currentTab. That also triggers the focus
                                // request at 102, so the arrow keys keep working after a mouse
                                // click.
                                tabs.forEachIndexed { index, (tab, label) ->
                                    Tab(
                                        selected = index == selectedTabIndex,
                                        onClick = { currentTab = tab },
                                        text = { Text(label) }
                                    )
                                }
                            }
                        }
                    }

                    if (showHowToDialog) {
                        Dialog(onDismissRequest = { showHowToDialog = false }) {
                            val infoScrollState = rememberScrollState()
                            val infoScope = rememberCoroutineScope()
                            val infoFocusRequester = remember { FocusRequester() }
                            // The dialog is a separate window, so its card asks for focus itself.
                            // Without that request, infoHandleKey would get no keys.
                            LaunchedEffect(Unit) { infoFocusRequester.requestFocus() }
                            // Arrow keys scroll the how-to text, Escape closes the dialog
                            val infoHandleKey = remember(infoScope, infoScrollState) {
                                { keyEvent: KeyEvent ->
                                    if (keyEvent.type != KeyEventType.KeyDown) {
                                        false
                                    } else when (keyEvent.key) {
                                        Key.DirectionUp -> {
                                            // animateScrollBy suspends, so it runs in a coroutine
                                            // tied to this dialog. Each Up press scrolls 100 px
                                            // up, and pressing three times moves 300 px.
                                            infoScope.launch { infoScrollState.animateScrollBy(-100f) }
                                            true
                                        }
                                        Key.DirectionDown -> {
                                            // Each Down press launches its own 100 px scroll
                                            // animation and returns at once. This keeps the key
                                            // handler non-blocking.
                                            infoScope.launch { infoScrollState.animateScrollBy(100f) }
                                            true
                                        }
                                        Key.Escape -> {
                                            // Closing by clearing the flag takes the dialog out of
                                            // composition. This also lets the outer handler see
                                            // keys again, per its showHowToDialog check.
                                            showHowToDialog = false
                                            true
                                        }
                                        else -> false
                                    }
                                }
                            }
                            // The height is capped at 620dp. The weighted Box at 332 then absorbs
                            // the remaining space, so the title row and the OK button stay visible
                            // while the text scrolls.
                            Card(
                                modifier = Modifier
                                    .widthIn(min = 700.dp, max = 900.dp)
                                    .heightIn(max = 620.dp)
                                    .focusRequester(infoFocusRequester)
                                    .focusTarget()
                                    .onPreviewKeyEvent(infoHandleKey),
                                shape = RoundedCornerShape(16.dp),
                            ) {
                                Column(modifier = Modifier.padding(24.dp)) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        Text(
                                            Res.string.editor_howto_title.stringResource(),
                                            style = MaterialTheme.typography.titleLarge,
                                        )
                                        // The shortcut hint follows the same setting as the tab
                                        // hint at 157, so both appear or hide together.
                                        if (AppSettings.showButtonShortcutHints.value) {
                                            Row(
                                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                ShortcutKeyChip("↑↓")
                                                Text(
                                                    Res.string.scroll.stringResource(),
                                                    style = MaterialTheme.typography.labelSmall,
                                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                )
                                            }
                                        }
                                    }
                                    // weight(1f) gives EditorHowToContent only the height left
                                    // after the header row and the button. Its infoScrollState is
                                    // the same one the arrow keys drive.
                                    Box(modifier = Modifier.weight(1f)) {
                                        EditorHowToContent(infoScrollState = infoScrollState)
                                    }
                                    Button(
                                        onClick = { showHowToDialog = false },
                                        modifier = Modifier.align(Alignment.End).padding(top = 12.dp),
                                    ) { Text(Res.string.ok.stringResource()) }
                                }
                            }
                        }
                    }
                }
        }
}
