/*
 * Works out a cell's GridItemSpan from its position by passing the grid's span scope and
 * items[index] to span and returning the result unchanged.
 */
package de.bravorio.defender.ui.editor.map

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanLookupAlt(
    private val items: List<Any?>,
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }
}
