package de.bravorio.defender.ui.editor.level

import androidx.compose.runtime.Composable

// Issue 16 fills the Level Dependencies tab.
@Composable
fun LevelSequenceContent() {}
