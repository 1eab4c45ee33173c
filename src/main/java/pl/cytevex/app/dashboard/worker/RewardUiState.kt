/*
 * Reward screen state whose defaults give an empty start: not loading, with no completion, daily
 * summary or error.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.repositories.DailySummaryRuntime
import pl.cytevex.app.data.repositories.TaskCompletionRuntime

data class RewardUiState(
    val loading: Boolean = false,
    val completion: TaskCompletionRuntime? = null,
    val daily: DailySummaryRuntime? = null,
    val error: String? = null,
)
