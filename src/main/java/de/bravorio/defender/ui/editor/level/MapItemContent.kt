package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.ui.editor.map.MapSelectionCard

/**
 * LazyGrid item content for one map: official levels may only pick official maps; picking a user
 * map there shows the "not allowed" dialog instead.
 */
internal class MapItemContent(
    private val items: List<EditorMap>,
    private val isOfficial: Boolean,
    private val selectedMapId: String,
    private val onMapChange: (String) -> Unit,
    private val showUserMapNotAllowedDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Index must lie within items, or the lookup throws.
        val map = items[index]
        // Only an official level disables maps, and only user maps; in a non-official level every
        // map is enabled.
        val mapEnabled = !isOfficial || map.isOfficial
        MapSelectionCard(
            map = map,
            selected = selectedMapId == map.id,
            onClick = { onMapChange(map.id) },
            enabled = mapEnabled,
            onDisabledClick = { showUserMapNotAllowedDialog.value = true },
        )
    }
}
