package pl.cytevex.app.network

import java.time.Instant
import java.time.YearMonth
import javax.inject.Singleton
import kotlin.math.roundToLong
import pl.cytevex.app.data.repositories.DailySummaryRuntime
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.TaskCompletionRuntime
import pl.cytevex.app.data.repositories.WorkerFinanceEntry
import pl.cytevex.app.data.repositories.WorkerFinanceRuntime

@Singleton
class NetworkPidgeyRepository(
    private val api: PidgeyApi
) : PidgeyRepository {
    override suspend fun taskCompletion(completionId: String): TaskCompletionRuntime =
        api.taskCompletion(completionId).requireBody().toRuntime()

    override suspend fun dailySummary(date: String): DailySummaryRuntime =
        api.dailySummary(date).requireBody().let { response ->
            DailySummaryRuntime(
                id = response.id,
                employeeId = response.employeeId,
                employeeName = response.employeeName,
                workDate = response.workDate,
                paidSeconds = response.paidSeconds,
                completedTasks = response.completedTasks,
                assignedTasks = response.assignedTasks,
                hourlyEarningsMinor = response.hourlyEarningsMinor,
                approvedTaskRewardsMinor = response.approvedTaskRewardsMinor,
                pendingTaskRewardsMinor = response.pendingTaskRewardsMinor,
                adjustmentsMinor = response.adjustmentsMinor,
                totalEarningsMinor = response.totalEarningsMinor,
                monthEarningsMinor = response.monthEarningsMinor,
                currency = response.currency,
                efficiencyPercent = response.efficiencyPercent,
                targetPercent = response.targetPercent,
                teamAveragePercent = response.teamAveragePercent,
                differenceToTeamPercent = response.differenceToTeamPercent,
                efficiencySeries = response.efficiencySeries,
                finalized = response.finalized,
                calculatedAt = response.calculatedAt
            )
        }

    override suspend fun workerFinance(): WorkerFinanceRuntime {
        val workContext = api.workTimeContext().requireBody()
        // Reports with no settlement are dropped. When a settlement id repeats, the first entry is
        // kept, because deduplication runs before sorting. The list is then ordered newest
        // submittedAt first.
        val reports = api.workReports(workContext.employeeId).requireBody()
            .mapNotNull { report ->
                val settlement = report.settlement ?: return@mapNotNull null
                // Amounts arrive in major units and are scaled to minor units with rounding, not
                // truncation: 19.99 * 100 is 1998.9999999999998 as a Double, which rounds to 1999
                // but would truncate to 1998. A blank description is replaced by a label picked
                // from reportType, with "FINAL" as the only value that gives the final-report
                // label.
                WorkerFinanceEntry(
                    id = settlement.id,
                    workDescription = report.workDescription
                        .takeIf { it.isNotBlank() }
                        ?: if (report.reportType == "FINAL") "Raport końcowy" else "Raport częściowy",
                    amountMinor = (settlement.amount * 100).roundToLong(),
                    currency = settlement.currency,
                    status = settlement.status,
                    submittedAt = settlement.submittedAt,
                    reportId = report.id,
                    reportProjectId = report.projectId,
                    reportTaskId = report.taskId,
                    correctionReason = settlement.correctionReason,
                    correctedAt = settlement.correctedAt,
                    approvedAt = settlement.approvedAt,
                    settledAt = settlement.settledAt,
                    workedMinutes = settlement.workedMinutes,
                    hourlyRate = settlement.hourlyRate,
                    reportStatus = report.status
                )
            }
            .distinctBy { it.id }
            .sortedByDescending { it.submittedAt }
        // Accounts without access to the earnings summary get 403; fall back to report data only.
        val monthlyEarnings = try {
            api.monthlyEarnings().requireBody()
        } catch (exception: ApiCallException) {
            // Only 403 is absorbed; any other failure status is rethrown, so the whole call fails.
            when (exception.status) {
                403 -> null
                else -> throw exception
            }
        }
        // Without the summary, the totals stay null rather than zero. Currency comes from the work
        // context, while updatedAt and the month come from the device clock. The note is set only
        // in this case.
        return WorkerFinanceRuntime(
            totalEarningsMinor = monthlyEarnings?.totalEarningsMinor,
            pendingTaskRewardsMinor = monthlyEarnings?.pendingTaskRewardsMinor,
            adjustmentsMinor = monthlyEarnings?.adjustmentsMinor,
            currency = monthlyEarnings?.currency ?: workContext.currency,
            updatedAt = monthlyEarnings?.updatedAt ?: Instant.now().toString(),
            reports = reports,
            approvedTaskRewardsMinor = monthlyEarnings?.approvedTaskRewardsMinor,
            settlementMonth = monthlyEarnings?.month ?: YearMonth.now().toString(),
            statusNote = if (monthlyEarnings == null) {
                "Twoje rozliczenia są dostępne. Konto nie ma dostępu do zestawienia premii i łącznego wynagrodzenia."
            } else null
        )
    }

    /**
     * UNDER_REVIEW also counts as success; any other returned status yields false.
     */
    override suspend fun approveReport(reportId: String): Boolean {
        val acceptedStatuses = setOf("APPROVED", "UNDER_REVIEW")
        return api.approveReport(reportId).requireBody().status in acceptedStatuses
    }

    /**
     * Only a RETURNED status counts as success.
     */
    override suspend fun returnReport(reportId: String, reason: String): Boolean =
        api.returnReport(reportId, ReturnBody(reason)).requireBody().status == "RETURNED"
}
