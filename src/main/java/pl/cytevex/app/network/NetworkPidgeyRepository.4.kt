package pl.cytevex.app.network

import javax.inject.Inject
import javax.inject.Singleton
import pl.cytevex.app.data.repositories.ForemanMember
import pl.cytevex.app.data.repositories.ForemanRuntime
import pl.cytevex.app.data.repositories.ForemanTask
import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.TaskDraft
import pl.cytevex.app.data.repositories.TaskManagementContext
import pl.cytevex.app.data.repositories.TaskManagementEmployee
import pl.cytevex.app.data.repositories.TaskManagementProject
import pl.cytevex.app.tasks.requireTaskQuantities

@Singleton
class NetworkPidgeyRepository @Inject constructor(private val api: PidgeyApi) : PidgeyRepository {
    override suspend fun foremanRuntime(): ForemanRuntime {
        val dashboard = requireBody(api.foremanDashboard())
        // A null or blank job title falls back to "Brygadzista". Any session status other than
        // "PAUSED" is shown as "Aktywny". The review count is narrowed to Int.
        return ForemanRuntime(
            foremanName = dashboard.foreman.displayName,
            foremanJobTitle = dashboard.foreman.jobTitle?.takeIf { it.isNotBlank() } ?: "Brygadzista",
            crewName = dashboard.crew.name,
            memberCount = dashboard.crew.memberCount,
            activeWorkSessions = dashboard.activeWorkersCount,
            onlineCrewMembers = dashboard.onlineMembersCount,
            activeProject = dashboard.activeProject?.name.orEmpty(),
            crewProgress = dashboard.crewProgress,
            dailyPlanCompletion = dashboard.dailyPlanCompletion,
            todayCrewWorkedSeconds = dashboard.todayCrewWorkedSeconds,
            reportsToReview = dashboard.reportsAwaitingReview.toInt(),
            crewMembers = dashboard.activeWorkers.map { ForemanMember(it.name, if (it.sessionStatus == "PAUSED") "Pauza" else "Aktywny", it.startedAt) },
            activeTasks = dashboard.activeTasks.map {
                // Progress percentage shown for each task status
                val progress = when (it.status) {
                    "PAUSED" -> 40
                    "WAITING_FOR_REVIEW" -> 90
                    "ACCEPTED" -> 20
                    "IN_PROGRESS" -> 65
                    "COMPLETED" -> 100
                    else -> 0
                }
                // Every task is labelled with the dashboard's single active project name, or an
                // empty string when there is no active project.
                ForemanTask(it.name, dashboard.activeProject?.name.orEmpty(), progress, it.status)
            },
        )
    }

    override suspend fun taskManagementContext(): TaskManagementContext {
        val context = requireBody(api.taskManagementContext())
        return TaskManagementContext(
            crewId = context.crewId,
            crewName = context.crewName,
            projects = context.projects.map { TaskManagementProject(it.id, it.code, it.name, it.location) },
            crewMembers = context.employees.map { TaskManagementEmployee(it.id, it.displayName, it.jobTitle) },
        )
    }

    override suspend fun managedTasks(): List<ManagedTask> =
        requireBody(api.managedTasks()).map { it.toManagedTask() }

    override suspend fun createTask(draft: TaskDraft): ManagedTask {
        // requireTaskQuantities runs only for drafts with quantity items, and before the request
        // is sent.
        if (draft.quantityItems != null) requireTaskQuantities(api)
        return requireBody(api.createTask(draft.toBody())).toManagedTask()
    }

    override suspend fun updateTask(taskId: String, draft: TaskDraft): ManagedTask {
        // This is the same quantity precondition as in createTask, checked before the update
        // request.
        if (draft.quantityItems != null) requireTaskQuantities(api)
        return requireBody(api.updateTask(taskId, draft.toBody())).toManagedTask()
    }

    override suspend fun deleteTask(taskId: String): Boolean {
        val response = api.deleteTask(taskId)
        // Only an unsuccessful response goes through requireBody, so the body of a successful
        // delete is never read.
        if (!response.isSuccessful) {
            requireBody(response)
        }
        // A successful delete returns true without inspecting the response further.
        return true
    }
}
