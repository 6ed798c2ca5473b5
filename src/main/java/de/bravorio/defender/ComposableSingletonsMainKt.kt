/*
 * Builds the desktop application's root: one maximized window that hosts App(), with an
 * uncaught-exception reporter, an icon loaded from resources, and a close path guarded by two
 * dialogs. A close request first asks OfficialDataChangeTracker whether official data was
 * modified; if so, that dialog is shown, and its dismissal goes on to the unsaved-changes check in
 * WindowCloseHandler. The unsaved-changes dialog lets the user cancel, discard and exit, or save
 * and exit. Both dialog flags are Compose state remembered inside applicationContent, so the close
 * callback and the dialogs read and write the same values across recompositions.
 */
package de.bravorio.defender

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPlacement
import androidx.compose.ui.window.WindowState

import com.galroto.resources.stringResource

import de.bravorio.defender.editor.OfficialDataChangeTracker
import de.bravorio.defender.ui.editor.OfficialDataChangedDialog
import de.bravorio.defender.utils.CrashReporter
import de.bravorio.defender.utils.WindowCloseHandler

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.cancel
import norbenor.composeapp.generated.resources.discard_changes
import norbenor.composeapp.generated.resources.save_and_exit
import norbenor.composeapp.generated.resources.unsaved_changes_message
import norbenor.composeapp.generated.resources.unsaved_changes_title

import java.awt.Dimension

import org.jetbrains.skia.Image

@Suppress("PropertyName")
object ComposableSingletonsMainKt {

    internal val unsavedChangesTitle: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.unsaved_changes_title))
    }

    internal val unsavedChangesMessage: @Composable (() -> Unit) = {
        Text(
            stringResource(Res.string.unsaved_changes_message),
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    /**
     * The RowScope receiver matches the content parameter type of Button, so these lambdas can be
     * passed straight in as button content.
     */
    internal val discardChangesButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.discard_changes))
    }

    internal val cancelButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.cancel))
    }

    internal val saveAndExitButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(Res.string.save_and_exit))
    }

    /**
     * This runs inside an ApplicationScope, which is what makes exitApplication available to every
     * branch of the close path below.
     */
    internal val applicationContent: @Composable (ApplicationScope.() -> Unit) = {
        // Report uncaught exceptions; failures while reporting are ignored
        val crashHandler = remember {
            // remember keeps one handler instance across recompositions, but
            // setDefaultUncaughtExceptionHandler below runs again each time this lambda
            // recomposes.
            Thread.UncaughtExceptionHandler { _, throwable ->
                try {
                    // Any Throwable raised by the reporter is swallowed, so a failing report never
                    // throws out of the handler itself.
                    CrashReporter.report(throwable)
                } catch (e: Throwable) {
                }
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)

        // Load icon from resources
        val iconPainter by produceState<BitmapPainter?>(initialValue = null) {
            // If the resource is absent, getResourceAsStream returns null, the use block is
            // skipped and the painter stays null, so the window opens without an icon.
            val contextClassLoader = Thread.currentThread().contextClassLoader
            val inputStream = contextClassLoader.getResourceAsStream("drawable/black-shield.png")
            inputStream?.use {
                val imageBytes = it.readBytes()
                // The PNG bytes are decoded into a Skia image, and use closes the stream once
                // readBytes has finished.
                val skiaImage = Image.makeFromEncoded(imageBytes)
                value = BitmapPainter(skiaImage.toComposeImageBitmap())
            }
        }

        var showUnsavedChangesDialog by remember { mutableStateOf(false) }
        var showOfficialDataChangedDialog by remember { mutableStateOf(false) }

        val windowState = remember {
            // The window starts maximized, and 1024x768 dp is its floating size once it leaves
            // maximized placement.
            WindowState(
                placement = WindowPlacement.Maximized,
                size = DpSize(1024.dp, 768.dp)
            )
        }

        Window(
            onCloseRequest = {
                // Changes to official data are lost on the next start, so they are told first; the
                // dialog's dismissal goes on with the close path below.
                if (OfficialDataChangeTracker.hasModifiedOfficialData()) {
                    // The flag alone opens the dialog and nothing exits here, because the
                    // unsaved-changes check is deferred to that dialog's dismiss callback.
                    showOfficialDataChangedDialog = true
                    // This returns only from the close lambda, which skips the unsaved-changes
                    // branch on this request.
                    return@Window
                }
                // Check for unsaved changes
                if (WindowCloseHandler.hasUnsavedChanges()) {
                    showUnsavedChangesDialog = true
                } else {
                    exitApplication()
                }
            },
            state = windowState,
            title = "Defender of Bravorio",
            icon = iconPainter,
        ) {
            // Set minimum window size
            LaunchedEffect(Unit) {
                // LaunchedEffect(Unit) sets the AWT minimum size once when the window content
                // first composes, matching the floating size so a restored window cannot shrink
                // below 1024x768.
                window.minimumSize = Dimension(1024, 768)
            }

            App()

            if (showUnsavedChangesDialog) {
                AlertDialog(
                    onDismissRequest = { showUnsavedChangesDialog = false },
                    title = unsavedChangesTitle,
                    text = unsavedChangesMessage,
                    confirmButton = {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Cancel only clears the flag, so the window stays open and the
                            // pending changes are kept.
                            Button(
                                onClick = { showUnsavedChangesDialog = false },
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.secondary
                                ),
                                content = cancelButtonContent
                            )
                            // Discard exits at once, and anything unsaved is lost.
                            Button(
                                onClick = {
                                    // Exit without saving
                                    showUnsavedChangesDialog = false
                                    exitApplication()
                                },
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.error
                                ),
                                content = discardChangesButtonContent
                            )
                            // saveGame is called before exitApplication, so the save finishes
                            // before the application is told to exit.
                            Button(
                                onClick = {
                                    // Exit with saving
                                    WindowCloseHandler.saveGame()
                                    showUnsavedChangesDialog = false
                                    exitApplication()
                                },
                                content = saveAndExitButtonContent
                            )
                        }
                    }
                )
            }

            // Official data changed feedback dialog
            if (showOfficialDataChangedDialog) {
                // Both lists are read again on each recomposition while the dialog is shown.
                val modifiedMaps = OfficialDataChangeTracker.getModifiedOfficialMaps()
                val modifiedLevels = OfficialDataChangeTracker.getModifiedOfficialLevels()
                OfficialDataChangedDialog(
                    modifiedMaps,
                    modifiedLevels,
                    {
                        // The flag is cleared first, and then the same unsaved-changes check as in
                        // the close callback decides between showing the second dialog and
                        // exiting.
                        showOfficialDataChangedDialog = false
                        if (WindowCloseHandler.hasUnsavedChanges()) {
                            showUnsavedChangesDialog = true
                        } else {
                            exitApplication()
                        }
                    }
                )
            }
        }
    }
}
