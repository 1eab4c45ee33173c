/*
 * The project list for the directory, plus whether project creation is allowed.
 */
package pl.cytevex.app.projects

data class ProjectsDirectory(
    val items: List<ProjectListItem>,
    val canCreate: Boolean,
)
