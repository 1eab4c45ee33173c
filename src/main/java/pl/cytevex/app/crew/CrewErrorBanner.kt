/*
 * Lazy-list item that renders the given error message through CrewError, with its retry bound to
 * the model's refresh.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CrewErrorBanner(
    private val message: String,
    private val model: CrewViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CrewError(message, model::refresh)
    }
}
