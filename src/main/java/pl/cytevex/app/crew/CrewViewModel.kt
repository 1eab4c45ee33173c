/*
 * Loads and polls the crew screen. setActive starts a loop that calls refresh every 30 seconds
 * after the previous load ends. load fetches the crew context first, then fetches hours and tasks
 * in parallel, and each writes its own slice of the shared state. Member detail and chat lists run
 * in their own jobs, and each result is written only if the state still points at the same member
 * or crew. Every response passes through requiredBody, which turns HTTP failures and empty bodies
 * into exceptions whose messages fill the error fields.
 */
package pl.cytevex.app.crew

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.ChatConversationResponse
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.TaskManagementProjectResponse
import retrofit2.Response

@HiltViewModel
class CrewViewModel @Inject constructor(private val api: PidgeyApi) : ViewModel() {
    private val mutableState = MutableStateFlow(CrewUiState())
    val state: StateFlow<CrewUiState> = mutableState.asStateFlow()
    /**
     * Each job field keeps the latest coroutine of its kind, so it can be cancelled or, for
     * polling, checked before another loop starts.
     */
    private var pollingJob: Job? = null
    private var loadJob: Job? = null
    private var detailJob: Job? = null
    private var chatJob: Job? = null
    /**
     * Going inactive stops polling, loading and chats and closes the detail; chatsLoading is reset
     * here because a cancelled chat job rethrows without clearing it.
     */
    fun setActive(active: Boolean) {
        if (!active) {
            pollingJob?.cancel()
            pollingJob = null
            loadJob?.cancel()
            chatJob?.cancel()
            mutableState.value = mutableState.value.copy(chatsLoading = false)
            closeMember()
            return
        }
        // Repeated setActive(true) calls must not start a second polling loop.
        if (pollingJob?.isActive == true) return
        // join waits for the load that refresh just started, so the 30 second delay counts from
        // its end and polled loads never overlap.
        pollingJob = viewModelScope.launch { while (isActive) { refresh(); loadJob?.join(); delay(30_000) } }
    }
    /**
     * Cancelling first makes a manual refresh replace any running load rather than run beside it.
     */
    fun refresh() { loadJob?.cancel(); loadJob = viewModelScope.launch { load() } }

    private suspend fun load() {
        mutableState.value = mutableState.value.copy(loading = true)
        // A failed context call resets the whole state to a fresh snapshot holding only the error,
        // dropping members, tasks and chats.
        val context = try { api.taskManagementContext().requiredBody("Nie udało się pobrać brygady") }
        catch (error: CancellationException) { throw error }
        catch (exception: Exception) { closeMember(); chatJob?.cancel(); mutableState.value = CrewUiState(loading = false, refreshing = false, contextError = exception.message ?: "Nie udało się pobrać brygady."); return }
        // Duplicate employee ids keep their first entry.
        val baseMembers = context.employees.distinctBy { it.id }.map { CrewPersonUi(it.id, it.displayName, it.jobTitle) }
        val current = mutableState.value
        val sameCrew = current.crewId == context.crewId
        // For the same crew, keep the last known hours of each member until fresh hours arrive.
        val previous = if (sameCrew) current.members.associateBy(CrewPersonUi::id) else emptyMap()
        val members = baseMembers.map { person -> previous[person.id]?.let { person.copy(status = it.status, todaySeconds = it.todaySeconds, projectId = it.projectId, projectName = it.projectName) } ?: person }
        // A different crew makes any open detail and chat request stale, so both are stopped.
        if (!sameCrew) { closeMember(); chatJob?.cancel() }
        // The open detail is also closed when its member has left the crew.
        if (mutableState.value.detail?.employeeId?.let { id -> members.none { it.id == id } } == true) closeMember()
        // For the same crew, tasks, errors, timestamp and chats are kept. hoursAvailable stays
        // true only if every member still has a carried-over status and seconds, so a newly added
        // member turns it off until hours arrive.
        mutableState.value = mutableState.value.copy(refreshing = false, crewId = context.crewId, crewName = context.crewName, members = members, projects = context.projects, tasks = if (sameCrew) current.tasks else emptyList(), contextError = null, hoursError = if (sameCrew) current.hoursError else null, tasksError = if (sameCrew) current.tasksError else null, hoursAvailable = sameCrew && current.hoursAvailable && members.all { it.todaySeconds != null && it.status != null }, tasksAvailable = sameCrew && current.tasksAvailable, updatedAt = if (sameCrew) current.updatedAt else null, conversations = if (sameCrew) mutableState.value.conversations else emptyList(), chatsLoading = if (sameCrew) mutableState.value.chatsLoading else false, chatsError = if (sameCrew) mutableState.value.chatsError else null)
        // coroutineScope waits for both children; each catches its own failures, so one failing
        // does not cancel the other, while cancellation is still rethrown.
        coroutineScope {
            val hours = async { try {
                val pages = loadHours(context.crewId)
                val rows = pages.flatMap(CrewHoursPageResponse::rows)
                val byId = rows.associateBy(CrewHoursRowResponse::employeeId)
                // Rows are matched to members by employee id, and rows for unknown ids are
                // ignored. A status other than the three known ones, a negative value or a missing
                // row becomes null; e.g. todaySeconds -5 gives null and marks the data incomplete.
                val merged = baseMembers.map { member -> val row = byId[member.id]; member.copy(status = row?.status?.takeIf { it in setOf("ACTIVE", "PAUSED", "OFFLINE") }, todaySeconds = row?.todaySeconds?.takeIf { it >= 0L }, projectId = row?.projectId, projectName = row?.projectName) }
                val complete = merged.all { it.todaySeconds != null && it.status != null }
                // Time zone and timestamp come from the first page only, which loadHours always
                // returns. Incomplete data still replaces members but sets a warning and hides the
                // derived counts.
                mutableState.value = mutableState.value.copy(members = merged, hoursError = if (complete) null else "Brak danych czasu pracy części pracowników.", hoursAvailable = complete, timezoneId = pages.first().policy.timezoneId, updatedAt = pages.first().generatedAt)
            } catch (error: CancellationException) { throw error } catch (exception: Exception) { mutableState.value = mutableState.value.copy(members = baseMembers, hoursError = exception.message ?: "Nie udało się pobrać czasu pracy.", hoursAvailable = false, updatedAt = null) } }
            val tasks = async { try {
                // Keeps this crew's open statuses and sorts in-progress tasks first, then by
                // due-date string with missing dates placed after ISO dates by the fallback, then
                // by name.
                val rows = api.managedTasks().requiredBody("Nie udało się pobrać zadań").filter { it.crewId == context.crewId && it.status in setOf("NEW", "ASSIGNED", "ACCEPTED", "IN_PROGRESS", "PAUSED", "WAITING_FOR_REVIEW", "REJECTED") }.sortedWith(compareBy<ApiTask> { if (it.status == "IN_PROGRESS") 0 else 1 }.thenBy { it.dueDate ?: "9999-12-31" }.thenBy(ApiTask::name))
                mutableState.value = mutableState.value.copy(tasks = rows, tasksError = null, tasksAvailable = true)
            } catch (error: CancellationException) { throw error } catch (exception: Exception) { mutableState.value = mutableState.value.copy(tasks = emptyList(), tasksError = exception.message ?: "Nie udało się pobrać zadań.", tasksAvailable = false) } }
            hours.await()
            tasks.await()
        }
        // Not reached on cancellation; the context-failure path clears loading itself.
        mutableState.value = mutableState.value.copy(loading = false)
    }

    /**
     * Fetches pages from 0, re-reading totalPages from the latest page; the do-while always
     * fetches page 0, so totalPages 0 still yields one page, and totalPages 3 fetches pages 0, 1
     * and 2.
     */
    private suspend fun loadHours(crewId: String): List<CrewHoursPageResponse> {
        val pages = mutableListOf<CrewHoursPageResponse>(); var page = 0
        // A page number mismatch, a zero size or a negative total throws and fails the whole hours
        // load.
        do { val response = api.crewEmployeeHours(crewId, page).requiredBody("Nie udało się pobrać czasu pracy"); check(response.page == page && response.size > 0 && response.totalPages >= 0) { "Nieprawidłowa odpowiedź czasu pracy." }; pages += response; page += 1 } while (page < pages.last().totalPages)
        return pages
    }

    /**
     * Ignores ids that are not current members; otherwise sets a detail for the id at once and
     * fills it from a single-day request.
     */
    fun openMember(id: String) {
        if (mutableState.value.members.none { it.id == id }) return
        detailJob?.cancel(); mutableState.value = mutableState.value.copy(detail = CrewMemberDetailState(id))
        detailJob = viewModelScope.launch { try {
            // Today is taken in the crew time zone, so it can differ from the device date near
            // midnight; both ends of the range are that day.
            val day = LocalDate.now(ZoneId.of(mutableState.value.timezoneId)).toString()
            val detail = api.crewEmployeeHoursDetail(id, day, day).requiredBody("Nie udało się pobrać szczegółów pracownika")
            check(detail.employeeId == id) { "Nieprawidłowa odpowiedź szczegółów pracownika." }
            // Writes only while the same member is still open, so a late reply after a close or
            // switch is dropped.
            if (mutableState.value.detail?.employeeId == id) mutableState.value = mutableState.value.copy(detail = CrewMemberDetailState(id, false, detail))
        } catch (error: CancellationException) { throw error } catch (exception: Exception) { if (mutableState.value.detail?.employeeId == id) mutableState.value = mutableState.value.copy(detail = CrewMemberDetailState(id, false, error = exception.message ?: "Nie udało się pobrać szczegółów pracownika.")) } }
    }
    fun closeMember() { detailJob?.cancel(); detailJob = null; mutableState.value = mutableState.value.copy(detail = null) }

    /**
     * Does nothing until a crew is known.
     */
    fun loadConversations() {
        val crewId = mutableState.value.crewId ?: return
        val projectIds = mutableState.value.projects.mapTo(mutableSetOf(), TaskManagementProjectResponse::id)
        chatJob?.cancel(); mutableState.value = mutableState.value.copy(conversations = emptyList(), chatsLoading = true, chatsError = null)
        chatJob = viewModelScope.launch { try {
            // Keeps unarchived, writable conversations where posting is allowed and whose project
            // belongs to the crew at call time, most unread first, then by name.
            val rows = api.chatConversations().requiredBody("Nie udało się pobrać rozmów").filter { !it.archived && !it.readOnly && it.capabilities.canPost && it.project?.id in projectIds }.sortedWith(compareByDescending<ChatConversationResponse> { it.unreadCount }.thenBy { it.name })
            // Filters again against the current projects, since a refresh of the same crew may
            // have changed them during the request.
            if (mutableState.value.crewId == crewId) mutableState.value = mutableState.value.let { it.copy(conversations = rows.filter { row -> row.project?.id in it.projects.mapTo(mutableSetOf(), TaskManagementProjectResponse::id) }, chatsLoading = false) }
        } catch (error: CancellationException) { throw error } catch (exception: Exception) { if (mutableState.value.crewId == crewId) mutableState.value = mutableState.value.copy(chatsLoading = false, chatsError = exception.message ?: "Nie udało się pobrać rozmów.") } }
    }
}

/**
 * Callers get either the body or an exception: non-success responses throw with the status code,
 * and a successful response with no body throws too.
 */
internal fun <T : Any> Response<T>.requiredBody(message: String): T {
    if (!isSuccessful) {
        // The unread error body is closed before throwing.
        errorBody()?.close()
        throw IllegalStateException("$message (HTTP ${code()}).")
    }
    return body() ?: throw IllegalStateException("$message: pusta odpowiedź.")
}
