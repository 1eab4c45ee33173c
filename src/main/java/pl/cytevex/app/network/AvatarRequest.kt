/*
 * Downloads the dashboard user's avatar bytes when an attachment id exists, and returns null
 * otherwise or when the read fails.
 */
package pl.cytevex.app.network

internal suspend fun avatarRequest(
    dashboard: WorkerDashboardResponse?,
    repository: NetworkPidgeyRepository
): ByteArray? = dashboard?.user?.avatarAttachmentId?.let { id ->
    readResult {
        repository.requireBody(repository.api.attachmentContent(id)).bytes()
    }.getOrNull()
}
