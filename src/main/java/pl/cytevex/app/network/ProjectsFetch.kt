/*
 * Fetches the project list and passes the response through the repository's requireBody.
 */
package pl.cytevex.app.network

internal class ProjectsFetch(
    private val repository: NetworkPidgeyRepository,
) {
    suspend operator fun invoke(): List<ApiProject> =
        repository.requireBody(repository.api.projects())
}
