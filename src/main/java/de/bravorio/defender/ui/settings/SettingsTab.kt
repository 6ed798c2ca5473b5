/*
 * Lists the settings tabs; their order matches the selected tab index.
 */
package de.bravorio.defender.ui.settings

enum class SettingsTab { GENERAL, WORLD_MAP, LEVEL, SOUND, ACCESSIBILITY, SHORTCUTS }
