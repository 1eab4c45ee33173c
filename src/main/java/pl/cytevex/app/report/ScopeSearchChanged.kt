/*
 * One-argument callback that copies each new search string into the shared scopeSearch state.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ScopeSearchChanged(private val scopeSearch: MutableState<String>) : Lambda<Unit>(1),
    Function1<String, Unit> {
    override fun invoke(it: String) {
        scopeSearch.value = it
    }
}
