package pl.cytevex.app.network

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import pl.cytevex.app.data.NotificationItem
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.WorkTimeRuntime
import pl.cytevex.app.worktime.WorkProjectOption
import retrofit2.Response

@Singleton
class NetworkPidgeyRepository @Inject constructor(
    private val api: PidgeyApi
) : PidgeyRepository {

    override suspend fun notifications(): List<NotificationItem> = api.notifications().requireBody().map { item ->
        val type = item.targetType
        // An unknown type or a missing targetId falls back to the notifications screen.
        val target = when (type) {
            "TASK" -> item.targetId?.let { "task/$it" }
            "PROJECT" -> item.targetId?.let { "project/$it" }
            "WORK_REPORT" -> item.targetId?.let { "reportDetail/$it" }
            "DEFECT" -> item.targetId?.let { "defect/$it" }
            "CHAT_CONVERSATION" -> item.targetId?.let { "conversation/$it" }
            else -> null
        } ?: "notifications"
        NotificationItem(
            id = item.id,
            title = item.title,
            body = item.body,
            target = target,
            read = item.readAt != null
        )
    }

    /**
     * A non-2xx response returns false instead of throwing.
     */
    override suspend fun markNotificationRead(notificationId: String): Boolean = api.markNotificationRead(notificationId).isSuccessful

    override suspend fun workTimeContext(): WorkTimeRuntime {
        val data = api.workTimeContext().requireBody()
        val activeSession = data.activeSession
        // Monthly summary is optional; any failure other than cancellation yields null.
        val summary = runCatching {
            // Month boundaries follow Warsaw time, not the device zone.
            val zone = ZoneId.of("Europe/Warsaw")
            val month = YearMonth.now(zone)
            val history = api.workHistory().requireBody();
            // Duplicate session ids are counted once. A session is assigned to the month it
            // started in, so one crossing midnight into a new month counts toward the earlier
            // month.
            val monthHistory = history
                .distinctBy { it.id }
                .filter { session ->
                    YearMonth.from(Instant.parse(session.startedAt).atZone(zone)) == month
                }
            // Totals the current month's worked seconds, clamping negative values to zero, e.g.
            // 3600, -20 and 1800 give 5400. The flag is true when the active session appears in
            // this month's history.
            monthHistory.sumOf { it.workedSeconds.coerceAtLeast(0L) } to monthHistory.any { it.id == activeSession?.id }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        return WorkTimeRuntime(
            data.employeeName,
            data.role,
            data.jobTitle.orEmpty(),
            data.suggestedProjectId,
            data.suggestedProjectName,
            data.suggestedTaskId,
            data.suggestedTaskName,
            activeSession?.id,
            activeSession?.status,
            activeSession?.startedAt,
            activeSession?.workedSeconds ?: 0L,
            data.todayWorkedSeconds,
            data.hourlyRate ?: 0.0,
            data.todayGrossWage,
            activeSession?.employerCostMultiplier ?: data.employerCostMultiplier,
            data.todayEmployerCost,
            data.currency,
            data.rateConfigured,
            data.organizationActiveUsers,
            activeSession?.continuationGuard?.thresholdMinutes,
            activeSession?.continuationGuard?.remainingSeconds,
            activeSession?.confirmedContinuationThresholdMinutes.orEmpty(),
            activeSession?.continuationWorkedSeconds ?: 0L,
            summary?.first,
            summary?.second ?: false
        )
    }

    override suspend fun workProjectOptions(): List<WorkProjectOption> = api.workProjectOptions().requireBody().map {
        WorkProjectOption(it.id, it.name, it.assignedToWorker, it.assignedAt)
    }

    override suspend fun startWork(projectId: String, taskId: String?, idempotencyKey: String): String = api.startWork(idempotencyKey, StartWorkBody(projectId, taskId)).requireBody().id

}
