/*
 * Runs ProjectsFetch inside readResult, so exceptions become a failed Result while cancellation
 * still propagates.
 */
package pl.cytevex.app.network

internal class ProjectsRequest(
    private val repository: NetworkPidgeyRepository,
) {
    suspend operator fun invoke(): Result<List<ApiProject>> =
        readResult {
            ProjectsFetch(repository)()
        }
}
