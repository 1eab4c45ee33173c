package pl.cytevex.app.crew

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class CrewErrorItem(
    private val message: String,
    private val model: CrewViewModel,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Retry calls refresh on the model; the message is shown as given.
        CrewError(message, model::refresh)
    }
}
