// Stand-in for the backend's worker finances: the current month's earnings summary, computed from
// the user's approved report settlements and task rewards, and the work-time context (who the user
// is, the open session, today's worked time and wage) that the finance view reads its employee id
// and currency from. Accounts without an hourly rate have no earnings summary (403). The replacement
// keeps no payroll adjustments, so those are zero.
package pl.cytevex.app.stubs

import java.time.Instant
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlin.math.roundToLong
import pl.cytevex.app.network.MonthlyEarningsResponse
import pl.cytevex.app.network.WorkTimeContextResponse

private const val EMPLOYER_COST_MULTIPLIER = 1.2

fun Router.financeRoutes() {
    get("me/earnings/current-month") {
        val me = user()
        if (me.hourlyRate <= 0) fail(403, "EARNINGS_NOT_AVAILABLE", "Konto nie ma dostępu do zestawienia wynagrodzenia.")
        val month = YearMonth.now(state.zone)
        val hourly = state.reports.filter { it.authorId == me.id }.mapNotNull { it.settlement }
            .filter { it.status in setOf("APPROVED", "SETTLED", "PAID") && YearMonth.from(state.dayOf(it.submittedAt)) == month }
            .sumOf { (it.amount * 100).roundToLong() }
        val myTasks = state.tasks.filter { it.responsibleEmployeeId == me.id }
        val approved = myTasks.filter { it.status == "COMPLETED" }.sumOf { (it.rewardAmount * 100).roundToLong() }
        val pending = myTasks.filter { it.status == "WAITING_FOR_REVIEW" }.sumOf { (it.rewardAmount * 100).roundToLong() }
        respond(MonthlyEarningsResponse(month.toString(), hourly, approved, pending, 0, hourly + approved, "PLN",
            Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()))
    }
    get("work-sessions/context") {
        val me = user()
        val today = state.workSessions[me.id].orEmpty().filter { state.dayOf(it.startedAt) == state.today() }
        val seconds = today.sumOf { it.workedSeconds }
        val gross = Math.round(seconds * me.hourlyRate / 36.0) / 100.0
        val project = state.visibleProjects(me).firstOrNull()
        val task = state.tasksOf(me.id).firstOrNull { state.isOpen(it) }
        respond(WorkTimeContextResponse(
            me.id, me.displayName, me.role, me.jobTitle, project?.id, project?.name, task?.id, task?.name, state.openSession(me.id),
            seconds, gross, Math.round(gross * EMPLOYER_COST_MULTIPLIER * 100) / 100.0, me.hourlyRate.takeIf { it > 0 },
            EMPLOYER_COST_MULTIPLIER, "PLN", me.hourlyRate > 0, state.users.count { it.active },
        ))
    }
}
