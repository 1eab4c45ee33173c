package pl.cytevex.app.more

import java.time.LocalDate
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.activeProjectsResult
import pl.cytevex.app.network.avatarBytes
import pl.cytevex.app.network.foremanDashboard
import pl.cytevex.app.network.projectManagerDashboardResponse
import pl.cytevex.app.network.workedSeconds
import retrofit2.HttpException
import retrofit2.Response

class MoreRepository @Inject constructor(internal val api: PidgeyApi) {
    // Worker profile, daily summary and active projects are fetched in parallel; each part can fail on its own
    // and only adds its own error message.
    suspend fun load(date: String = LocalDate.now().toString()): MoreUiState = coroutineScope {
        // Each call is wrapped in source inside async, so one failed request becomes a Result
        // instead of throwing out of coroutineScope and cancelling the other requests.
        val dashboard = async { workerDashboardResult() }
        val summary = async { dailySummaryResult(date) }
        // Only the worker's projects whose status is exactly "ACTIVE" are kept, as id-to-name
        // pairs. Their count fills the active-projects figure and the list fills projects.
        val projects = async { workerActiveProjectsResult() }
        val dashboardResult = dashboard.await()
        val dashboardData = dashboardResult.getOrNull()
        // The avatar request needs the attachment id from the dashboard, so it runs only after the
        // dashboard arrives. A missing dashboard or id gives success(null), which shows no photo
        // and adds no error message.
        val avatar = dashboardData?.user?.avatarAttachmentId?.let { attachmentId -> source { loadAvatarBytes(attachmentId) } } ?: Result.success(null)
        val summaryResult = summary.await(); val projectsResult = projects.await()
        val user = dashboardData?.user
        MoreUiState(user?.displayName.orEmpty(), user?.jobTitle.orEmpty(), avatar.getOrNull(), dashboardData?.monthlyWorkedSeconds, summaryResult.getOrNull()?.efficiencyPercent, projectsResult.getOrNull()?.size, projectsResult.getOrNull().orEmpty(), loading = false, errors = buildList {
            // Messages are added in this order, one for each part that failed.
            if (dashboardResult.isFailure) add("Nie udało się pobrać profilu i godzin z platformy.")
            if (avatar.isFailure) add("Nie udało się pobrać zdjęcia profilowego.")
            if (summaryResult.isFailure) add("Skuteczność jest chwilowo niedostępna.")
            if (projectsResult.isFailure) add("Liczba aktywnych projektów jest chwilowo niedostępna.")
        })
    }

    // The foreman dashboard provides his profile photograph and the crew's daily plan completion.
    suspend fun loadForeman(): MoreUiState = coroutineScope {
        val dashboard = async { foremanDashboard() }
        // Hours are the foreman's own sessions started this month.
        val hours = async { workedSeconds() }
        val projects = async { activeProjectsResult() }
        val dashboardResult = dashboard.await()
        val data = dashboardResult.getOrNull()
        val avatar = data?.foreman?.avatarAttachmentId?.let { attachmentId -> source { loadForemanAvatarBytes(attachmentId) } } ?: Result.success(null)
        val hoursResult = hours.await(); val projectsResult = projects.await()
        val foreman = data?.foreman
        MoreUiState(displayName = foreman?.displayName.orEmpty(), jobTitle = foreman?.jobTitle.orEmpty(), avatarBytes = avatar.getOrNull(), monthlyWorkedSeconds = hoursResult.getOrNull(), efficiencyPercent = data?.dailyPlanCompletion, activeProjects = projectsResult.getOrNull()?.size, activeProjectItems = projectsResult.getOrNull().orEmpty(), loading = false, errors = buildList {
            if (dashboardResult.isFailure) add("Nie udało się pobrać profilu brygadzisty.")
            if (hoursResult.isFailure) add("Godziny pracy są chwilowo niedostępne.")
            if (projectsResult.isFailure) add("Lista aktywnych projektów jest chwilowo niedostępna.")
            if (avatar.isFailure) add("Nie udało się pobrać zdjęcia profilowego.")
        }, efficiencyExplanation = "Realizacja dziennego planu brygady z dashboardu brygadzisty. To wynik brygady, nie indywidualna skuteczność pracownika.")
    }

    // Only the Project Manager dashboard is requested; worker hours and efficiency stay unset here.
    suspend fun loadProjectManager(): MoreUiState = coroutineScope {
        val dashboard = async { loadProjectManagerDashboard(this@MoreRepository) }
        val dashboardResult = dashboard.await()
        val data = dashboardResult.getOrNull()
        val avatar = data?.manager?.avatarAttachmentId?.let { attachmentId -> source { avatarBytes(attachmentId) } } ?: Result.success(null)
        // This stays null when the dashboard failed, so the count shows as unknown rather than 0.
        val activeProjects = data?.projects?.filter { it.status == "ACTIVE" }?.map { it.id to it.name }
        // managerDashboardAvailable is true only when the dashboard was loaded.
        MoreUiState(displayName = data?.manager?.displayName.orEmpty(), jobTitle = data?.manager?.jobTitle.orEmpty(), avatarBytes = avatar.getOrNull(), activeProjects = activeProjects?.size, activeProjectItems = activeProjects.orEmpty(), portfolioProgress = data?.portfolioProgress, openIssues = data?.openIssues, overdueTasks = data?.overdueTasks, reportsAwaitingApproval = data?.reportsAwaitingApproval, managerCrews = data?.crews.orEmpty(), loading = false, managerDashboardAvailable = data != null, errors = buildList {
            if (dashboardResult.isFailure) add("Nie udało się pobrać danych kierownika projektu z platformy.")
            if (avatar.isFailure) add("Nie udało się pobrać zdjęcia profilowego.")
        })
    }

    // The Project Manager dashboard as a Result.
    internal suspend fun dashboardRequest() = source { projectManagerDashboardResponse() }

    // Wraps failures in a Result but lets coroutine cancellation propagate.
    internal suspend fun <T> source(block: suspend () -> T): Result<T> = try { Result.success(block()) } catch (ex: CancellationException) { throw ex } catch (ex: Exception) { Result.failure(ex) }
    /**
     * A successful response with an empty body throws IllegalStateException, and a non-2xx status
     * throws HttpException. Inside source, both become failures.
     */
    @JvmName("requiredBody")
    internal fun <T> required(response: Response<T>): T = response.required()

    internal fun <T> Response<T>.required(): T = if (isSuccessful) body() ?: error("Brak danych w odpowiedzi platformy") else throw HttpException(this)
}
