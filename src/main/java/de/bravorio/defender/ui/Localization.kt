package de.bravorio.defender.ui

import com.galroto.resources.AppLocale
import com.galroto.resources.resolveString
import de.bravorio.defender.editor.EditorLevel
import de.bravorio.defender.editor.EditorMap
import de.bravorio.defender.model.AttackType
import de.bravorio.defender.model.AttackerType
import de.bravorio.defender.model.DefenderType
import de.bravorio.defender.model.Level
import de.bravorio.defender.ui.common.LevelInfoEnemiesLevelData

// Names of game data in a language: a translation that the data carries for it, else its own.

fun getLocalizedTitle(level: Level, locale: AppLocale): String = level.localizedNames[locale.name] ?: level.name

@JvmName("levelTitle")
fun Level.getLocalizedTitle(locale: AppLocale): String = getLocalizedTitle(this, locale)

fun getLocalizedTitle(level: EditorLevel, locale: AppLocale): String = level.localizedTitles[locale.name] ?: level.title

fun getLocalizedName(map: EditorMap, locale: AppLocale): String = map.localizedNames[locale.name] ?: map.name

fun LevelInfoEnemiesLevelData.getLocalizedTitle(locale: AppLocale): String = localizedTitles[locale.name] ?: title

fun LevelInfoEnemiesLevelData.getLocalizedSubtitle(locale: AppLocale): String = localizedSubtitles[locale.name] ?: subtitle

/** The enemy kind's name from the string tables, e.g. "Evil Wizard". */
fun AttackerType.getLocalizedName(locale: AppLocale): String = resolveString("${name.lowercase()}_name", locale)

/** The enemy kind's name in the current language. */
fun getLocalizedName(type: AttackerType): String = type.getLocalizedName(com.galroto.resources.currentLanguage.value)

/** The tower's name from the string tables, e.g. "Bow Tower". */
fun DefenderType.getLocalizedName(locale: AppLocale): String = resolveString("${name.lowercase()}_name", locale)

/** The tower's short name, e.g. "Bow". */
fun DefenderType.getLocalizedShortName(locale: AppLocale): String = resolveString("${name.lowercase()}_short", locale)

/** The attack type's name, e.g. "Fireball". */
fun AttackType.getLocalizedName(locale: AppLocale): String = resolveString("attack_type_${displayName.lowercase()}", locale)
