package pl.cytevex.app.network

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import pl.cytevex.app.data.AppData
import pl.cytevex.app.data.Project
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.WorkTask
import pl.cytevex.app.data.repositories.PidgeyRepository

@Singleton
class NetworkPidgeyRepository @Inject constructor(
    private val api: PidgeyApi,
    @ApplicationContext private val context: Context,
) : PidgeyRepository {
    override fun dashboard(): Flow<AppData> = flow {
        // Emits one value per collection, on the IO dispatcher. Both requests run at once inside
        // coroutineScope, so if either fails the other is cancelled and the flow throws instead of
        // emitting.
        emit(coroutineScope {
            val projects = async { projects() }
            val tasks = async { tasks() }
            AppData(projects.await(), tasks.await())
        })
    }.flowOn(Dispatchers.IO)

    override suspend fun projects(): List<Project> =
        api.projects().requireBody().map {
            // Both login fields are always empty here, and a null description or location becomes
            // an empty string.
            Project(
                id = it.id,
                name = it.name,
                description = it.description.orEmpty(),
                location = it.location.orEmpty(),
                progress = it.progress,
                receivingSystemLogin = "",
                clippupLogin = "",
                workScopeDetails = it.workScopeDetails.map { scope ->
                    ProjectWorkScope(scope.id, scope.name, scope.progress, scope.plannedHours, scope.reportedHours, scope.status)
                },
            )
        }

    override suspend fun tasks(): List<WorkTask> {
        // The role must be known before choosing an endpoint. The match is exact and
        // case-sensitive, so any other role value gets the managed list.
        val me = api.me().requireBody()
        // Anyone who is not a worker sees the tasks they manage
        return (if (me.role != "WORKER") api.managedTasks().requireBody() else api.tasks().requireBody())
            .map {
                // A null plannedMinutes becomes an empty string. For example, 45 becomes "45 min".
                WorkTask(
                    it.id,
                    it.projectId,
                    it.name,
                    it.description.orEmpty(),
                    it.rewardAmount,
                    it.plannedMinutes?.let { minutes -> "$minutes min" }.orEmpty(),
                    it.priority,
                    it.instruction.orEmpty(),
                    it.status.toUi(),
                    it.taskKind,
                    it.defectId,
                    it.repairAttempt,
                    it.quantityItems,
                    it.quantityProgressPercent,
                )
            }
    }

    /**
     * Same mapping as projects(). Change both together or the two screens will disagree.
     */
    override suspend fun reportProject(projectId: String): Project =
        api.reportProject(projectId).requireBody().let { project ->
            Project(
                id = project.id,
                name = project.name,
                description = project.description.orEmpty(),
                location = project.location.orEmpty(),
                progress = project.progress,
                receivingSystemLogin = "",
                clippupLogin = "",
                workScopeDetails = project.workScopeDetails.map { scope ->
                    ProjectWorkScope(scope.id, scope.name, scope.progress, scope.plannedHours, scope.reportedHours, scope.status)
                },
            )
        }

    /**
     * Same mapping as tasks(). Keep the two in step.
     */
    override suspend fun reportTask(taskId: String): WorkTask =
        api.reportTask(taskId).requireBody().let {
            WorkTask(
                it.id,
                it.projectId,
                it.name,
                it.description.orEmpty(),
                it.rewardAmount,
                it.plannedMinutes?.let { minutes -> "$minutes min" }.orEmpty(),
                it.priority,
                it.instruction.orEmpty(),
                it.status.toUi(),
                it.taskKind,
                it.defectId,
                it.repairAttempt,
                it.quantityItems,
                it.quantityProgressPercent,
            )
        }
}
