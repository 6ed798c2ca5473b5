/*
 * Provides the dialog that collects a new map's name, width, height and author, plus the helper
 * that supplies the default author. The three fields are held as raw strings. They are parsed
 * again on every recomposition, so error marks and the create button follow each keystroke.
 * onCreate receives only values that have been trimmed and checked.
 */
package de.bravorio.defender.ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.iam.IamState

/** The author that a new map or level gets by default: the signed-in user's name, else none. */
fun getDefaultAuthorName(iamState: IamState): String = iamState.username.orEmpty()

/** Asks for a new map's name, size (3 to 60 tiles each way) and author; a blank name cannot be created. */
@Composable
fun CreateMapDialog(onDismiss: () -> Unit, onCreate: (name: String, width: Int, height: Int, authorName: String) -> Unit, defaultAuthor: String) {
    // Labels are resolved in the current language at each composition.
    fun text(key: String) = resolveString(key, currentLanguage.value)
    // Text fields keep what the user typed; nothing is parsed until the values below are computed.
    var name by remember { mutableStateOf("") }
    var width by remember { mutableStateOf("12") }
    var height by remember { mutableStateOf("8") }
    // defaultAuthor is read only at first composition; a later change to the argument does not
    // reach this field.
    var author by remember { mutableStateOf(defaultAuthor) }
    // A width becomes null if it is not a whole number or falls outside 3 to 60. For example "2",
    // "61" and "abc" all give null, while "12" gives 12.
    val w = width.toIntOrNull()?.takeIf { it in 3..60 }
    val h = height.toIntOrNull()?.takeIf { it in 3..60 }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text("create_new_map_title")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // A name made only of spaces counts as blank, so the field is marked as an error.
                OutlinedTextField(name, { name = it }, label = { Text(text("map_name")) }, isError = name.isBlank(), singleLine = true, modifier = Modifier.testTag("new_map_name"))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(width, { width = it }, label = { Text(text("width")) }, isError = w == null, singleLine = true, modifier = Modifier.width(120.dp))
                    OutlinedTextField(height, { height = it }, label = { Text(text("height")) }, isError = h == null, singleLine = true, modifier = Modifier.width(120.dp))
                }
                // The author can be left empty; it is trimmed and passed on as an empty string.
                OutlinedTextField(author, { author = it }, label = { Text(text("author_optional")) }, singleLine = true)
            }
        },
        confirmButton = {
            Button(onClick = { onCreate(name.trim(), w!!, h!!, author.trim()) }, enabled = name.isNotBlank() && w != null && h != null) {
                // The button is enabled only when the name is not blank and both sizes parsed,
                // which is why the click handler can unwrap w and h with !!.
                Text(text("create"))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(text("cancel")) } },
    )
}
