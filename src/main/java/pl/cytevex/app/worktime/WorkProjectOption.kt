/*
 * Describes one project option with optional details about its assignment.
 */
package pl.cytevex.app.worktime

/**
 * Both assignment fields default to null, so id and name alone suffice.
 */
data class WorkProjectOption(
    val id: String,
    val name: String,
    val assignedToWorker: Boolean? = null,
    val assignedAt: String? = null
)
