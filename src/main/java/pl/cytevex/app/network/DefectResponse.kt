/*
 * Holds one defect as received over the network: its project and reporter details, classification
 * and status fields, an embedded SLA object, and lists of related tasks, reports, markers,
 * blockers and materials.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Moshi generates no adapter for this class; the list fields default to empty, so a defect built
 * without them has empty lists rather than null.
 */
@JsonClass(generateAdapter = false)
data class DefectResponse(
    val id: String,
    val defectIndex: String,
    val projectId: String,
    val projectCode: String,
    val projectName: String,
    val title: String,
    val description: String,
    val clientName: String?,
    val reporterName: String,
    val reporterContact: String?,
    val channel: String,
    val receivedAt: String,
    val location: String,
    val category: String,
    val priority: String,
    val severity: String,
    val status: String,
    val waitingReason: String?,
    val dueAt: String?,
    val warranty: Boolean,
    val safetyImpact: Boolean,
    val reopenCount: Int,
    val sla: DefectSlaResponse,
    val tasks: List<DefectTaskResponse> = emptyList(),
    val reports: List<DefectReportResponse> = emptyList(),
    val markers: List<DefectMarkerResponse> = emptyList(),
    val blockers: List<DefectBlockerResponse> = emptyList(),
    val materials: List<DefectMaterialResponse> = emptyList(),
)
