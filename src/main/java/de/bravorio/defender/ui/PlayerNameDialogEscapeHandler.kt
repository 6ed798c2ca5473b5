/*
 * Handles keys for the player-name dialog. Escape on key-down calls onDismiss and reports the
 * event consumed, while every other event, including Escape's key-up, is left unhandled by
 * returning false.
 */
package de.bravorio.defender.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class PlayerNameDialogEscapeHandler(
    private val onDismiss: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        return if (event.type == KeyEventType.KeyDown && event.key == Key.Escape) {
            onDismiss()
            true
        } else {
            false
        }
    }
}
