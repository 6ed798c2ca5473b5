/*
 * Click action that stores its fixed icon name as the shared selected icon.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.runtime.MutableState

private class SelectIconAction(
    private val iconName: String,
    private val selectedIconResourceName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedIconResourceName.value = iconName
    }
}
