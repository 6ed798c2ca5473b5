package de.bravorio.defender.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.galroto.resources.currentLanguage
import com.galroto.resources.resolveString
import de.bravorio.defender.ui.gameplay.ReminderType
import java.time.Duration
import java.time.LocalDateTime

/** A break or sleep reminder: its kind and the text (key and arguments) that it shows. */
data class ReminderMessage(val type: ReminderType, val textKey: String, val args: List<Any> = emptyList())

/** The clock the reminders read; a test sets its own. */
internal var reminderClock: () -> LocalDateTime = LocalDateTime::now

/** Minutes of play after which the break reminder shows. */
internal const val BREAK_REMINDER_MINUTES = 60L

/** The sleep reminder's text for [time]: close to (from 23:30), at (until 00:15) or after midnight (until 5:00); null by day. */
internal fun sleepReminderKey(time: LocalDateTime): String? = when {
    time.hour == 23 && time.minute >= 30 -> "time_for_sleep_close_to_midnight"
    time.hour == 0 && time.minute < 15 -> "time_for_sleep_midnight"
    time.hour < 5 -> "time_for_sleep_after_midnight"
    else -> null
}

/** Shows the reminder due now, unless one is shown; each text shows once a session. */
fun GameViewModel.checkReminders() {
    if (_reminderMessage.value != null) return
    val now = reminderClock()
    val played = Duration.between(sessionStart, now).toMinutes()
    val due = sleepReminderKey(now)?.let { ReminderMessage(ReminderType.SLEEP, it) }
        ?: ReminderMessage(ReminderType.BREAK, "time_for_break_message", listOf("$played min")).takeIf { played >= BREAK_REMINDER_MINUTES }
    if (due != null && remindersShown.add(due.textKey)) _reminderMessage.value = due
}

fun GameViewModel.dismissReminder() {
    _reminderMessage.value = null
}

/** The reminder as a dialog; OK closes it. */
@Composable
fun ReminderDialog(reminder: ReminderMessage, onDismiss: () -> Unit) {
    val locale = currentLanguage.value
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(resolveString(if (reminder.type == ReminderType.BREAK) "time_for_break_title" else "time_for_sleep_title", locale)) },
        text = { Text(resolveString(reminder.textKey, locale, *reminder.args.toTypedArray())) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(resolveString("ok", locale)) } },
    )
}
