/*
 * Text-change callback that writes each new string into the query state, replacing the previous
 * value.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class QueryChanged(
    private val query: MutableState<String>,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        query.value = it
    }
}
