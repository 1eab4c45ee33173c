/*
 * Bundles a list of project options with two boolean flags, compared by value.
 */
package pl.cytevex.app.worktime

data class RecentPersonalProjects(
    val projects: List<WorkProjectOption>,
    val assignmentsKnown: Boolean,
    val chronologyKnown: Boolean,
)
