package pl.cytevex.app.dashboard.worker

/**
 * Passes the finished session's id to [onFinished] together with the task, project and final-report flag.
 */
internal class FinishForNextProjectCallback(
    private val onFinished: (String?, String, String, Boolean) -> Unit,
    private val taskId: String?,
    private val projectId: String,
    private val finalReport: Boolean,
) : (String) -> Unit {
    override fun invoke(sessionId: String) {
        // The session id is known only at finish time, so it is slotted between project id and
        // flag.
        onFinished(taskId, projectId, sessionId, finalReport)
    }
}
