/*
 * Maps a grid index to the span that the supplied function computes for the level at that index.
 * The span scope is passed on unchanged, so the function can read values such as maxLineSpan.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import de.bravorio.defender.editor.EditorLevel

/**
 * Adapter that provides item-specific spans for LazyGridScope.items().
 */
internal class LevelItemSpan(
    private val span: (LazyGridItemSpanScope, EditorLevel) -> GridItemSpan,
    private val items: List<EditorLevel>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // items must be the same list the grid was built from, or an index will refer to the wrong
        // level.
        val item = items[index]
        return span(scope, item)
    }
}
