/*
 * Work scope value; plannedHours may be null, while reportedHours is always present.
 */
package pl.cytevex.app.data

data class ProjectWorkScope(
    val id: String,
    val name: String,
    val progress: Int,
    val plannedHours: Double?,
    val reportedHours: Double,
    val status: String,
)
