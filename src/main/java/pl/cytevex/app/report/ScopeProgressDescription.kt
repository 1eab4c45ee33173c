/*
 * Sets a fixed accessibility description naming the slider as the scope completion percentage.
 */
package pl.cytevex.app.report

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

fun SemanticsPropertyReceiver.ScopeProgressDescription() {
    contentDescription = "Procent wykonania zakresu"
}
