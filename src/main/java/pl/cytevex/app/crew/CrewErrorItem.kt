package pl.cytevex.app.crew

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CrewErrorItem(
    private val message: String,
    private val model: CrewViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Retry calls the model's refresh, the same action as the menu's refresh item; the message
        // is shown as given.
        CrewError(message, model::refresh)
    }
}
