/*
 * Builds a generic dropdown out of an outlined button and a Material DropdownMenu. Whether the
 * menu is open lives only in local state. The button, an outside trigger flag or a dismissal
 * change that state. The dropdown never stores the selection itself: onItemSelected reports a
 * choice, and the caller must pass the new value back in as selectedItem.
 */
package de.bravorio.defender.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** One entry of a [KeyboardNavigableDropdown]: its value and how it shows. */
class DropdownItem<T>(val value: T, val content: @Composable () -> Unit)

/**
 * A button that shows the selected item and opens the list of items, which the arrow keys and
 * Enter walk and choose from. [triggerOpen] opens it from outside, e.g. by a shortcut key.
 */
@Composable
fun <T> KeyboardNavigableDropdown(
    items: List<DropdownItem<T>>,
    selectedItem: T,
    onItemSelected: (T) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    triggerOpen: Boolean = false,
    onTriggerOpenHandled: () -> Unit = {},
) {
    // The open state is remembered per call site and is never passed to or read by the caller.
    var expanded by remember { mutableStateOf(false) }
    // The effect runs only when triggerOpen changes. The caller must reset the flag through
    // onTriggerOpenHandled, or a second trigger would find the value unchanged and do nothing.
    LaunchedEffect(triggerOpen) {
        if (triggerOpen) {
            expanded = true
            onTriggerOpenHandled()
        }
    }
    Box(modifier) {
        OutlinedButton(onClick = { expanded = true }, modifier = Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The button shows the first item whose value equals selectedItem. If no item
                // matches, it shows only the arrow.
                Box(Modifier.weight(1f)) { items.find { it.value == selectedItem }?.content?.invoke() }
                Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
            }
        }
        // Dismissing closes the menu and calls onDismissRequest. Choosing an item closes it
        // without calling onDismissRequest.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                expanded = false
                onDismissRequest()
            },
        ) {
            items.forEach { item ->
                DropdownMenuItem(
                    text = { item.content() },
                    onClick = {
                        expanded = false
                        onItemSelected(item.value)
                    },
                )
            }
        }
    }
}
