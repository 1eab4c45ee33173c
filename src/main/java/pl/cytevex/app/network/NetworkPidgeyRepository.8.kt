package pl.cytevex.app.network

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import pl.cytevex.app.data.ReportAttachment
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.TaskStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.report.localReportDraftOwner
import retrofit2.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkPidgeyRepository @Inject constructor(
    private val api: PidgeyApi,
    @param:ApplicationContext private val context: Context,
) : PidgeyRepository {
    /**
     * Files are manageable only when a non-blank owner, taken after its last ':' or whole if there
     * is none, equals authorId.
     */
    override suspend fun reports(): List<WorkReport> {
        // Reports whose author matches the local draft owner count as the user's own.
        val owner = localReportDraftOwner(context)?.substringAfterLast(':')
        // A failed or empty response throws ApiCallException before any mapping happens.
        return api.workReports().requireBody().map {
            // Top-level approval fields win over settlement ones, and currency falls back to PLN
            // when no settlement is sent.
            WorkReport(
                it.id,
                it.taskId ?: "",
                it.employeeName ?: "Pracownik",
                if (it.reportType == "FINAL") "końcowy" else "częściowy",
                it.workDescription,
                it.attachments.size,
                it.createdAt,
                when(it.status){
                    "APPROVED","SETTLED","CLOSED" -> ReportStatus.ACCEPTED
                    "SUBMITTED","PENDING","UNDER_REVIEW" -> ReportStatus.PENDING
                    "DRAFT","READY" -> ReportStatus.DRAFT
                    else -> ReportStatus.REJECTED
                },
                it.returnReason,
                it.projectId,
                it.workSessionId,
                it.workStartedAt,
                it.workEndedAt,
                it.workedMinutes,
                it.settlement?.hourlyRate,
                it.settlement?.amount,
                it.settlement?.currency ?: "PLN",
                it.settlement?.status,
                it.status,
                it.dueAt,
                it.missingReason,
                it.overdue,
                it.attachments.map { a -> ReportAttachment(a.id, a.ownerId, a.ownerName, a.originalName, a.mimeType, a.sizeBytes, a.createdAt) },
                it.workScopeId,
                it.workScope,
                it.completionPercent,
                it.problems,
                it.workSegments.map { segment -> segment.toLocal() },
                it.canApprove,
                it.canReturn,
                it.versionNumber,
                it.projectName,
                it.dateFrom,
                it.dateTo,
                it.taskCompletionStatus,
                it.workplaceClean,
                it.reportComplete,
                it.photosConfirmed,
                it.settlement?.submittedAt,
                it.approvedAt ?: it.settlement?.approvedAt,
                it.approvedBy ?: it.settlement?.approvedBy,
                it.settlement?.workedSeconds,
                it.settlement?.correctedAt,
                it.settlement?.correctionReason,
                canManageFiles = !owner.isNullOrBlank() && it.authorId == owner,
                it.quantityEntries,
            )
        }
    }

    private fun String.toUi() = when(this){"WAITING_FOR_REVIEW" -> TaskStatus.WAITING_APPROVAL;"IN_PROGRESS" -> TaskStatus.IN_PROGRESS;"COMPLETED" -> TaskStatus.COMPLETED;else -> TaskStatus.TODO}
    fun <T> Response<T>.requireBody(): T {
        if (!isSuccessful) {
            // A missing, unreadable or malformed error body yields null here instead of throwing,
            // so the HTTP code still reaches the caller.
            val apiError = runCatching { errorBody()?.string()?.let(apiErrorAdapter::fromJson) }.getOrNull()
            throw ApiCallException(
                code(),
                apiError?.code,
                apiError?.message?.takeIf { it.isNotBlank() } ?: "Żądanie API nie powiodło się (HTTP ${code()}).",
            )
        }
        // A successful response with no body is treated as a failure rather than returned as null.
        return body() ?: throw ApiCallException(code(), message = "Pusta odpowiedź API")
    }
}
