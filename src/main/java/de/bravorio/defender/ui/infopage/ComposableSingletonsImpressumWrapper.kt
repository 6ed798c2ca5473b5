/*
 * Stores two composable lambdas as values so callers can reuse them. One lays out a contact card:
 * a multi-line postal address, then a row with a "mail:" label and a mail link. The other draws a
 * small cross icon.
 */
package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.bravorio.defender.ui.icon.CrossIcon

internal object ComposableSingletonsImpressumWrapper {
    internal val impressumCard: @Composable () -> Unit = {
        Column(
            Modifier.padding(12.dp)
                .fillMaxWidth(),
            Arrangement.Top,
            Alignment.Start,
        ) {
            // Joining the parts with newline characters lets one Text show the address over
            // several lines. The 4 dp bottom padding separates it from the mail row.
            Text(
                text = "Jane Doe" + "\n" + "Sample Street 1" + "\n" + "12345 Sampletown" + "\n"
                    + "Germany",
                modifier = Modifier.padding(bottom = 4.dp),
                style = MaterialTheme.typography.bodySmall,
            )
            // Centering vertically keeps the plain label and the link on one baseline area even if
            // their heights differ.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = "mail: ",
                    style = MaterialTheme.typography.bodySmall,
                )
                // Passes a mailto URI as the target and the bare address as the visible text.
                TextLink(
                    "mailto:contact@impressum.example",
                    "contact@impressum.example",
                )
            }
        }
    }

    /**
     * The icon size is fixed at 16 dp, so callers cannot resize it through this lambda.
     */
    internal val closeIcon: @Composable () -> Unit = {
        CrossIcon(size = 16.dp)
    }
}
