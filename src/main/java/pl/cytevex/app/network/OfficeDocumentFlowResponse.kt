/*
 * Carries the office dashboard's document-flow counts and a completion percentage, nested under
 * its documentFlow field.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class OfficeDocumentFlowResponse(
    val awaitingApproval: Int,
    val needsCorrection: Int,
    val held: Int,
    val completionPercent: Int,
)
