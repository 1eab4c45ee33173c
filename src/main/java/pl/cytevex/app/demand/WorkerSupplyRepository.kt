/*
 * Creates a worker order and then uploads its photos one at a time against the created order's id.
 * The statuses 400, 401, 403, 404, 405 and 422 become WorkerOrderRejected. Any other non-2xx
 * status throws WorkerDemandApiFailure through requireDemandSuccess. Because the order is created
 * first, a failed upload leaves the order on the server with only the photos sent before it.
 */
package pl.cytevex.app.demand

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.WorkerRequirement
import pl.cytevex.app.network.WorkerRequirementBody

/** Wysyła zamówienia oraz opcjonalne załączniki zdjęciowe. */
class WorkerSupplyRepository(private val api: PidgeyApi) {
    suspend fun submit(
        body: WorkerRequirementBody,
        photos: List<Pair<String, ByteArray>>
    ): WorkerRequirement {
        val response = api.createWorkerRequirement(body)
        if (!response.isSuccessful && response.code() in setOf(400, 401, 403, 404, 405, 422)) {
            throw WorkerOrderRejected(response.code())
        }
        val requirement = requireNotNull(response.requireDemandSuccess(contextRequest = true).body())
        photos.forEach { photo ->
            val kind = photo.first
            val bytes = photo.second
            val part = MultipartBody.Part.createFormData(
                name = "file",
                filename = "$kind.jpg",
                body = bytes.toRequestBody("image/jpeg".toMediaType())
            )
            // The kind serves both as the file name stem and as the client attachment id, so two
            // photos of the same kind share one id.
            api.uploadRequirementPhoto(entityId = requirement.id, clientAttachmentId = kind, file = part)
                .also { it.requireDemandSuccess(contextRequest = true) }
        }
        return requirement
    }
}
