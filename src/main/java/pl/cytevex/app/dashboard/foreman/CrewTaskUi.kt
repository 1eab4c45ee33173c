/*
 * Describes one task for the crew view; only title, project and progress must be given, and the
 * others have defaults, such as an empty id and projectId.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.tasks.TaskQuantityItem

data class CrewTaskUi(
    val title: String,
    val project: String,
    val progress: Int,
    val status: String = "ASSIGNED",
    val id: String = "",
    val projectId: String = "",
    val priority: String = "NORMAL",
    val dueDate: String? = null,
    val valueMinor: Long = 0,
    val quantityItems: List<TaskQuantityItem> = emptyList(),
    val quantityProgressPercent: Int? = null,
    val currency: String = "PLN",
)
