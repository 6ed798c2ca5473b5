/*
 * Adapts an item-based span function to indices: the item at the given index is passed to span,
 * which runs with the same grid span scope as receiver.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class EditLocationIconSpan(
    private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    private val items: List<Any>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override operator fun invoke(
        scope: LazyGridItemSpanScope,
        it: Int
    ): GridItemSpan = span(scope, items[it])
}
