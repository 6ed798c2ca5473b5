/*
 * Renders the feedback form and the button that opens it in a dialog, along with helpers that
 * gather crash reports and turn picked files into base64 attachments. FeedbackFormContent keeps
 * every field in remembered state and derives from the selected type which sections appear and
 * whether sending is allowed. On submit it clears the old result, sets the busy flag, and hands
 * all state holders to submitFeedbackForm in a coroutine. It then shows success from submitSuccess
 * and lastSubmittedFeedbackId, and an error from submitErrorCode. FeedbackButton holds one show
 * flag, which either a click or the external trigger can set.
 */
package de.bravorio.defender.ui.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.ui.gameplay.ShortcutKeyChip
import de.bravorio.defender.utils.appDataDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import java.util.Base64
import java.util.Locale
import java.util.UUID
import javax.swing.JFileChooser

/** A file picked for feedback, its content base64-encoded. */
data class FeedbackAttachment(val filename: String, val mimeType: String, val base64Content: String)

/** A language that can be requested: its English name and ISO code. */
data class LanguageEntry(val name: String, val code: String)

/**
 * A random version 4 UUID in its 36-character hyphenated form; the form starts each new instance
 * with one as its feedback id.
 */
fun generateFeedbackUuid(): String = UUID.randomUUID().toString()

/** The game's log for a bug report: the crash reports in the data folder, newest last; null when there are none. */
fun collectGameLog(): String? =
    File(appDataDir(), "crash-reports").listFiles()?.sortedBy { it.name }?.joinToString("\n\n") { it.readText() }?.ifBlank { null }

/**
 * The files the player picks for feedback. With the system property `defender.transferDir`, every
 * file in its `attachments` folder is taken instead of asking.
 */
suspend fun pickFeedbackFiles(): List<FeedbackAttachment> = withContext(Dispatchers.IO) {
    // If the property is set but its attachments folder is missing, listFiles gives null, the let
    // yields null, and the elvis falls through to the file chooser; folders are skipped and files
    // are taken in name order.
    val files = System.getProperty("defender.transferDir")?.let { File(it, "attachments").listFiles()?.filter(File::isFile)?.sortedBy { f -> f.name } }
        ?: JFileChooser().run {
            // Multi-selection is what makes selectedFiles hold the choice; cancelling or closing
            // the dialog gives an empty list, so the result is then empty too.
            isMultiSelectionEnabled = true
            if (showOpenDialog(null) == JFileChooser.APPROVE_OPTION) selectedFiles.toList() else emptyList()
        }
    // Each file is read whole into memory, and base64 grows it by about a third: a 3 MB file
    // becomes a 4 MB string.
    files.map { file ->
        val mimeType = runCatching { Files.probeContentType(file.toPath()) }.getOrNull() ?: "application/octet-stream"
        FeedbackAttachment(file.name, mimeType, Base64.getEncoder().encodeToString(file.readBytes()))
    }
}

/**
 * Resolves a string key in the current language, passing any format arguments through, such as the
 * feedback id in the success message.
 */
private fun text(key: String, vararg args: Any) = resolveString(key, currentLanguage.value, *args)

/**
 * The list order is the radio order, and the first entry is the default selection; each key is
 * uppercased into the sent value and also suffixes the label and description keys.
 */
private val feedbackTypeKeys = listOf("bug_report", "typo_translation_text", "feature_request", "additional_language_request", "info_request", "legal_problem", "other")
/**
 * Uppercased, these become the values kept in selectedBugTypes, e.g. "crash" becomes "CRASH", with
 * the label taken from "feedback_bug_type_crash".
 */
private val bugTypeKeys = listOf("visual", "ui", "gameplay", "performance", "sound", "crash")

/**
 * The feedback form: type, bug types, the requested language, message, e-mail, game log and files;
 * it is sent with [submitFeedbackForm], with [gameContext] when it was opened from a game.
 */
@Composable
fun FeedbackFormContent(gameContext: GameFeedbackContext? = null) {
    // For example, "bug_report" yields the value "BUG_REPORT", the label
    // "feedback_type_bug_report" and the description "feedback_type_bug_report_desc", resolved
    // anew on each recomposition.
    val types = feedbackTypeKeys.map { FeedbackTypeOption(it.uppercase(), text("feedback_type_$it"), text("feedback_type_${it}_desc")) }
    val selectedType = remember { mutableStateOf(types.first()) }
    // Being a set, a bug type is held at most once; the choice is kept when another type hides the
    // checkboxes.
    val selectedBugTypes = remember { mutableStateOf(emptySet<String>()) }
    val message = remember { mutableStateOf("") }
    val contactEmail = remember { mutableStateOf("") }
    // The game log is offered for inclusion by default; the checkbox only appears for bug reports,
    // but the value persists.
    val includeGameLog = remember { mutableStateOf(true) }
    val attachments = remember { mutableStateOf(emptyList<FeedbackAttachment>()) }
    val selectedLanguage = remember { mutableStateOf<LanguageEntry?>(null) }
    val languageSearchQuery = remember { mutableStateOf("") }
    // Remembered once per form instance, so reopening the dialog composes a new form with a new
    // id; it is passed on as a state holder rather than a plain string.
    val feedbackId = remember { mutableStateOf(generateFeedbackUuid()) }
    val isSubmitting = remember { mutableStateOf(false) }
    val submitSuccess = remember { mutableStateOf(false) }
    val lastSubmittedFeedbackId = remember { mutableStateOf("") }
    // Null means no error; 0 selects the network error text, and any other code the general one.
    val submitErrorCode = remember { mutableStateOf<Int?>(null) }
    val scope = rememberCoroutineScope()
    // These flags are recomputed on each recomposition from the selected type's value, which
    // matches the uppercased keys above.
    val isBugReport = selectedType.value.apiValue == "BUG_REPORT"
    val isLanguageRequest = selectedType.value.apiValue == "ADDITIONAL_LANGUAGE_REQUEST"
    val emailRequired = selectedType.value.apiValue == "INFO_REQUEST"
    // For example, INFO_REQUEST with message "Hi" and a blank e-mail cannot be sent, while any
    // other type can; while a submission runs the button stays disabled, which prevents double
    // sends.
    val canSubmit = message.value.isNotBlank() && (!emailRequired || contactEmail.value.isNotBlank()) && !isSubmitting.value

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text("feedback_form_title"), style = MaterialTheme.typography.titleLarge)
        Text(text("feedback_form_github_issues_pre_text"))
        Text(text("feedback_form_github_issues_link_label"), color = MaterialTheme.colorScheme.primary)
        Text(text("feedback_form_type_label"), style = MaterialTheme.typography.titleMedium)
        types.forEach { option ->
            Row(Modifier.fillMaxWidth().selectable(selectedType.value == option) { selectedType.value = option }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = selectedType.value == option, onClick = { selectedType.value = option })
                Column {
                    Text(option.label)
                    Text(option.description, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        if (isBugReport) {
            Text(text("feedback_form_bug_types_label"), style = MaterialTheme.typography.titleMedium)
            bugTypeKeys.forEach { key ->
                val value = key.uppercase()
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Checking adds the value and unchecking removes it; the set's value is
                    // replaced, not mutated, so the state change triggers recomposition.
                    Checkbox(value in selectedBugTypes.value, onCheckedChange = { on ->
                        selectedBugTypes.value = if (on) selectedBugTypes.value + value else selectedBugTypes.value - value
                    })
                    Text(text("feedback_bug_type_$key"))
                }
            }
        }
        if (isLanguageRequest) {
            Text(text("feedback_form_language_selector_label"), style = MaterialTheme.typography.titleMedium)
            // Shows the chosen language with a button that clears it; nothing shows until one is
            // picked.
            selectedLanguage.value?.let { lang ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${lang.name} (${lang.code})")
                    TextButton(onClick = { selectedLanguage.value = null }) { Text(text("feedback_form_language_clear")) }
                }
            }
            OutlinedTextField(languageSearchQuery.value, { languageSearchQuery.value = it }, Modifier.fillMaxWidth(), label = { Text(text("feedback_form_language_search_hint")) }, singleLine = true)
            // Trimming means a query of only spaces shows no list at all.
            val query = languageSearchQuery.value.trim()
            if (query.isNotEmpty()) {
                // All ISO 639 two-letter codes are mapped to English names and uppercased codes; a
                // name match is partial and a code match exact, so "ger" finds German and "de"
                // finds DE plus any names containing "de", keeping the first six in list order.
                val matches = Locale.getISOLanguages().map { LanguageEntry(Locale.forLanguageTag(it).getDisplayLanguage(Locale.ENGLISH), it.uppercase()) }
                    .filter { it.name.contains(query, ignoreCase = true) || it.code.equals(query, ignoreCase = true) }.take(6)
                if (matches.isEmpty()) Text(text("feedback_form_language_no_results"))
                // Picking a language also clears the query, which hides the result list again.
                matches.forEach { lang -> TextButton(onClick = { selectedLanguage.value = lang; languageSearchQuery.value = "" }) { Text("${lang.name} (${lang.code})") } }
            }
            Text(text("feedback_form_language_not_listed_hint"), style = MaterialTheme.typography.bodySmall)
        }
        // The test tag lets UI tests find the message field; the asterisk marks it as needed for
        // canSubmit.
        OutlinedTextField(message.value, { message.value = it }, Modifier.fillMaxWidth().heightIn(min = 100.dp).testTag("feedback_message"), label = { Text(text("feedback_form_message_label") + " *") })
        OutlinedTextField(contactEmail.value, { contactEmail.value = it }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text(if (emailRequired) text("feedback_form_contact_email_label_required") + " *" else text("feedback_form_contact_email_label")) })
        Text(text("feedback_form_mandatory_hint"), style = MaterialTheme.typography.bodySmall)
        if (isBugReport) {
            Text(text("feedback_form_attachments_label"), style = MaterialTheme.typography.titleMedium)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(includeGameLog.value, onCheckedChange = { includeGameLog.value = it })
                Text(text("feedback_form_include_game_log"))
            }
            Text(text("feedback_form_auto_collect_hint"), style = MaterialTheme.typography.bodySmall)
        }
        Text(text("feedback_form_additional_files_label"), style = MaterialTheme.typography.titleMedium)
        Text(text("feedback_form_files_hint"), style = MaterialTheme.typography.bodySmall)
        attachments.value.forEach { Text("• ${it.filename}") }
        // The pick runs in the form's composition scope, which is cancelled when the form leaves
        // composition, such as when the dialog closes.
        OutlinedButton(onClick = { scope.launch { pickFeedbackAttachments(attachments) } }) { Text(text("feedback_form_attach_files")) }
        // The flags are reset before launching, so an earlier success or error vanishes and the
        // button disables at once.
        Button(enabled = canSubmit, modifier = Modifier.testTag("feedback_submit"), onClick = {
            isSubmitting.value = true
            submitSuccess.value = false
            submitErrorCode.value = null
            scope.launch {
                // isBugReport and isLanguageRequest are values from this composition, while the
                // rest are live state holders; the argument order has to match the callee's
                // parameters.
                submitFeedbackForm(isBugReport, gameContext, includeGameLog, attachments, selectedLanguage, isLanguageRequest, message, feedbackId,
                    selectedType, selectedBugTypes, contactEmail, isSubmitting, submitSuccess, lastSubmittedFeedbackId, languageSearchQuery, submitErrorCode)
            }
        }) { Text(text("feedback_form_submit")) }
        if (submitSuccess.value) Text(text("feedback_form_submit_success", lastSubmittedFeedbackId.value), color = MaterialTheme.colorScheme.primary)
        submitErrorCode.value?.let { code ->
            Text(text(if (code == 0) "feedback_form_submit_error_network" else "feedback_form_submit_error"), color = MaterialTheme.colorScheme.error)
            Text("${text("feedback_form_submit_error_contact")} ${text("feedback_admin_email")}")
        }
    }
}

/**
 * The Feedback button with its [shortcutKey]; it opens the feedback form in a dialog, also when
 * [triggerShow] turns true (the key pressed elsewhere), which [onHandled] then resets.
 */
@Composable
fun FeedbackButton(shortcutKey: String, triggerShow: Boolean, onHandled: () -> Unit, gameContext: GameFeedbackContext? = null) {
    // Local to the button, so the form's remembered state lives only while this flag keeps the
    // dialog shown.
    var show by remember { mutableStateOf(false) }
    // The effect restarts only when triggerShow changes; calling onHandled lets the caller reset
    // it to false, so a later key press changes it again and reopens the dialog.
    LaunchedEffect(triggerShow) {
        if (triggerShow) {
            show = true
            onHandled()
        }
    }
    Button(onClick = { show = true }) {
        Icon(Icons.Default.Feedback, contentDescription = null)
        Text(text("info_tab_feedback"))
        // The shortcut chip is omitted when no key is bound.
        if (shortcutKey.isNotEmpty()) ShortcutKeyChip(shortcutKey)
    }
    // Closing removes FeedbackFormContent from composition, so the next opening starts with empty
    // fields and a new feedback id; the form scrolls inside the dialog.
    if (show) {
        AlertDialog(
            onDismissRequest = { show = false },
            text = { Column(Modifier.verticalScroll(rememberScrollState())) { FeedbackFormContent(gameContext) } },
            confirmButton = { TextButton(onClick = { show = false }) { Text(text("close")) } },
        )
    }
}
