package pl.cytevex.app.finance

import pl.cytevex.app.data.repositories.WorkerFinanceRuntime

/**
 * Loading by default because creation starts a refresh; error can sit beside earlier data.
 */
data class WorkerFinanceUiState(
    val loading: Boolean = true,
    val data: WorkerFinanceRuntime? = null,
    val error: String? = null,
)
