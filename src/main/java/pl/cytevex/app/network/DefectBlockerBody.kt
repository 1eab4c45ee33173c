/*
 * Request body for raising a blocker, where only reason and comment must be given and the other
 * fields fall back to defaults.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DefectBlockerBody(
    val taskId: String? = null,
    val reason: String,
    val comment: String,
    val expectedResolutionAt: String? = null,
    val pauseSla: Boolean = false,
)
