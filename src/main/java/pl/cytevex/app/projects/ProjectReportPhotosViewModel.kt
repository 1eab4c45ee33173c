package pl.cytevex.app.projects

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import pl.cytevex.app.network.PidgeyApi

/**
 * The mimeType prefix match ignores case, so "IMAGE/PNG" passes, and distinctBy keeps the first
 * photo for each id.
 */
class ProjectReportPhotosViewModel @Inject constructor(private val api: PidgeyApi) : ViewModel() {
    // Only image attachments, each id once.
    suspend fun list(projectId: String): List<ProjectReportPhoto> = api.projectReportPhotos(projectId).photoBody()
        .filter { it.mimeType.startsWith("image/", true) }
        .distinctBy { it.id }
}
