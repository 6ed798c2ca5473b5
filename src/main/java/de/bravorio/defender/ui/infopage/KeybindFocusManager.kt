package de.bravorio.defender.ui.infopage

import androidx.compose.runtime.mutableIntStateOf

/** Steps the focus through a list of [count] key bindings; -1 while none has it. */
class KeybindFocusManager(private val count: Int) {
    val focused = mutableIntStateOf(-1)

    fun focusNext() {
        focused.intValue = (focused.intValue + 1).mod(count)
    }

    fun focusPrevious() {
        focused.intValue = (if (focused.intValue < 0) count - 1 else focused.intValue - 1).mod(count)
    }
}
