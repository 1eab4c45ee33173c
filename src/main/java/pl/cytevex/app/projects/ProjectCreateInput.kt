/*
 * Holds the data needed to create a project: only code and name are required, and status is DRAFT
 * unless another value is given.
 */
package pl.cytevex.app.projects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ProjectCreateInput(
    val code: String,
    val name: String,
    val description: String? = null,
    val client: String? = null,
    val location: String? = null,
    val startDate: String? = null,
    val plannedEndDate: String? = null,
    val status: String = "DRAFT",
)
