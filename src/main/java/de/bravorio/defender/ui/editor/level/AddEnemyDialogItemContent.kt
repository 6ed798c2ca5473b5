/*
 * Draws one row of an enemy-picking list: a radio button, the enemy's hexagon icon, and its
 * localized name with its health. The lazy list passes an index, and the row looks up the type at
 * that index in items. All rows share one MutableState, so a click on any row writes its type
 * there and every row redraws its check from that same value.
 */
package de.bravorio.defender.ui.editor.level

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.ui.getLocalizedName
import de.bravorio.defender.ui.hexagon.EnemyIconOnHexagon

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.hp_label

/**
 * items must be the same list the lazy list was sized from; a null selectedType means no row is
 * checked.
 */
class AddEnemyDialogItemContent(
    private val items: List<AttackerType>,
    private val selectedType: MutableState<AttackerType?>
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // An index outside items throws here, so the list's item count must equal items.size.
        val type = items[index]
        with(lazyItemScope) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { selectedType.value = type }
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This repeats the row's click action, so tapping the button itself also selects
                // this type.
                RadioButton(
                    selected = selectedType.value == type,
                    onClick = { selectedType.value = type }
                )
                Box(modifier = Modifier.size(24.dp)) {
                    EnemyIconOnHexagon(type, 24.dp)
                }
                // For a type with health 30, this shows the name followed by the label, a colon
                // and 30 in parentheses.
                Text(
                    getLocalizedName(type) + " (${stringResource(Res.string.hp_label)}: ${type.health})"
                )
            }
        }
    }
}
