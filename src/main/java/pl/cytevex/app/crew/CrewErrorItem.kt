package pl.cytevex.app.crew

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class CrewErrorItem(
    private val message: String,
    private val model: CrewViewModel
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun LazyItemScope.invoke() {
        // Retry calls the model's refresh, the same action as the menu's refresh item.
        CrewError(message, model::refresh)
    }
}
