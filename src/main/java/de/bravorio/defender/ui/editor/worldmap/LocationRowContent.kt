/*
 * Adds radio-button rows to a lazy list so the user can pick a "from" and a "to" location from the
 * same list of WorldMapLocationData. Each function emits one item per location, keyed by the
 * location id through the index-to-key wrappers, with a null content type for every row. The
 * chosen id lives in a MutableState owned by the caller: rows read it to decide highlighting and
 * write it on click, so the highlight moves to the clicked row.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.bravorio.defender.editor.WorldMapLocationData

/**
 * Radio button rows for the "from" location; clicking a row or its radio button selects it.
 */
internal fun LazyListScope.fromLocationItems(
    locations: List<WorldMapLocationData>,
    fromLocationIdState: MutableState<String>
) {
    // Delegating to the caller's state means each write below updates that shared state and
    // recomposes every row that reads it.
    var fromLocationId by fromLocationIdState
    // The key lambda's cast holds because the wrapper indexes into the same locations list; ids
    // must differ, since a lazy list needs unique keys.
    items(
        count = locations.size,
        key = ItemKeyAt(
            key = { item ->
                val loc = item as WorldMapLocationData
                loc.id
            },
            items = locations
        ),
        contentType = ItemContentTypeAt(
            contentType = NullItemKey,
            items = locations
        )
    ) {
        val location = locations[it]
        // If the state holds an id that no location has, no row is highlighted.
        val isSelected = fromLocationId == location.id
        val backgroundColor =
            when {
                isSelected -> MaterialTheme.colorScheme.primaryContainer
                else -> Color.Transparent
            }
        // Padding comes before background, so the colour fills only the inner area while the 8dp
        // margin stays clickable but uncoloured.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { fromLocationId = location.id }
                .padding(8.dp)
                .background(backgroundColor),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio button sets the same id as the row click, so either one selects the
            // location.
            RadioButton(
                selected = isSelected,
                onClick = { fromLocationId = location.id }
            )
            Text(location.name)
        }
    }
}

/**
 * Radio button rows for the "to" location; clicking a row or its radio button selects it.
 */
internal fun LazyListScope.toLocationItems(
    locations: List<WorldMapLocationData>,
    toLocationIdState: MutableState<String>
) {
    // Works like fromLocationItems but writes to the separate "to" state.
    var toLocationId by toLocationIdState
    items(
        count = locations.size,
        key = SecondItemKeyAt(
            key = { item ->
                val loc = item as WorldMapLocationData
                loc.id
            },
            items = locations
        ),
        contentType = SecondItemContentTypeAt(
            contentType = SecondNullItemKey,
            items = locations
        )
    ) {
        val location = locations[it]
        val isSelected = toLocationId == location.id
        val backgroundColor =
            when {
                isSelected -> MaterialTheme.colorScheme.primaryContainer
                else -> Color.Transparent
            }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { toLocationId = location.id }
                .padding(8.dp)
                .background(backgroundColor),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = isSelected,
                onClick = { toLocationId = location.id }
            )
            Text(location.name)
        }
    }
}
