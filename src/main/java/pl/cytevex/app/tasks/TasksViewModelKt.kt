/*
 * Filters, sorts and labels tasks for a task list, and prepares attachment names and error text
 * for task files. filterTasks matches search text against task and project fields, applies
 * exact-match filters, then orders the result by a chosen sort key, using taskUrgency for priority
 * rank. directlyAssignedTasks builds the id set that taskInScope checks for the "mine" scope.
 * required turns a failed or empty response into an exception, and optional turns most exceptions
 * into null but lets cancellation and 401 through.
 */
package pl.cytevex.app.tasks

import android.content.ActivityNotFoundException
import java.util.concurrent.CancellationException
import pl.cytevex.app.network.ApiTask
import retrofit2.HttpException
import retrofit2.Response

fun filterTasks(
    state: TasksUiState,
    query: String,
    project: String,
    status: String,
    priority: String,
    assignee: String,
    from: String,
    to: String,
    sort: String
): List<ApiTask> {
    val normalizedQuery = query.trim()
    // Projects are indexed by id once, so each task's project lookup is a map access; with
    // duplicate ids the last project wins.
    val projectsById = state.projects.associateBy { it.id }
    return state.tasks.filter { task ->
        val taskProject = projectsById[task.projectId]
        // A blank query matches every task; otherwise one non-null task or project field
        // containing the trimmed text, ignoring case, is enough.
        val matchesSearch = normalizedQuery.isBlank() || listOf(task.name, task.id, task.wbsCode, task.description, task.location, taskProject?.name, taskProject?.location).filterNotNull().any { it.contains(normalizedQuery, ignoreCase = true) }
        // Each blank filter is skipped; date bounds compare strings lexically and inclusively, so
        // they follow calendar order only for formats like yyyy-MM-dd, and a task without a due
        // date fails any bound that is set.
        matchesSearch &&
            (project.isBlank() || task.projectId == project) &&
            (status.isBlank() || task.status == status) &&
            (priority.isBlank() || task.priority == priority) &&
            (
                assignee.isBlank() ||
                    task.crewId == assignee ||
                    task.responsibleEmployeeId == assignee ||
                    task.assigneeIds.contains(assignee)
            ) &&
            (from.isBlank() || (task.dueDate?.let { it >= from } == true)) &&
            (to.isBlank() || (task.dueDate?.let { it <= to } == true))
    }.let { tasks ->
        when (sort) {
            "date" -> tasks.sortedWith(compareBy<ApiTask> { it.dueDate.isNullOrBlank() }.thenBy { it.dueDate }.thenBy { it.id })
            "priority" -> tasks.sortedWith(compareBy<ApiTask> { taskUrgency(it.priority) }.thenBy { it.id })
            "progress" -> tasks.sortedWith(compareByDescending<ApiTask> { it.progressPercent }.thenBy { it.id })
            "budget" -> {
                // Workers and foremen see their reward, other roles the net value.
                val valueForRole: (ApiTask) -> Comparable<*>? = {
                    if (state.role in setOf("WORKER", "FOREMAN")) it.rewardAmount else it.netValuePln
                }
                // Descending order places tasks with a null value last, and ties fall back to id.
                tasks.sortedWith(compareByDescending(valueForRole).thenBy { it.id })
            }
            // Default order: open tasks first, then by urgency, in-progress first, then due date.
            else -> tasks.sortedWith(
                compareBy<ApiTask> { if (it.status in setOf("COMPLETED", "CANCELLED", "ARCHIVED")) 1 else 0 }
                    .thenBy { taskUrgency(it.priority) }
                    .thenBy { it.status != "IN_PROGRESS" }
                    .thenBy { it.dueDate.isNullOrBlank() }
                    .thenBy { it.dueDate }
                    .thenBy { it.id }
            )
        }
    }
}

/**
 * Equals 26,214,400 bytes.
 */
const val TASK_FILE_MAX_BYTES: Long = 25L * 1024L * 1024L

/**
 * An IllegalArgumentException's own message is shown to the user, falling back to a generic text
 * when it has none.
 */
internal fun fileError(error: Exception): String = when (error) {
    is HttpException -> when (error.code()) {
        401 -> "Sesja wygasła. Zaloguj się ponownie."
        403 -> "Brak dostępu do plików tego zadania."
        else -> "Nie udało się pobrać pliku lub listy. Spróbuj ponownie."
    }
    is ActivityNotFoundException -> "Brak aplikacji obsługującej ten typ pliku."
    is IllegalArgumentException -> error.message ?: "Nie można otworzyć pliku."
    else -> "Nie udało się pobrać lub otworzyć pliku. Spróbuj ponownie."
}

/**
 * Several backend codes share one label, and unknown statuses are shown unchanged.
 */
fun taskStatusLabel(status: String): String = when (status) {
    "NEW" -> "NOWE"
    "ASSIGNED" -> "PRZYPISANE"
    "ACCEPTED" -> "PRZYJĘTE"
    "IN_PROGRESS" -> "W TRAKCIE"
    "PAUSED", "ON_HOLD" -> "WSTRZYMANE"
    "BLOCKED" -> "ZABLOKOWANE"
    "WAITING_FOR_REVIEW", "WAITING_APPROVAL" -> "DO ODBIORU"
    "COMPLETED" -> "ZAKOŃCZONE"
    "REJECTED" -> "ODRZUCONE"
    "CANCELLED" -> "ANULOWANE"
    "ARCHIVED" -> "ARCHIWALNE"
    else -> status
}

// Lower value means more urgent.
fun taskUrgency(priority: String): Int = when (priority.uppercase()) {
    "URGENT", "PILNE", "CRITICAL" -> 0
    "WYSOKI", "HIGH" -> 1
    "MEDIUM", "NORMAL" -> 2
    else -> 3
}

/**
 * Any unknown scope keeps every task.
 */
fun taskInScope(task: ApiTask, scope: String, mine: Set<String>): Boolean = when (scope) {
    "active" -> task.status == "IN_PROGRESS"
    "done" -> task.status == "COMPLETED"
    "mine" -> mine.contains(task.id)
    else -> true
}

/**
 * Crew membership is not counted here, unlike the assignee filter in filterTasks.
 */
fun directlyAssignedTasks(rows: List<ApiTask>, employeeId: String): Set<String> =
    rows.filter { task ->
        task.responsibleEmployeeId == employeeId || task.assigneeIds.contains(employeeId)
    }.map { it.id }.toSet()

fun safeTaskFileName(attachment: TaskAttachment): String {
    // Disallowed characters become underscores, so an id of "a/b c" becomes "a_b_c".
    val id = attachment.id.replace(Regex("[^A-Za-z0-9_-]"), "_").take(80)
    // Dots are kept so the extension survives, though cutting to 120 characters can remove it from
    // long names.
    val original = attachment.originalName.replace(Regex("[^A-Za-z0-9._-]"), "_").take(120)
    // Only an empty or blank name falls back, so id "t1" with name "" gives "t1-attachment".
    return "$id-${original.ifBlank { "attachment" }}"
}

/**
 * Only task-level attachments for this task are kept, and for a repeated id the first row wins.
 */
fun taskScopedAttachments(rows: List<TaskAttachment>, taskId: String): List<TaskAttachment> =
    rows
        .filter { it.entityType == "TASK" && it.entityId == taskId }
        .distinctBy { it.id }

// Returns null on failure; cancellation and 401 responses are propagated.
internal suspend fun <T> optional(block: suspend () -> T): T? =
    try {
        block()
    } catch (cancelled: CancellationException) {
        // Rethrown so that cancelling the coroutine is not swallowed and reported as a missing
        // value.
        throw cancelled
    } catch (unauthorized: HttpException) {
        // A 401 is passed on so callers can react to an expired session, while other HTTP errors
        // become null.
        if (unauthorized.code() == 401) throw unauthorized
        null
    } catch (_: Exception) {
        null
    }

internal fun <T> required(response: Response<T>): T {
    if (!response.isSuccessful) {
        throw HttpException(response)
    }
    // A successful response with a null body throws IllegalStateException, which fileError reports
    // with its generic message.
    return checkNotNull(response.body()) { "Pusta odpowiedź serwera" }
}
