package de.bravorio.defender.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

// Platform adaptations of the game's controls; on the desktop there is no mobile browser and no TV.

fun isMobileWebBrowser(): Boolean = false

/** Shows [tooltip] while the pointer rests on [content]. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TooltipWrapper(tooltip: String, content: @Composable () -> Unit) {
    TooltipArea(
        tooltip = {
            Surface(shape = MaterialTheme.shapes.small, tonalElevation = 4.dp, shadowElevation = 4.dp) {
                Text(tooltip, modifier = Modifier.padding(6.dp), style = MaterialTheme.typography.bodySmall)
            }
        },
        content = content,
    )
}

/** Gives a control its spoken description and selection; with [focusRequester] it can take the focus. */
fun androidTVModifier(
    modifier: Modifier,
    focusRequester: FocusRequester?,
    isSelected: Boolean,
    contentDescription: String,
): Modifier = modifier.androidTVModifier(isSelected, contentDescription)
    .then(if (focusRequester != null) Modifier.focusRequester(focusRequester).focusable() else Modifier)

fun Modifier.androidTVModifier(selected: Boolean, contentDescription: String): Modifier =
    semantics {
        this.contentDescription = contentDescription
        this.selected = selected
    }
