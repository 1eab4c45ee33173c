package pl.cytevex.app.network

import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.ReportSessionRuntime
import pl.cytevex.app.data.repositories.WorkerRuntime
import pl.cytevex.app.report.availableReportContexts

@Singleton
class NetworkPidgeyRepository @Inject constructor(
    private val api: PidgeyApi,
) : PidgeyRepository {
    /**
     * The response body is only required, not used; the returned runtime comes from
     * workerRuntime().
     */
    override suspend fun pauseWork(sessionId: String, idempotencyKey: String) =
        requireBody(api.pause(sessionId, idempotencyKey)).let { workerRuntime() }

    override suspend fun resumeWork(sessionId: String, idempotencyKey: String) =
        requireBody(api.resume(sessionId, idempotencyKey)).let { workerRuntime() }

    override suspend fun finishWork(sessionId: String, idempotencyKey: String) =
        requireBody(api.finish(sessionId, idempotencyKey)).status == "FINISHED"

    override suspend fun nextWorkProject(sessionId: String, projectId: String, taskId: String, idempotencyKey: String): String {
        val response = try {
            requireBody(api.nextWorkProject(sessionId, idempotencyKey, NextProjectBody(projectId, taskId)))
        } catch (error: Exception) {
            // Coroutine cancellation must propagate; catching it here would turn a cancelled call
            // into a confirmation lookup.
            if (error is CancellationException) throw error
            // The request may have succeeded on the server; accept it if the active session confirms it.
            val confirmed = try {
                requireBody(api.activeWork())
            } catch (activeError: Exception) {
                // Same for the lookup. Any other failure there yields null, so the original error
                // from the continuation request is thrown.
                if (activeError is CancellationException) throw activeError
                null
            }?.takeIf { it.isConfirmedProjectContinuation(sessionId, projectId) }
            confirmed ?: throw error
        }
        // This check also applies to a direct success: a response for another session or project
        // fails with IllegalStateException.
        check(response.isConfirmedProjectContinuation(sessionId, projectId)) { "Nie potwierdzono rozpoczęcia kolejnego projektu." }
        return response.id
    }

    override suspend fun confirmContinuation(sessionId: String) =
        requireBody(api.confirmContinuation(sessionId)).status == "ACTIVE"

    override suspend fun reportSession(sessionId: String) =
        requireBody(api.workHistory()).firstOrNull { it.id == sessionId }?.toReportSessionRuntime()

    override suspend fun reportContexts() =
        requireBody(api.workHistory()).map { it.toReportSessionRuntime() }.availableReportContexts()

    override suspend fun attachmentContent(attachmentId: String) =
        requireBody(api.attachmentContent(attachmentId)).bytes()

}
