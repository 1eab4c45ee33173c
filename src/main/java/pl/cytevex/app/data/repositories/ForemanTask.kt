/*
 * Task row holding a title, project and progress. The status defaults to "ASSIGNED" when it is
 * omitted.
 */
package pl.cytevex.app.data.repositories

data class ForemanTask(
    val title: String,
    val project: String,
    val progress: Int,
    val status: String = "ASSIGNED"
)
