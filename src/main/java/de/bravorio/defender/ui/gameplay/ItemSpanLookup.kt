package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span lookup for grid items: returns the [span] computed for the item at the given index.
 */
internal class ItemSpanLookup(
    private val span: LazyGridItemSpanScope.(Int, Any) -> GridItemSpan,
    private val items: Array<out Any>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * Runs the span with spanScope as receiver, passing the index and its item; an out-of-range
     * index throws.
     */
    override fun invoke(spanScope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(spanScope, index, items[index])
}
