/*
 * Turns key-down events on the player profile page into calls on callbacks and state setters
 * supplied by the caller. The class is itself a (KeyEvent) -> Boolean, so it can be passed
 * directly as a key-event handler, and it returns true when it consumes a key. It keeps no state
 * of its own. The selected tab and header collapse are read and written through getter and setter
 * lambdas, and the toggles read their current value from the given profile. Vertical scrolling
 * animates the shared tab ScrollState inside the caller's coroutine scope.
 */
package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import de.bravorio.defender.save.PlayerProfile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Extracted keyboard dispatch for the Player Profile info page.
 *
 * Keys:
 *   Esc/Back – Back
 *   .  (Period) – Feedback
 *   ,  (Comma) – Settings
 *   K – Hide/show header
 *   E – Edit name
 *   A – Always login toggle
 *   R – Remote settings toggle
 *   S – Select player
 *   M – Manage this account
 *   L – Logout
 *   ←/→ – tab navigation, ↑/↓ – tab-content scrolling
 */
internal class PlayerProfileKeyHandler(
    private val onBack: () -> Unit,
    private val onEditName: () -> Unit,
    private val onAlwaysLoginChanged: (Boolean) -> Unit,
    private val playerProfile: PlayerProfile,
    private val onUseRemoteSettingsChanged: (Boolean) -> Unit,
    private val onSelectPlayer: () -> Unit,
    private val onManageAccount: () -> Unit,
    private val onIamLogout: () -> Unit,
    private val getSelectedTabIndex: () -> Int,
    private val setSelectedTabIndex: (Int) -> Unit,
    private val setTriggerFeedback: (Boolean) -> Unit,
    private val setTriggerSettings: (Boolean) -> Unit,
    private val getHeaderCollapsed: () -> Boolean,
    private val setHeaderCollapsed: (Boolean) -> Unit,
    private val tabScrollState: ScrollState,
    private val scope: CoroutineScope,
) : (KeyEvent) -> Boolean {

    private companion object {
        /**
         * Distance in pixels that one up or down arrow press scrolls the tab content.
         */
        const val SCROLL_STEP = 120
    }

    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyDown is handled, so one press fires one action rather than one on down and
        // another on up; every other event type is left unconsumed.
        if (event.type != KeyEventType.KeyDown) return false
        // Branches are tested top to bottom and the first match wins. Escape and Back fire
        // whatever modifiers are held. Period and Comma reject only Ctrl, so Shift or Alt
        // combinations still trigger them. Letters and arrows with any modifier held fall through
        // to else and return false.
        return when {
            // ── Back / Esc ────────────────────────────────────────────────────
            event.key == Key.Escape || event.key == Key.Back -> {
                onBack()
                true
            }

            // ── Arrow-horizontal: tab navigation ──────────────────────────────
            event.key == Key.DirectionLeft &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                // At index 0 nothing changes, but the key is still consumed.
                if (getSelectedTabIndex() > 0) setSelectedTabIndex(getSelectedTabIndex() - 1)
                true
            }

            event.key == Key.DirectionRight &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                // The upper bound is fixed at 1, so the keyboard reaches only indices 0 and 1. At
                // 1 the index stays 1 and the key is still consumed.
                if (getSelectedTabIndex() < 1) setSelectedTabIndex(getSelectedTabIndex() + 1)
                true
            }

            // ── Feedback (.) ──────────────────────────────────────────────────
            event.key == Key.Period && !event.isCtrlPressed -> {
                // Only ever sets the flag to true; nothing in this handler sets it back to false.
                setTriggerFeedback(true)
                true
            }

            // ── Settings (,) ──────────────────────────────────────────────────
            event.key == Key.Comma && !event.isCtrlPressed -> {
                setTriggerSettings(true)
                true
            }

            // ── Header collapse (K) ───────────────────────────────────────────
            event.key == Key.K &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                // Reads the current state and writes its negation, so each press flips the header.
                setHeaderCollapsed(!getHeaderCollapsed())
                true
            }

            // ── Edit name (E) ─────────────────────────────────────────────────
            event.key == Key.E &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                onEditName()
                true
            }

            // ── Always login toggle (A) ───────────────────────────────────────
            event.key == Key.A &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                // The new value is the negation of alwaysLogin on the profile instance passed in
                // at construction.
                onAlwaysLoginChanged(!playerProfile.alwaysLogin)
                true
            }

            // ── Remote settings toggle (R) ────────────────────────────────────
            event.key == Key.R &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                onUseRemoteSettingsChanged(!playerProfile.useRemoteSettings)
                true
            }

            // ── Select player (S) ─────────────────────────────────────────────
            event.key == Key.S &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                onSelectPlayer()
                true
            }

            // ── Manage account (M) ────────────────────────────────────────────
            event.key == Key.M &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                onManageAccount()
                true
            }

            // ── Logout (L) ────────────────────────────────────────────────────
            event.key == Key.L &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                onIamLogout()
                true
            }

            // ── Arrow-vertical: tab scrolling ─────────────────────────────────
            event.key == Key.DirectionUp &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                // animateScrollTo suspends, so it runs in a launched coroutine. The handler
                // returns true at once, before the animation ends.
                scope.launch {
                    // Clamped at 0. Example: value 80 gives 80 - 120 = -40, which is coerced to 0.
                    val newVal = (tabScrollState.value - SCROLL_STEP).coerceAtLeast(0)
                    tabScrollState.animateScrollTo(newVal)
                }
                true
            }

            event.key == Key.DirectionDown &&
                !event.isCtrlPressed && !event.isAltPressed && !event.isShiftPressed -> {
                scope.launch {
                    // maxValue is read inside the coroutine, when it runs, not when the key was
                    // pressed.
                    val maxVal = tabScrollState.maxValue
                    // Example: value 900 with max 950 gives 1020, which is coerced to 950.
                    val newVal = (tabScrollState.value + SCROLL_STEP).coerceAtMost(maxVal)
                    tabScrollState.animateScrollTo(newVal)
                }
                true
            }

            else -> false
        }
    }
}
