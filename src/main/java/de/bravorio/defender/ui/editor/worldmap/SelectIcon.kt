package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState

/** Icon choice click: selects an icon resource name. */
@Suppress("ktlint:standard:function-naming")
class SelectIcon(
    private val iconName: String,
    private val selectedIconResourceName: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Replaces any earlier choice; only one icon name is held.
        selectedIconResourceName.value = iconName
    }
}
