/*
 * Holds one recipient entry decoded by Moshi; jobTitle may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerWarehouseRecipientResponse(
    val employeeId: String,
    val name: String,
    val jobTitle: String?,
)
