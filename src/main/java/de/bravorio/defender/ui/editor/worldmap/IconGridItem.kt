/*
 * Draws one cell of an icon picker grid: the entry at the given index is taken as an icon resource
 * name, its painter is loaded, and a tappable tile with a one-line label is shown. Selection lives
 * in the shared selectedIconResourceName state, which a tap writes and each drawn cell reads to
 * pick its color and shadow.
 */
package de.bravorio.defender.ui.editor.worldmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class IconGridItem(
    private val items: List<*>,
    private val selectedIconResourceName: MutableState<String?>
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        it: Int,
    ) {
        // The index must be within items and the entry must be a String, or this throws.
        val iconName = items[it] as String
        val iconPainter = LocationIconUtils.loadIconPainter(iconName)
        // Icons without a loadable painter are not shown in the grid
        if (iconPainter != null) {
            Column(
                modifier =
                    Modifier
                        .clickable {
                            // Writing the shared state recomposes the cells that read it, which
                            // moves the highlight to this cell.
                            selectedIconResourceName.value = iconName
                        },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A cell whose name equals the selected value gets primaryContainer and a 4 dp
                // shadow. Other cells get surfaceVariant and a 1 dp shadow.
                Surface(
                    modifier = Modifier.size(48.dp),
                    shape = RoundedCornerShape(8.dp),
                    color =
                        if (selectedIconResourceName.value == iconName) {
                            MaterialTheme.colorScheme.primaryContainer
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant
                        },
                    shadowElevation = if (selectedIconResourceName.value == iconName) 4.dp else 1.dp,
                ) {
                    Image(painter = iconPainter, contentDescription = iconName)
                }
                // Limiting the label to one line with an ellipsis keeps long display names from
                // changing the cell height.
                Text(
                    text = LocationIconUtils.getIconDisplayName(iconName),
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
