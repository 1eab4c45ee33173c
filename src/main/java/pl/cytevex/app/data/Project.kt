/*
 * Project value object whose workScopes defaults to empty; progress is an unchecked Int.
 */
package pl.cytevex.app.data

data class Project(
    val id: String,
    val name: String,
    val subtitle: String,
    val address: String,
    val progress: Int,
    val stage: String,
    val foreman: String,
    val workScopes: List<ProjectWorkScope> = emptyList(),
)
