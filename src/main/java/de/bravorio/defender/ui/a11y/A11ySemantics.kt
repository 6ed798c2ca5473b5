package de.bravorio.defender.ui.a11y

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

/** Announces the element by [label], and as a [role] when one is given. */
fun Modifier.a11ySemantics(role: Role?, label: String): Modifier = semantics {
    contentDescription = label
    if (role != null) this.role = role
}
