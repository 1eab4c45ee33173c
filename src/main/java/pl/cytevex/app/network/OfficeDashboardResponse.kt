/*
 * Holds the office coordinator dashboard payload: four headline counters, an agenda list, and
 * nested document-flow and KPI objects. With generateAdapter = false, Moshi codegen emits no
 * adapter, so parsing depends on how the Moshi instance is configured.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class OfficeDashboardResponse(
    val coordinatorName: String,
    val documentsToVerify: Int,
    val deadlinesToday: Int,
    val unreadMessages: Int,
    val implementationSupport: Int,
    val agenda: List<OfficeAgendaResponse>,
    val documentFlow: OfficeDocumentFlowResponse,
    val kpi: OfficeKpiResponse,
)
