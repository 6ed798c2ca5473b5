package de.bravorio.defender.ui.feedback

import androidx.compose.runtime.MutableState

import com.galroto.resources.currentLanguage

import de.bravorio.defender.iam.IamService
import de.bravorio.defender.save.BackendFeedbackService
import de.bravorio.defender.save.FeedbackAttachmentData
import de.bravorio.defender.save.FeedbackSubmitRequest
import de.bravorio.defender.save.serializeSettingsJson
import de.bravorio.defender.ui.settings.AppSettings

/**
 * Collects a fresh game log and client settings, builds a [FeedbackSubmitRequest] using the
 * currently filled [message], [selectedType], [selectedBugTypes], [contactEmail], [includeGameLog],
 * attachments, and optional [gameContext], then submits it to the backend.
 *
 * On success: clears the form fields and sets [submitSuccess] to `true`, writing the
 * submitted [lastSubmittedFeedbackId]. On failure: writes the returned error code to
 * [submitErrorCode] and leaves all form fields intact for a retry.
 */
internal suspend fun submitFeedbackForm(
    isBugReport: Boolean,
    gameContext: GameFeedbackContext?,
    includeGameLog: MutableState<Boolean>,
    additionalAttachments: MutableState<List<FeedbackAttachment>>,
    selectedLanguage: MutableState<LanguageEntry?>,
    isLanguageRequest: Boolean,
    message: MutableState<String>,
    feedbackId: MutableState<String>,
    selectedType: MutableState<FeedbackTypeOption>,
    selectedBugTypes: MutableState<Set<String>>,
    contactEmail: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    submitSuccess: MutableState<Boolean>,
    lastSubmittedFeedbackId: MutableState<String>,
    languageSearchQuery: MutableState<String>,
    submitErrorCode: MutableState<Int?>
) {
    // Collect a fresh game log (includeGameLog applies only to bug reports)
    val gameLog = if (isBugReport && includeGameLog.value) collectGameLog() else null

    // Serialize the current client settings; null if serialization fails
    val settingsJson = runCatching { serializeSettingsJson(AppSettings.toSettingsMap()) }.getOrNull()

    // Build attachment payloads from locally selected, base64-encoded files
    val attachmentDataList = additionalAttachments.value.map { a ->
        FeedbackAttachmentData(
            filename = a.filename,
            mimeType = a.mimeType,
            base64Content = a.base64Content
        )
    }

    // Prepend requested language metadata when a language request is in progress
    val messageWithLang = selectedLanguage.value?.let { lang ->
        if (isLanguageRequest) {
            "[Requested language: ${lang.name} (${lang.code})]\n\n${message.value.trim()}"
        } else {
            // Null falls through to the plain trimmed message, so a leftover language selection is
            // ignored unless isLanguageRequest is set.
            null
        }
    } ?: message.value.trim()

    // Without a game context the request falls back to INFO_PAGE and has no level, turn or game
    // state; a blank email is sent as null.
    val request = FeedbackSubmitRequest(
        feedbackId = feedbackId.value,
        type = selectedType.value.apiValue,
        bugTypes = selectedBugTypes.value.toList(),
        message = messageWithLang,
        email = contactEmail.value.trim().ifBlank { null },
        applicationContext = gameContext?.sourceContext ?: "INFO_PAGE",
        language = currentLanguage.value.name,
        levelName = gameContext?.levelName,
        turnNumber = gameContext?.turnNumber,
        settingsJson = settingsJson,
        gameStateJson = gameContext?.gameStateJson,
        gameLog = gameLog,
        attachments = attachmentDataList
    )

    // A null error code means success.
    val errorCode = BackendFeedbackService.submitFeedback(request, IamService.getToken())
    // The submitting flag is cleared on both success and error before branching.
    isSubmitting.value = false
    if (errorCode == null) {
        submitSuccess.value = true
        // Record the submitted id before it is replaced, so the next submission gets a fresh id.
        lastSubmittedFeedbackId.value = feedbackId.value
        feedbackId.value = generateFeedbackUuid()
        message.value = ""
        contactEmail.value = ""
        selectedBugTypes.value = emptySet()
        // Game log inclusion is switched back on rather than cleared.
        includeGameLog.value = true
        selectedLanguage.value = null
        languageSearchQuery.value = ""
        additionalAttachments.value = emptyList()
    } else {
        // Form fields and feedbackId are kept, so a retry resends the same id.
        submitErrorCode.value = errorCode
    }
}
