/*
 * Holds an activity message and a standalone message, each possibly null.
 */
package pl.cytevex.app.dashboard.worker

data class WorkerDashboardMessages(
    val activityMessage: String?,
    val standaloneMessage: String?,
)
