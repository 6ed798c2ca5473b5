/*
 * Draws the editor screen as a full-screen Box. A Column holds the selected tab's content below a
 * spacer, and a header Card is drawn over it with the title, action buttons and tab row. An
 * optional how-to Dialog can open on top. Shared state lives in four remembered MutableStates: the
 * current tab, the dialog flag and two one-shot triggers for feedback and settings. Key events
 * reach handleKey on the focused Box after any focused child; printable keys act only when their
 * typed event comes back unconsumed, and the result goes to EditorKeyHandler, which holds those
 * same state objects. While the dialog is open, its keys go instead to InfoKeyHandler, with the
 * scroll state the how-to text is drawn with.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.background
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint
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
    // Selected tab, starting on the level editor. Tab clicks set it and EditorKeyHandler is handed
    // it. It also keys the refocus effect, so every change requests focus for the Box again.
    val currentTab = remember { mutableStateOf(EditorTab.LEVEL_EDITOR) }
    // True while the how-to Dialog is shown. The header button opens it; dismissing or OK clears
    // it. While it is true, handleKey returns false for every key and so consumes nothing.
    val showHowToDialog = remember { mutableStateOf(false) }
    // One-shot flag handed to EditorKeyHandler and to FeedbackButton as triggerShow. The button's
    // onHandled puts it back to false, so a later true is a fresh request.
    val triggerFeedback = remember { mutableStateOf(false) }
    // Same one-shot pattern, for SettingsButton.
    val triggerSettings = remember { mutableStateOf(false) }

    // Order used by EditorKeyHandler for tab switching. It is rebuilt on each recomposition, but
    // the remembered handler keeps the list it was built with until onBack changes. The header
    // builds its own labelled list in the same order.
    val tabs = listOf(
        EditorTab.MAP_EDITOR,
        EditorTab.LEVEL_EDITOR,
        EditorTab.LEVEL_SEQUENCE,
        EditorTab.WORLD_MAP_POSITIONS
    )

    // Fills the window with the theme background; the focusable key-handling Box and everything
    // else sit inside it.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // Remembered so the same requester stays attached to the Box across recompositions; both
        // focus effects target it.
        val focusRequester = remember { FocusRequester() }
        // Keyed on Unit, so it runs once when the screen enters composition.
        LaunchedEffect(Unit) { requestFocusCoroutine(focusRequester) }
        // Regain keyboard focus after switching tabs
        LaunchedEffect(currentTab.value) { requestFocusCoroutine2(focusRequester) }

        // Keyboard shortcuts: arrows switch tabs, I opens the how-to, "." feedback, "," settings,
        // Escape leaves. While the how-to dialog is open, keys are left alone here, so arrows do
        // not switch tabs behind the dialog and Escape only closes the dialog.
        val editorKeyHandler = remember(onBack) {
            // Built again only when onBack changes. It holds the MutableState objects themselves
            // rather than their values, so it reads and writes the current state.
            EditorKeyHandler(onBack, tabs, currentTab, showHowToDialog, triggerFeedback, triggerSettings)
        }
        // A key that types a character acts when its typed event (type Unknown) carrying that
        // character comes back here, that is when no focused text field took the character; other
        // keys act on key-down.
        val typedKey = remember { mutableStateOf<KeyEvent?>(null) }
        // Example: pressing "." gives a KeyDown with code point 0x2E, so typing is true, the event
        // is stored in typedKey and key is null. When the typed event with 0x2E arrives, key
        // becomes the stored KeyDown and goes to the handler. A KeyDown outside 0x20 until 0xFFFF
        // clears typedKey and is passed on directly, as is every KeyUp, since typing needs
        // KeyDown. Returning false leaves the event unconsumed.
        val handleKey = { keyEvent: KeyEvent ->
            val typing = keyEvent.type == KeyEventType.KeyDown && keyEvent.utf16CodePoint in 0x20 until 0xFFFF
            if (keyEvent.type == KeyEventType.KeyDown) typedKey.value = keyEvent.takeIf { typing }
            val key = if (keyEvent.type == KeyEventType.Unknown) typedKey.value?.takeIf { it.utf16CodePoint == keyEvent.utf16CodePoint }
            else keyEvent.takeUnless { typing }
            key != null && !showHowToDialog.value && editorKeyHandler(key)
        }

        // focusRequester comes before focusTarget so the requests at 102 land on this Box.
        // onKeyEvent sees a key after the focused child, so a text field gets the keys it takes
        // and the shortcuts act on the rest.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(focusRequester)
                .focusTarget()
                .onKeyEvent(handleKey)
        ) {
                    // Bottom layer of the Box: the tab body, pushed down by the spacer so it
                    // starts below the header Card drawn on top of it.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                    ) {
                        // Space for the overlay header card
                        Spacer(modifier = Modifier.height(140.dp))

                        // Compact tab-navigation hint
                        if (AppSettings.showButtonShortcutHints.value) {
                            // Shown only while showButtonShortcutHints is true. It shows the left
                            // and right arrow chips next to the localized switch-tab label.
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
                        when (currentTab.value) {
                            // Only the selected tab's composable is in composition, so switching
                            // tabs drops the previous one together with any state it remembered.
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
                                    // triggerShow passes the one-shot flag in; onHandled resets it
                                    // to false once the button has acted on it.
                                    FeedbackButton(
                                        shortcutKey = ".",
                                        triggerShow = triggerFeedback.value,
                                        onHandled = { triggerFeedback.value = false },
                                    )
                                    SettingsButton(
                                        shortcutKey = ",",
                                        triggerShow = triggerSettings.value,
                                        onHandled = { triggerSettings.value = false },
                                    )
                                    // Setting this flag also stops handleKey's shortcuts until the
                                    // dialog closes.
                                    Button(onClick = { showHowToDialog.value = true }) {
                                        Icon(Icons.Default.MenuBook, contentDescription = "How to")
                                    }
                                    // Calls onBack directly, the same callback handed to
                                    // EditorKeyHandler.
                                    Button(onClick = onBack) {
                                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                                    }
                                }
                            }

                            // Shadows the outer tabs list inside this Column and pairs each tab
                            // with its localized label. It keeps the order of the keyboard list,
                            // so row indices and arrow-key order agree.
                            val tabs = listOf(
                                EditorTab.MAP_EDITOR to Res.string.map_editor.stringResource(),
                                EditorTab.LEVEL_EDITOR to Res.string.level_editor.stringResource(),
                                EditorTab.LEVEL_SEQUENCE to Res.string.level_dependencies.stringResource(),
                                EditorTab.WORLD_MAP_POSITIONS to Res.string.world_map_positions.stringResource()
                            )

                            // Fall back to the level editor tab if the current tab is not listed
                            val selectedTabIndex = tabs.indexOfFirst { it.first == currentTab.value }.let { index ->
                                if (index == -1) tabs.indexOfFirst { it.first == EditorTab.LEVEL_EDITOR } else index
                            }

                            // Example: with currentTab on LEVEL_SEQUENCE, indexOfFirst gives 2. A
                            // tab missing from the list gives -1, and the index of LEVEL_EDITOR,
                            // 1, is used instead.
                            PrimaryTabRow(
                                selectedTabIndex = selectedTabIndex,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // A click sets currentTab. That swaps the content branch above and
                                // reruns the refocus effect.
                                tabs.forEachIndexed { index, (tab, label) ->
                                    Tab(
                                        selected = index == selectedTabIndex,
                                        onClick = { currentTab.value = tab },
                                        text = { Text(label) }
                                    )
                                }
                            }
                        }
                    }

                    // Composed only while the flag is true. Leaving composition discards the
                    // scroll state, scope and focus requester remembered inside.
                    if (showHowToDialog.value) {
                        Dialog(onDismissRequest = { showHowToDialog.value = false }) {
                            val infoScrollState = rememberScrollState()
                            val infoScope = rememberCoroutineScope()
                            val infoFocusRequester = remember { FocusRequester() }
                            // Runs each time the dialog opens, because its content enters
                            // composition again on every opening.
                            LaunchedEffect(Unit) { requestInfoFocusCoroutine(infoFocusRequester) }
                            // Arrow keys scroll the how-to text, Escape closes the dialog
                            val infoHandleKey = remember(infoScope, infoScrollState) {
                                // Built again only if the scope or scroll state changes. It gets
                                // showHowToDialog and the same infoScrollState that
                                // EditorHowToContent draws with, so its scrolling moves the
                                // visible text.
                                InfoKeyHandler(infoScope, showHowToDialog, infoScrollState)
                            }
                            // onPreviewKeyEvent runs before the card's children see a key, unlike
                            // onKeyEvent on the screen Box, so the handler acts ahead of anything
                            // focused inside the how-to content. Width stays between 700 and 900
                            // dp and height at most 620 dp.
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
                                    // weight(1f) gives the how-to content the height left after
                                    // the title row and OK button, so the button stays inside the
                                    // 620 dp cap.
                                    Box(modifier = Modifier.weight(1f)) {
                                        EditorHowToContent(infoScrollState = infoScrollState)
                                    }
                                    // Closes the same way as dismissing: clearing the flag removes
                                    // the dialog from composition.
                                    Button(
                                        onClick = { showHowToDialog.value = false },
                                        modifier = Modifier.align(Alignment.End).padding(top = 12.dp),
                                    ) { Text(Res.string.ok.stringResource()) }
                                }
                            }
                        }
                    }
                }
        }
}
