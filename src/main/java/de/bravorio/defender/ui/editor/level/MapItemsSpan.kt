package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.bravorio.defender.editor.EditorMap

/** Maps a grid index to the span of the map at that position. */
internal class MapItemsSpan(
    private val span: (LazyGridItemSpanScope, EditorMap) -> GridItemSpan,
    private val items: List<EditorMap>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Index must be in range of this same items list, or the lookup throws before span runs.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
