/*
 * Loads a project's report photos through the API. A failed response becomes an HttpException and
 * a missing body an IllegalStateException, and both happen before the list is filtered.
 */
package pl.cytevex.app.projects

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import pl.cytevex.app.network.PidgeyApi
import retrofit2.HttpException
import retrofit2.Response

class ProjectReportPhotosViewModel @Inject constructor(private val api: PidgeyApi) : ViewModel() {
    // Only image attachments, each id once.
    suspend fun list(projectId: String): List<ProjectReportPhoto> = photoBody(api.projectReportPhotos(projectId))
        .filter { it.mimeType.startsWith("image/", true) }
        .distinctBy { it.id }
}

private fun <T> photoBody(response: Response<T>): T {
    if (!response.isSuccessful) {
        // The unread error body is closed before throwing, and the HttpException still gives
        // callers the status code.
        response.errorBody()?.close()
        throw HttpException(response)
    }
    return checkNotNull(response.body()) { "Serwer zwrócił pustą odpowiedź." }
}
