/*
 * Renders one row of a location list as a single choice and records the pick as a location id in a
 * shared MutableState. Each row compares that state with its own id to decide whether it is
 * highlighted and its radio button checked. Both click targets call SelectConnectionTarget, which
 * overwrites the state, so at most one row matches at a time.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.bravorio.defender.editor.WorldMapLocationData

/**
 * Single-choice list item for the destination location during connection creation.
 * Clicking the row or its radio button selects the location; the selected row is highlighted.
 *
 * Takes the [androidx.compose.foundation.lazy.LazyItemScope] so the caller's `items { }` lambda
 * can call it with its own scope.
 */
@Suppress("ktlint:standard:function-naming")
class ConnectionLocationItem(
    private val items: List<WorldMapLocationData>,
    private val toLocationId: MutableState<String>,
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int,
    ) {
        with(scope) {
            val location = items[index]
            // Remembered per location, so the same callback instance survives recomposition and is
            // rebuilt only when a different location lands at this index.
            val onClick = remember(location) { SelectConnectionTarget(location, toLocationId) }
            // Reading the state here makes each row recompose when another row changes the choice.
            val selected = toLocationId.value == location.id
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(8.dp)
                        .background(
                            if (selected) {
                                // Background follows padding in the modifier chain, so the
                                // highlight covers only the area inside the 8.dp inset.
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                androidx.compose.ui.graphics.Color.Transparent
                            },
                        ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val onRadioClick = remember(location) { SelectConnectionTarget(location, toLocationId) }
                RadioButton(selected = selected, onClick = onRadioClick)
                Text(text = location.name)
            }
        }
    }
}

/** Makes [location] the destination of the connection. */
class SelectConnectionTarget(
    private val location: WorldMapLocationData,
    private val toLocationId: MutableState<String>,
) : () -> Unit {
    /**
     * Sets rather than toggles, so clicking the current choice keeps it selected.
     */
    override fun invoke() {
        toLocationId.value = location.id
    }
}
