/*
 * The request body for submitting a repair report for a task, with required diagnosis, work
 * description and outcome text.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * If optional fields are left out, they become null, the material list becomes empty and the
 * photos are unconfirmed.
 */
@JsonClass(generateAdapter = false)
data class DefectRepairReportBody(
    val taskId: String,
    val workSessionId: String?,
    val diagnosis: String,
    val workDescription: String,
    val measurements: String? = null,
    val tests: String? = null,
    val outcome: String,
    val receiverComment: String? = null,
    val materials: List<DefectMaterialBody> = emptyList(),
    val photosConfirmed: Boolean = false,
)
