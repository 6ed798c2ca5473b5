/*
 * Shows a row that either offers a text link and an "i" button, or, once opened, replaces both
 * with a card holding the full Impressum text and a close button. One remembered flag,
 * displayImpressum, chooses between the two layouts, and every path writes to it: the user's
 * buttons, the Escape/Back key handler and the two trigger parameters. Two effects keyed on the
 * trigger booleans let a caller open or close the card and then acknowledge the request. A third
 * effect moves keyboard focus onto the card each time it opens, so that key events reach its
 * handler. TextLink opens a URL through the platform URI handler, and ImpressumContent picks
 * German or English text from the current locale.
 */
package de.bravorio.defender.ui.infopage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.galroto.resources.stringResource

import de.bravorio.defender.ui.gameplay.ShortcutKeyChip

import norbenor.composeapp.generated.resources.Res
import norbenor.composeapp.generated.resources.close

/**
 * A reusable composable that shows an Impressum entry which can be opened as an inline card.
 *
 * **Button mode** ([rowModifier]):
 * - Renders a clickable Impressum entry that opens the inline card.
 * - Includes a keyboard shortcut chip ("N").
 * - The inline card contains a styled header "Impressum" with a close button and
 *   the full Impressum information.
 *
 * **Dialog mode** ([triggerOpen] / [triggerClose]):
 * - Opens (or closes) the inline card programmatically.
 *
 * Escape or Back closes the opened card.
 *
 * @param rowModifier      Modifier for the row holding the Impressum entry.
 * @param triggerOpen      Set to `true` to open the Impressum programmatically (dialog mode).
 * @param onTriggerOpenHandled Called after the open has been processed.
 * @param triggerClose     Set to `true` to close the Impressum programmatically (dialog mode).
 * @param onTriggerCloseHandled Called after the close has been processed.
 * @param onDismissed      Called when the user closes the Impressum.
 */
@Composable
fun ImpressumWrapper(
    rowModifier: Modifier = Modifier,
    triggerOpen: Boolean = false,
    onTriggerOpenHandled: () -> Unit = {},
    triggerClose: Boolean = false,
    onTriggerCloseHandled: () -> Unit = {},
    onDismissed: () -> Unit = {}
) {
    // Starts false, so the collapsed row shows first; plain remember keeps the value across
    // recompositions but not across configuration changes, because it is not rememberSaveable.
    var displayImpressum by remember { mutableStateOf(false) }
    // One requester per instance of this composable, attached to the card only while the card is
    // composed; calling requestFocus before it is attached throws IllegalStateException, which the
    // focus effect below catches.
    val focusRequester = remember { FocusRequester() }

    // Handle "open" trigger from dialog mode
    LaunchedEffect(triggerOpen) {
        // The effect restarts only when triggerOpen changes, so the caller must reset it to false
        // after the callback; if it stays true, a later open request gives no new key and does
        // nothing. Example: the caller sets true, the card opens and onTriggerOpenHandled runs;
        // the caller sets false, and the restarted effect skips this branch.
        if (triggerOpen) {
            displayImpressum = true
            onTriggerOpenHandled()
        }
    }

    // Handle "close" trigger from dialog mode
    LaunchedEffect(triggerClose) {
        // Same handshake as the open trigger; this path does not call onDismissed, which runs only
        // when the user closes the card.
        if (triggerClose) {
            displayImpressum = false
            onTriggerCloseHandled()
        }
    }

    // Request focus when the Impressum becomes displayed so Escape/Back can be handled
    LaunchedEffect(displayImpressum) {
        // Keyed on the flag, so the effect runs after every open; on close the flag is false and
        // nothing happens.
        if (displayImpressum) {
            // The effect runs after the composition that added the Card, so the requester is
            // normally attached by then; if it is not, the card stays unfocused and Escape/Back
            // reach no handler until it gains focus another way.
            try {
                focusRequester.requestFocus()
            } catch (_: IllegalStateException) {
                // Focus requester not attached yet
            }
        }
    }

    // rowModifier sits on the outer row in both states, so the caller's size and padding apply
    // whether the card is open or collapsed.
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (displayImpressum) {
            // The focusRequester and onKeyEvent modifiers come before focusable so that the focus
            // target they work with is further down the chain; if focusable were moved ahead of
            // them, focus requests and key events would not reach this card.
            Card(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onKeyEvent { keyEvent ->
                        if (keyEvent.type == KeyEventType.KeyDown &&
                            (keyEvent.key == Key.Escape || keyEvent.key == Key.Back)
                        ) {
                            // Only KeyDown counts, so the matching KeyUp falls through to false;
                            // returning true consumes the event so enclosing handlers do not also
                            // act on the same Escape or Back.
                            displayImpressum = false
                            onDismissed()
                            true
                        } else {
                            // Any other key is left unconsumed and propagates to parent handlers.
                            false
                        }
                    }
                    .focusable(),
                shape = RoundedCornerShape(16.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            ) {
                Column {
                    // Header row: title on the left, shortcut chip and close button pushed to the
                    // right by SpaceBetween.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Impressum",
                            style = MaterialTheme.typography.titleMedium,
                            fontStyle = FontStyle.Italic
                        )
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The card's own key handler reacts only to Escape and Back, not to N.
                            ShortcutKeyChip("N")
                            // Read here because stringResource is composable and cannot be called
                            // inside the non-composable semantics lambda below.
                            val closeText = stringResource(Res.string.close)
                            // Takes the same path as Escape/Back: it clears the flag and reports
                            // the dismissal through onDismissed.
                            IconButton(
                                onClick = {
                                    displayImpressum = false
                                    onDismissed()
                                },
                                modifier = Modifier.semantics { contentDescription = closeText }
                            ) {
                                // The description is null because the IconButton already carries
                                // it through semantics, so screen readers do not announce it
                                // twice.
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                    }

                    HorizontalDivider()

                    // Wrapped in a SelectionContainer inside ImpressumContent, so the user can
                    // select and copy the text.
                    ImpressumContent()
                }
            }
        } else {
            // Collapsed state: the link opens an external page through TextLink and does not touch
            // displayImpressum.
            TextLink(url = "https://impressum.example", text = "Max Mustermann, ")

            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ShortcutKeyChip("N")
                // Opens the card by setting the flag only; onTriggerOpenHandled is not called
                // because that callback acknowledges only the triggerOpen parameter.
                IconButton(
                    onClick = {
                        displayImpressum = true
                    }
                ) {
                    Text("i", fontWeight = FontWeight.Bold, modifier = Modifier.padding(2.dp))
                }
            }
        }
    }
}

/**
 * Clickable text link composable for the Impressum (opens URL in browser).
 */
@Composable
internal fun TextLink(url: String, text: String = url, modifier: Modifier = Modifier) {
    // The handler is read during composition and used only when the text is clicked; with no
    // explicit label, the URL itself is shown as the link text.
    val uriHandler = LocalUriHandler.current

    Text(
        text = text,
        color = MaterialTheme.colorScheme.primary,
        textDecoration = TextDecoration.Underline,
        modifier = modifier.clickable { uriHandler.openUri(url) }
    )
}

/**
 * Renders the Impressum body as selectable text in one of two languages. The choice is made from
 * the current locale each time the function composes.
 */
@Composable
private fun ImpressumContent() {
    SelectionContainer {
        // Compares only the language code, so any German regional locale gets the German text and
        // every other language gets the English one.
        if (Locale.current.language == "de") {
            // trimIndent strips the common leading indentation and the first and last blank lines,
            // so the raw string can be indented in the source without the indentation showing in
            // the UI.
            Text(
                text = """
                    Angaben gemäß § 5 TMG:

                    Max Mustermann
                    Musterstraße 1
                    12345 Musterstadt

                    Vertreten durch:
                    Erika Mustermann
                    John Doe

                    Kontakt:
                    Telefon: 01234 567890
                    E-Mail: info@impressum.example

                    Verantwortlich für den Inhalt nach § 55 Abs. 2 RStV:
                    Max Mustermann
                    Musterstraße 1
                    12345 Musterstadt

                    Hinweis zu Besuchen:
                    Für Terminvereinbarungen erreichen Sie uns am besten per Telefon
                    unter der oben genannten Rufnummer oder per E-Mail.

                    EU-Streitschlichtung:
                    Die Europäische Kommission stellt eine Plattform zur Online-Streitbeilegung (OS) bereit:
                    https://ec.europa.eu/consumers/odr.
                    Unsere E-Mail-Adresse finden Sie oben im Impressum.

                    Verbraucherstreitbeilegung/Universalschlichtungsstelle:
                    Wir sind nicht bereit oder verpflichtet, an Streitbeilegungsverfahren
                    vor einer Verbraucherschlichtungsstelle teilzunehmen.

                    Datum der Erstellung:
                    Musterstadt, den 24.01.2022

                    Haftung für Inhalte:
                    Wir sind für eigene Inhalte auf diesen Seiten nach den allgemeinen Gesetzen verantwortlich.
                    Wir sind jedoch nicht dazu verpflichtet, übermittelte oder gespeicherte fremde Informationen
                    zu überwachen oder nach Umständen zu forschen, die auf eine rechtswidrige Tätigkeit hinweisen.

                    Haftung für Links:
                    Unser Angebot enthält Links zu externen Webseiten Dritter,
                    auf deren Inhalte wir keinen Einfluss haben.
                    Deshalb können wir für diese fremden Inhalte keine Gewähr übernehmen.
                    Für die Inhalte der verlinkten Seiten ist stets der jeweilige Anbieter oder Betreiber verantwortlich.

                    Urheberrecht:
                    Die durch die Seitenbetreiber erstellten Inhalte
                    unterliegen dem deutschen Copyright.
                    Beiträge Dritter sind als solche gekennzeichnet.
                    Die Vervielfältigung, Bearbeitung, Verbreitung
                    und jede Art der Verwertung außerhalb der Grenzen
                    erfordert die schriftliche Zustimmung des jeweiligen Autors bzw. Erstellers.
                """.trimIndent()
            )
        } else {
            // Both texts hold the same eleven sections in the same order, so an edit to one needs
            // the matching edit to the other; the English address block adds a country line.
            Text(
                text = """
                    Information according to § 5 TMG (German Telemedia Act):

                    Max Mustermann
                    Musterstraße 1
                    12345 Musterstadt
                    Germany

                    Represented by:
                    Erika Mustermann
                    John Doe

                    Contact:
                    Phone: +49 1234 567890
                    Email: info@impressum.example

                    Responsible for content according to § 55(2) RStV (German State Media Treaty):
                    Max Mustermann
                    Musterstraße 1
                    12345 Musterstadt

                    Note on visits:
                    To arrange an appointment, please contact us by phone or email
                    using the details provided above.

                    EU Online Dispute Resolution:
                    The European Commission provides a platform for online dispute resolution (ODR):
                    https://ec.europa.eu/consumers/odr
                    Our email address can be found above.

                    Consumer dispute resolution:
                    We are neither willing nor obliged to participate in
                    dispute resolution procedures before a consumer arbitration board.

                    Creation date:
                    Musterstadt, 24.01.2022

                    Liability for content:
                    We are responsible for our own content on these pages
                    in accordance with general laws.
                    However, we are not obliged to monitor
                    transmitted or stored third-party information
                    or to investigate circumstances
                    that indicate illegal activity.

                    Liability for links:
                    Our offer contains links to external third-party websites
                    over whose content we have no influence.
                    Therefore we cannot accept any responsibility for these external contents.
                    The respective provider or operator of the linked pages
                    is always responsible for the content of those pages.

                    Copyright:
                    The content created by the site operators
                    is subject to German copyright law.
                    Contributions from third parties are marked as such.
                    Reproduction, editing, distribution,
                    and any form of exploitation beyond the scope of copyright law
                    requires the written consent of the respective author or creator.
                """.trimIndent()
            )
        }
    }
}
