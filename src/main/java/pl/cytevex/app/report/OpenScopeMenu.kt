/*
 * Opens the scope menu by setting the shared Compose state flag to true.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

internal fun OpenScopeMenu(scopeMenu: MutableState<Boolean>) {
    scopeMenu.value = true
}
