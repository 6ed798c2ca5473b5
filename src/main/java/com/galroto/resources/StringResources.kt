package com.galroto.resources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.jetbrains.compose.resources.StringResource

/**
 * The languages with a string table. [code] doubles as the FlagKit country code of every entry
 * but DEFAULT (English).
 */
enum class AppLocale(val code: String, val displayName: String, val nativeName: String) {
    DEFAULT("EN", "English", "English"),
    DE("DE", "German", "Deutsch"),
    ES("ES", "Spanish", "Español"),
    IT("IT", "Italian", "Italiano"),
}

/**
 * The language every lookup uses; reading it in composition recomposes on a language change.
 */
val currentLanguage: MutableState<AppLocale> = mutableStateOf(AppLocale.DEFAULT)

/**
 * A text with placeholders; [args] lists each distinct placeholder token of [template] once.
 */
data class FormattedString(val template: String, val args: List<String>)

private val placeholder = Regex("""%(\d+)\$[sd]|%[sd]""")

private fun tableStrings(locale: AppLocale): Map<String, String> = when (locale) {
    AppLocale.DEFAULT -> StringsDefault.strings
    AppLocale.DE -> StringsDe.strings
    AppLocale.ES -> StringsEs.strings
    AppLocale.IT -> StringsIt.strings
}

private fun tableFormatted(locale: AppLocale): Map<String, FormattedString> = when (locale) {
    AppLocale.DEFAULT -> StringsDefault.formattedStrings
    AppLocale.DE -> StringsDe.formattedStrings
    AppLocale.ES -> StringsEs.formattedStrings
    AppLocale.IT -> StringsIt.formattedStrings
}

/**
 * Fills `%s`, `%d` and `%1$s` style placeholders in order, or by their given position; `%%` is a
 * percent sign.
 */
internal fun formatTemplate(template: String, args: Array<out Any>): String {
    var next = 0
    return template.split("%%").joinToString("%") { part ->
        placeholder.replace(part) { match ->
            val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: next++
            args.getOrNull(index)?.toString() ?: match.value
        }
    }
}

/**
 * The text of [key] in [locale], falling back to the default table and then to the key itself.
 */
fun resolveString(key: String, locale: AppLocale, vararg formatArgs: Any): String {
    val text = tableStrings(locale)[key] ?: tableFormatted(locale)[key]?.template
        ?: StringsDefault.strings[key] ?: StringsDefault.formattedStrings[key]?.template ?: key
    return formatTemplate(text, formatArgs)
}

@Composable
fun stringResource(resource: StringResource, vararg formatArgs: Any): String =
    resolveString(resource.key, currentLanguage.value, *formatArgs)

@Composable
@JvmName("stringResourceOf")
fun StringResource.stringResource(vararg formatArgs: Any): String =
    resolveString(key, currentLanguage.value, *formatArgs)
