/*
 * Holds reusable composable lambdas as top-level values, so the gameplay screen can pass the same
 * content to buttons, menus and icons as slots. Three rows each pair a label with a Switch bound
 * to one AppSettings flag. debugDisplayMenuItems wraps those rows in dropdown items whose click
 * inverts the same flag, so both the item and its switch change one setting. The button labels
 * read string resources when composed, and one adds an Esc chip only while shortcut hints are
 * enabled.
 */
package de.bravorio.defender.ui.gameplay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.ui.icon.HelpIcon
import de.bravorio.defender.ui.settings.AppSettings
import de.bravorio.defender.ui.settings.DifficultyDisplay

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.close
import norbenor.composeapp.generated.resources.debug_display_map_size
import norbenor.composeapp.generated.resources.debug_display_tile_borders
import norbenor.composeapp.generated.resources.debug_display_tile_positions
import norbenor.composeapp.generated.resources.got_it

/**
 * Help icon content.
 */
internal val helpIconContent = @Composable {
    // The size is fixed at 32 dp, and callers cannot change it through this slot.
    HelpIcon(size = 32.dp)
}

/**
 * Debug display toggle row content.
 * Toggles [AppSettings.showTileBorders].
 */
internal val tileBordersToggleRow = @Composable {
    // The 8 dp gap is added between each pair of children, so it sits on top of the spacer's
    // flexible width.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(Res.string.debug_display_tile_borders))
        // The weighted spacer takes all width left after the text and switch, which pushes the
        // switch to the row's end edge.
        Spacer(Modifier.weight(1f))
        // The switch writes the new checked value directly, while the enclosing menu item's
        // onClick inverts the same flag, so either control reaches the setting.
        Switch(
            checked = AppSettings.showTileBorders.value,
            onCheckedChange = { AppSettings.showTileBorders.value = it }
        )
    }
}

/**
 * Debug display toggle row content.
 * Toggles [AppSettings.showTilePositions].
 */
internal val tilePositionsToggleRow = @Composable {
    // This row uses the same layout as the tile borders row but is bound to the tile positions
    // flag.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(Res.string.debug_display_tile_positions))
        Spacer(Modifier.weight(1f))
        Switch(
            checked = AppSettings.showTilePositions.value,
            onCheckedChange = { AppSettings.showTilePositions.value = it }
        )
    }
}

/**
 * Debug display toggle row content.
 * Toggles [AppSettings.showMapSizeOverlay].
 */
internal val mapSizeToggleRow = @Composable {
    // This row uses the same layout again, bound to the map size overlay flag.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(Res.string.debug_display_map_size))
        Spacer(Modifier.weight(1f))
        Switch(
            checked = AppSettings.showMapSizeOverlay.value,
            onCheckedChange = { AppSettings.showMapSizeOverlay.value = it }
        )
    }
}

/**
 * Debug display options dropdown menu content.
 */
internal val debugDisplayMenuItems: @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(
        text = tileBordersToggleRow,
        onClick = {
            AppSettings.showTileBorders.value = !AppSettings.showTileBorders.value
        }
    )

    DropdownMenuItem(
        text = tilePositionsToggleRow,
        onClick = {
            AppSettings.showTilePositions.value = !AppSettings.showTilePositions.value
        }
    )

    DropdownMenuItem(
        text = mapSizeToggleRow,
        onClick = {
            AppSettings.showMapSizeOverlay.value = !AppSettings.showMapSizeOverlay.value
        }
    )
}

/**
 * "Close" button label.
 */
internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.close))
}

/**
 * "Got it" button label — shows the localized dismiss text plus a trailing
 * "Esc" shortcut chip so users see the keyboard shortcut alongside the button.
 * The chip is suppressed when [AppSettings.showButtonShortcutHints] is off.
 */
internal val gotItButtonLabelWithHint: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.got_it))
    if (AppSettings.showButtonShortcutHints.value) {
        // The 4 dp gap lives inside the condition, so no stray space remains after the text when
        // the chip is hidden.
        Spacer(Modifier.width(4.dp))
        // The label is a fixed literal rather than a localized resource. The color is the
        // surrounding content color at 75% opacity, so the chip reads as secondary to the button
        // text.
        ShortcutKeyChip(
            label = "Esc",
            color = LocalContentColor.current.copy(alpha = 0.75f)
        )
    }
}

/**
 * "Got it" button label.
 */
internal val gotItButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.got_it))
}

/**
 * Difficulty display content.
 */
internal val difficultyDisplayContent = @Composable {
    // The label is turned off for this slot by passing showLabel = false.
    DifficultyDisplay(showLabel = false)
}
