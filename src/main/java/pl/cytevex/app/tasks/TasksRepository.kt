/*
 * Builds the tasks screen state and fetches and stores task attachments through PidgeyApi. load
 * runs on the IO dispatcher. It reads the current user first, because the role picks the task
 * endpoint and whether the management context is requested. It then runs the remaining requests
 * concurrently and turns null results into empty collections or warnings. download writes one
 * attachment under the given cache directory, enforces a 25 MB cap, and deletes the output file on
 * any exception.
 */
package pl.cytevex.app.tasks

import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.projects.toListItem

class TasksRepository @Inject constructor(private val api: PidgeyApi) {
    suspend fun load(): TasksUiState = withContext(Dispatchers.IO) {
        val currentUser = required(api.me())
        val tasksRequest = async {
            when {
                // Workers get their own task list and every other role gets managed tasks;
                // distinctBy keeps the first task seen for each id.
                currentUser.role == "WORKER" -> required(api.tasks())
                else -> required(api.managedTasks())
            }.distinctBy { it.id }
        }
        val employeeIdRequest = async { optional { required(api.workTimeContext()).employeeId } }
        val projectsRequest = async { optional { required(api.projectDirectory()) } }
        val projectManagementRequest = async {
            // Only a foreman requests this context, so for other roles crewNames stays empty and,
            // outside project managers, canManage is false.
            if (currentUser.role == "FOREMAN") optional { required(api.taskManagementContext()) } else null
        }

        val loadedTasks = tasksRequest.await()
        val employeeId = employeeIdRequest.await()
        // A null employee id leaves myTaskIds null, which clears mineAvailable and raises the
        // warning.
        val myTaskIds = employeeId?.let { currentEmployeeId -> directlyAssignedTasks(loadedTasks, currentEmployeeId) }
        val directory = projectsRequest.await()
        val projects = directory?.map { it.toListItem() }
        val context = projectManagementRequest.await()
        val directWarning = if (myTaskIds == null) {
            "Nie udało się potwierdzić przypisania „Moje”. Odśwież dane."
        } else {
            null
        }
        val projectsWarning = if (projects == null) "Nazwy projektów są chwilowo niedostępne." else null
        // In employeeNames the map plus lets names from task assignees override context display
        // names for the same id. The missing-assignment warning takes precedence over the
        // project-names warning.
        TasksUiState(
            tasks = loadedTasks,
            projects = projects.orEmpty(),
            mine = myTaskIds.orEmpty(),
            mineAvailable = myTaskIds != null,
            crewNames = context?.let { mapOf(it.crewId to it.crewName) }.orEmpty(),
            employeeNames = (
                context?.employees?.associate { it.id to it.displayName }.orEmpty() +
                    loadedTasks.flatMap { it.assigneeNames.entries }.associate { it.key to it.value }
                ),
            warning = directWarning ?: projectsWarning,
            canManage = if (currentUser.role == "PROJECT_MANAGER") {
                // A null directory makes the comparison false, so a project manager can manage
                // only when at least one non-archived project has them as manager.
                directory?.any { it.managerId == currentUser.id && it.status != "ARCHIVED" } == true
            } else {
                // For example, a foreman whose context lists projects but no employees gets false.
                context != null && context.projects.isNotEmpty() && context.employees.isNotEmpty()
            },
            managementLabel = if (currentUser.role == "PROJECT_MANAGER") "Dodaj zadanie projektu" else "Zarządzaj zadaniami brygady",
            lastSyncedAt = System.currentTimeMillis(),
            role = currentUser.role,
        )
    }

    suspend fun files(taskId: String): List<TaskAttachment> {
        return taskScopedAttachments(required(api.taskAttachments(entityId = taskId)), taskId)
    }

    suspend fun download(attachment: TaskAttachment, cache: File): File = withContext(Dispatchers.IO) {
        // Negative sizes are rejected as well, before any directory or file is touched.
        require(attachment.sizeBytes in 0..TASK_FILE_MAX_BYTES) { "Plik przekracza limit 25 MB." }
        val directory = File(cache, "chat-attachments/tasks")
        // mkdirs returns false when the directory already exists, so isDirectory accepts that
        // case.
        check(directory.mkdirs() || directory.isDirectory)
        val output = File(directory, safeTaskFileName(attachment))
        // Rejects a resolved file name that lands outside the attachment directory, such as one
        // containing "..".
        check(output.canonicalFile.parentFile == directory.canonicalFile)
        // A partially written file is removed when the download fails.
        try {
            required(api.taskAttachmentContent(attachment.id, false)).use { body ->
                require(body.contentLength() <= TASK_FILE_MAX_BYTES) { "Plik przekracza limit 25 MB." }
                body.byteStream().use { input ->
                    FileOutputStream(output).use { destination ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var total = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            total += read
                            // Counts the bytes actually received, so the limit holds even when the
                            // reported length is unknown or wrong.
                            require(total <= TASK_FILE_MAX_BYTES) { "Plik przekracza limit 25 MB." }
                            destination.write(buffer, 0, read)
                        }
                    }
                }
            }
            output
        } catch (error: Exception) {
            // The original exception is rethrown after cleanup, including a failure from the size
            // limit.
            output.delete()
            throw error
        }
    }
}
