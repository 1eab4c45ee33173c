/*
 * Marker pinning a defect to one page of a specific document version, at x/y coordinates with a
 * zoom level.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DefectMarkerResponse(
    val id: String,
    val documentId: String,
    val documentVersionId: String,
    val pageNumber: Int,
    val coordinateX: Double,
    val coordinateY: Double,
    val zoom: Double,
    val label: String?,
    val createdAt: String,
)
