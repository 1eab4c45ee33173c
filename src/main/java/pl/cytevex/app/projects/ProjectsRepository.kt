/*
 * Fetches project data through the API and shapes it for the projects screens. directory runs
 * three requests at once and merges them into the visible list and a create flag, while the other
 * methods each fetch one resource. Required responses go through required, so failures surface as
 * HttpException or IllegalStateException, and projectsError turns these into user messages.
 * validated checks form input before create sends it.
 */
package pl.cytevex.app.projects

import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.PidgeyApi
import retrofit2.HttpException
import retrofit2.Response

class ProjectsRepository @Inject constructor(
    private val api: PidgeyApi,
) {
    /**
     * If the profile or project-list request fails, coroutineScope cancels the sibling requests
     * and rethrows. Only the permissions request may fail quietly.
     */
    suspend fun directory(): ProjectsDirectory = coroutineScope {
        val meRequest = async { api.me().required() }
        // Archived projects are dropped, and for duplicate ids the first entry is kept.
        val rawProjectsRequest = async {
            api.projectDirectory()
                .required()
                .filter { it.status != "ARCHIVED" }
                .distinctBy { it.id }
        }
        val permissionsRequest = async {
            // Any failure here, whether an error status or an exception, yields null so that the
            // probe below decides. Cancellation is rethrown so the scope can still be cancelled.
            try {
                api.projectRolePermissions()
                    .takeIf { it.isSuccessful }
                    ?.body()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
        }

        val me = meRequest.await()
        val rawProjects = rawProjectsRequest.await()
        val rolePermissions = permissionsRequest.await()
        // Permissions come from the entry whose role equals the user's role. A missing entry, like
        // a missing list, gives null and triggers the probe, but an entry with an empty set means
        // no manage access.
        val explicitPermissions = rolePermissions
            ?.firstOrNull { it.role == me.role }
            ?.permissions

        val canManage = if (explicitPermissions != null) {
            "PROJECTS_MANAGE" in explicitPermissions
        } else {
            // Without role permissions, probe manage access by requesting the team of an accessible project.
            rawProjects.firstOrNull { me.role != "PROJECT_MANAGER" || it.managerId == me.id }?.let { writableProjectCandidate ->
                try {
                    api.projectTeam(writableProjectCandidate.id).isSuccessful
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    false
                }
            } ?: false
        }

        ProjectsDirectory(
            items = rawProjects.map { it.toListItem() },
            canCreate = canManage,
        )
    }

    suspend fun project(id: String): ProjectListItem =
        api.directoryProject(id).required().toListItem()

    /**
     * Workers read their own task list and every other role reads the managed list. Either list is
     * then narrowed to this project and deduplicated by task id, keeping first occurrences.
     */
    suspend fun tasks(id: String): List<ApiTask> {
        val me = api.me().required()
        val allTasks = if (me.role == "WORKER") {
            api.tasks().required()
        } else {
            api.managedTasks().required()
        }
        return allTasks
            .filter { it.projectId == id }
            .distinctBy { it.id }
    }

    /**
     * A member repeated under the same employee id appears once, as its first entry.
     */
    suspend fun team(id: String): List<ProjectsTeamMember> =
        api.projectTeam(id).required().members.distinctBy { it.employeeId }

    suspend fun create(input: ProjectCreateInput): String =
        api.createDirectoryProject(input.validated()).required().id
}

/**
 * Out-of-range numbers are dropped rather than clamped. Progress of 120 or -5 becomes null, and a
 * negative member count gives a null team size.
 */
fun ProjectDirectoryResponse.toListItem() = ProjectListItem(
    id = id,
    name = name,
    description = description,
    location = location,
    client = client,
    status = status,
    progress = progress?.takeIf { it in 0..100 },
    startDate = startDate,
    plannedEndDate = plannedEndDate,
    teamSize = memberCount?.takeIf { it >= 0 },
    code = code,
    logoAttachmentId = logoAttachmentId,
    imageUrl = logoThumbnailUrl,
)

fun ProjectCreateInput.validated(): ProjectCreateInput {
    // Lengths are checked after trimming, so a code made only of spaces has length 0 and fails.
    require(code.trim().length in 1..40) { "Kod projektu musi mieć od 1 do 40 znaków." }
    require(name.trim().length in 1..180) { "Nazwa projektu musi mieć od 1 do 180 znaków." }
    // Status must match exactly, case included, so "active" is rejected.
    require(status in setOf("DRAFT", "PLANNED", "ACTIVE", "PAUSED", "COMPLETED", "CANCELLED")) {
        "Nieprawidłowy status projektu."
    }
    val start = startDate.cleanText()
    val finish = plannedEndDate.cleanText()
    // Dates must be ISO year-month-day text, and a parse failure becomes an
    // IllegalArgumentException with the format message. The ordering require is not a
    // DateTimeParseException, so its own message propagates. Equal start and end dates pass.
    try {
        val startLocalDate = start?.let(LocalDate::parse)
        val finishLocalDate = finish?.let(LocalDate::parse)
        require(startLocalDate == null || finishLocalDate == null || !finishLocalDate.isBefore(startLocalDate)) {
            "Termin zakończenia nie może poprzedzać rozpoczęcia."
        }
    } catch (error: DateTimeParseException) {
        throw IllegalArgumentException("Daty wpisz w formacie RRRR-MM-DD.")
    }
    // The returned copy holds the trimmed code and name, and blank optional text fields become
    // null.
    return copy(code = code.trim(), name = name.trim(), description = description.cleanText(), client = client.cleanText(), location = location.cleanText(), startDate = start, plannedEndDate = finish)
}

// Trimmed text, or null when nothing is left.
private fun String?.cleanText() = this?.trim()?.takeIf(String::isNotEmpty)

/**
 * Every repository call goes through this. A non-2xx response throws HttpException, and a 2xx
 * response with no body fails checkNotNull with an IllegalStateException.
 */
internal fun <T> Response<T>.required(): T {
    if (!isSuccessful) throw HttpException(this)
    return checkNotNull(body()) { "Serwer zwrócił pustą odpowiedź." }
}

/**
 * Messages from validated are shown as written. HTTP codes other than 401, 403, 404 and 409 get
 * generic text that includes the code. Any other error, such as an IllegalStateException from an
 * empty body, gets the connection message.
 */
fun projectsError(error: Throwable): String = when (error) {
    is HttpException -> when (error.code()) {
        401 -> "Sesja wygasła. Zaloguj się ponownie."
        403 -> "Brak uprawnień do tych danych lub operacji."
        404 -> "Projekt lub dane nie są już dostępne."
        409 -> "Nie można zapisać projektu. Sprawdź, czy kod jest unikalny."
        else -> "Nie udało się połączyć z platformą (HTTP ${error.code()}). Spróbuj ponownie."
    }
    is IllegalArgumentException -> error.message ?: "Sprawdź wpisane dane."
    else -> "Nie udało się pobrać danych. Sprawdź połączenie i spróbuj ponownie."
}
