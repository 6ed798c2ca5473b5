package de.bravorio.defender.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.scroll_hint_more_tabs_left
import norbenor.composeapp.generated.resources.scroll_hint_more_tabs_right

import dev.vicart.compose.material.symbols.FilledSymbol

/**
 * A [PrimaryScrollableTabRow] wrapped with arrow indicators that appear on
 * the leading and trailing edges whenever the tab strip can still be
 * scrolled in that direction. The arrows live in fixed 20 dp slots so the
 * tab row itself never jumps when they appear / disappear as the user
 * scrolls.
 *
 * Use this in place of bare `PrimaryScrollableTabRow` for any tab strip
 * that may hold more tabs than fit horizontally on a phone.
 */
@Composable
fun ScrollableTabRowWithHints(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    edgePadding: Dp = 0.dp,
    tabs: @Composable () -> Unit,
) {
    // One state shared by the tab row and both arrows. The arrows read its scroll limits, so this
    // same instance must be the one passed to PrimaryScrollableTabRow.
    val scrollState = rememberScrollState()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The slot is laid out even when empty, so the tab row keeps its position.
        Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.Center) {
            if (scrollState.canScrollBackward) {
                // Resolved here because stringResource is composable and cannot be called inside
                // the non-composable semantics block.
                val cd = stringResource(Res.string.scroll_hint_more_tabs_left)
                FilledSymbol(
                    glyph = "keyboard_arrow_left",
                    size = 20.dp,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.semantics { contentDescription = cd },
                )
            }
        }
        // weight(1f) gives the tab row all the width left after the two 20 dp slots, so it shrinks
        // rather than pushing the arrows out.
        PrimaryScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.weight(1f),
            edgePadding = edgePadding,
            scrollState = scrollState,
            tabs = { tabs() },
        )
        Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.Center) {
            // False at the scroll end and when all tabs fit, so no arrow shows then.
            if (scrollState.canScrollForward) {
                val cd = stringResource(Res.string.scroll_hint_more_tabs_right)
                FilledSymbol(
                    glyph = "keyboard_arrow_right",
                    size = 20.dp,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.semantics { contentDescription = cd },
                )
            }
        }
    }
}
