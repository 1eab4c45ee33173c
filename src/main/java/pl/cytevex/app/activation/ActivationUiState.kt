package pl.cytevex.app.activation

/**
 * Defaults show an inactive, idle screen carrying the in-progress activation message.
 */
data class ActivationUiState(
    val loading: Boolean = false,
    val active: Boolean = false,
    val message: String = "Aktywowanie aplikacji…"
)
