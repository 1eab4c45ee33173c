package pl.cytevex.app.projects

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.PidgeyApi

class ProjectsRepository @Inject constructor(
    private val api: PidgeyApi,
) {
    /**
     * If any awaited request throws, coroutineScope cancels the sibling requests and rethrows, so
     * the directory fails as a whole.
     */
    suspend fun directory(): ProjectsDirectory = coroutineScope {
        val meRequest = async { api.me().required() }
        val rawProjectsRequest = async {
            api.projectDirectory()
                .required()
                .filter { it.status != "ARCHIVED" }
                .distinctBy { it.id }
        }
        // A failed or unsuccessful permissions call yields null, which falls back to the team
        // probe instead of failing the directory.
        val permissionsRequest = async {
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
        // A role missing from the list also gives null and triggers the probe, not a denial.
        val explicitPermissions = rolePermissions
            ?.firstOrNull { it.role == me.role }
            ?.permissions

        // With no candidate project, such as an empty list, canManage stays false.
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
            projects = rawProjects.map { it.toListItem() },
            canManage = canManage,
        )
    }

    suspend fun project(id: String): ProjectListItem =
        api.directoryProject(id).required().toListItem()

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

    suspend fun team(id: String): List<ProjectsTeamMember> =
        api.projectTeam(id).required().members.distinctBy { it.employeeId }

    suspend fun create(input: ProjectCreateInput): String =
        api.createDirectoryProject(input.validated()).required().id
}
