package pl.cytevex.app.crew

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class CrewErrorBanner(
    private val message: String,
    private val model: CrewViewModel
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // Same body as CrewErrorItem. Retry goes through the model's refresh.
        CrewError(message, model::refresh)
    }
}
