/*
 * Holds all data the More screen shows; each nullable metric stays null until a load fills it, and
 * loading starts true.
 */
package pl.cytevex.app.more

import pl.cytevex.app.network.ManagerCrewSummary

/**
 * The two explanation defaults are fixed Polish texts: today's efficiency is computed by the
 * platform, capped at 999% and 0% without cost, and monthly hours are registered session time, not
 * settled time.
 */
data class MoreUiState(
    val displayName: String = "",
    val jobTitle: String = "",
    val avatarBytes: ByteArray? = null,
    val monthlyWorkedSeconds: Long? = null,
    val efficiencyPercent: Int? = null,
    val activeProjects: Int? = null,
    val activeProjectItems: List<Pair<String, String>> = emptyList(),
    val portfolioProgress: Int? = null,
    val openIssues: Int? = null,
    val overdueTasks: Int? = null,
    val reportsAwaitingApproval: Int? = null,
    val managerCrews: List<ManagerCrewSummary> = emptyList(),
    val managerDashboardAvailable: Boolean = false,
    val loading: Boolean = true,
    val errors: List<String> = emptyList(),
    val efficiencyExplanation: String =
        "Dzisiaj: wartość netto zadań ukończonych dziś ÷ koszt pracodawcy sesji z dziś × 100%. Wynik platformy, do 999%; przy braku kosztu platforma zwraca 0%.",
    val monthlyHoursExplanation: String =
        "Bieżący miesiąc: czas sesji rozpoczętych w tym miesiącu, w tym trwających i jeszcze niezatwierdzonych. To czas zarejestrowany, nie rozliczony.",
)
