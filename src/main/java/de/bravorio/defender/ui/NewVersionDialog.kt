/*
 * Shows a modal that announces a newer release and offers to open its release page or dismiss.
 * Opening calls the platform URI handler with the release page URL, then calls onDismiss, so the
 * dialog closes either way. Keyboard input goes through a preview handler on the dialog: Enter
 * opens the page, and Escape or Back dismisses. Focus is requested from a launched effect so that
 * key events can reach the dialog without a click first.
 */
package de.bravorio.defender.ui

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag

import com.galroto.resources.stringResource

import de.bravorio.defender.ui.infopage.NewVersionInfo

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.new_version_available_message
import norbenor.composeapp.generated.resources.new_version_available_title
import norbenor.composeapp.generated.resources.new_version_later
import norbenor.composeapp.generated.resources.new_version_open

import kotlinx.coroutines.yield

/**
 * Modal informing the player that a newer release is available.
 * Keyboard: Enter opens the release page, Escape dismisses.
 */
@Composable
fun NewVersionDialog(
    info: NewVersionInfo,
    onDismiss: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    // Remembered per URL, handler and callback, so the buttons and key handler share one lambda
    // that is rebuilt only when one of these changes.
    val openRelease = remember(info.releasePageUrl, uriHandler, onDismiss) {
        {
            uriHandler.openUri(info.releasePageUrl)
            // Dismissal runs after the URI is handed off, so the page opens before the dialog is
            // removed.
            onDismiss()
        }
    }
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // Suspends once before asking for focus, giving the modifier chain a chance to attach the
        // requester.
        yield()
        try {
            focusRequester.requestFocus()
        } catch (_: IllegalStateException) {
            // Not yet attached on this composition entry
        }
    }
    val onKey = remember(openRelease, onDismiss) {
        { event: KeyEvent ->
            when {
                // Only KeyDown is handled; KeyUp falls through unconsumed, so each press acts
                // once.
                event.type != KeyEventType.KeyDown -> false
                (event.key == Key.Enter || event.key == Key.NumPadEnter) &&
                    !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                    openRelease(); true
                }
                // Escape and Back dismiss whatever modifiers are held; returning true consumes the
                // event.
                event.key == Key.Escape || event.key == Key.Back -> { onDismiss(); true }
                else -> false
            }
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.new_version_available_title)) },
        text = {
            SelectionContainer {
                // The version is formatted into the message, and the selection container lets the
                // player copy it.
                Text(stringResource(Res.string.new_version_available_message, info.version))
            }
        },
        confirmButton = {
            Button(onClick = openRelease) { Text(stringResource(Res.string.new_version_open)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.new_version_later)) }
        },
        modifier = Modifier
            .testTag("newVersionDialog")
            .focusRequester(focusRequester)
            .focusTarget()
            .onPreviewKeyEvent(onKey),
    )
}
