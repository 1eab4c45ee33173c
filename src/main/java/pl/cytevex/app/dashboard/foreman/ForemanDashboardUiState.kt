package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.TaskManagementEmployee
import java.math.BigDecimal

/**
 * Stan dashboardu brygadzisty. Pola nullable niosą `null`, gdy wartość nie jest znana.
 * Kwoty w jednostkach minor (`dailyBonusMinor`), czas tygodnia w sekundach (`weekSeconds`).
 */
data class ForemanDashboardUiState(
    val loading: Boolean = true,
    val online: Boolean = false,
    val errorMessage: String? = null,

    // Jednostka
    val foremanName: String = "",
    val jobTitle: String = "Brygadzista",
    val crewName: String = "",
    val activeCrew: Int = 0,
    val presentCrew: Int = 0,
    val onlineMembersCount: Int? = null,
    // Liczniki
    val activeProjects: Int = 0,
    val plannedProjects: Int? = null,
    val efficiency: Int = 0,
    val dailyBonusMinor: Long? = null,
    val crewProgress: Int = 0,
    val completedHours: Int = 0,
    val plannedHours: Int? = null,
    val pendingReports: Int = 0,
    val unreadMessages: Int? = null,
    val announcements: Int? = null,

    // Sekcje
    val members: List<CrewMemberUi> = emptyList(),
    val tasks: List<CrewTaskUi> = emptyList(),
    val reportPreviews: List<ForemanReportUi> = emptyList(),
    val reportsLoading: Boolean = true,
    val reportsError: String? = null,
    // Przypisani pracownicy.
    val assignedMembers: List<TaskManagementEmployee> = emptyList(),
    // Czy katalog członków brygady jest dostępny.
    val crewDirectoryAvailable: Boolean = false,

    // Tydzień
    val weekSeconds: Long? = null,
    val weekWages: Map<String, BigDecimal> = emptyMap(),
    val weekLoading: Boolean = true,
    val weekError: String? = null,
)
