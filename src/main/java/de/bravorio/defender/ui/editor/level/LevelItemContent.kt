/*
 * Renders one level card per grid index and ties its three actions to shared Compose state.
 * Clicking selects the level and opens it for editing. Copying saves a renamed, non-official
 * duplicate and then reloads the whole list from storage. Deleting only places the level in
 * levelToDelete for a later step to handle. Each callback is remembered per level, so it keeps its
 * identity across recompositions.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import de.bravorio.defender.editor.EditorLevel
import de.bravorio.defender.editor.EditorStorage

import kotlin.random.Random

/**
 * Adapter that provides item content composable for LazyGridScope.items().
 */
internal class LevelItemContent(
    private val items: List<EditorLevel>,
    private val selectedLevelId: MutableState<String?>,
    private val editingLevel: MutableState<EditorLevel?>,
    private val levels: MutableState<List<EditorLevel>>,
    private val levelToDelete: MutableState<EditorLevel?>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Index must be below the size of items, or the lookup throws.
        val level = items[index]
        LevelCard(
            level = level,
            isSelected = selectedLevelId.value == level.id,
            onClick = remember(level) {
                {
                    // Both states are set together, so the highlight and the editor show the same
                    // level.
                    selectedLevelId.value = level.id
                    editingLevel.value = level
                }
            },
            onCopyClick = remember(level) {
                {
                    // For example, the title "My Level!" becomes "My Level! - Copy", which gives
                    // an id such as my_level_copy_4521. The suffix falls in 1000..9998.
                    val newTitle = "${level.title} - Copy"
                    // Derive an id from the title: lowercase, underscores, only [a-z0-9_], plus a random suffix
                    val newId = newTitle.trim().lowercase()
                        .replace(" ", "_")
                        .replace(Regex("[^a-z0-9_]"), "")
                        .replace(Regex("_+"), "_") + "_" + Random.nextInt(1000, 9999)

                    // All other fields are kept, and isOfficial is set to false even when the
                    // source level is official.
                    val copiedLevel = level.copy(
                        id = newId,
                        title = newTitle,
                        isOfficial = false
                    )

                    EditorStorage.saveLevel(copiedLevel)
                    // Setting a freshly loaded list makes the grid recompose and show the new
                    // copy.
                    levels.value = EditorStorage.getAllLevels()
                }
            },
            onDeleteClick = remember(level) { { levelToDelete.value = level } }
        )
    }
}
