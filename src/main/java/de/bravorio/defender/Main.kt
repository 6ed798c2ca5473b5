package de.bravorio.defender

import androidx.compose.ui.window.application

/**
 * Desktop entry point that starts a Compose application and renders its stored content.
 */
fun main() = application {
    ComposableSingletonsMainKt.applicationContent(this)
}
