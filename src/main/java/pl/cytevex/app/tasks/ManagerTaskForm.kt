/*
 * Holds task form fields as plain strings, with empty text, NORMAL priority and no quantity items
 * by default.
 */
package pl.cytevex.app.tasks

data class ManagerTaskForm(
    val projectId: String = "",
    val name: String = "",
    val description: String = "",
    val instruction: String = "",
    val priority: String = "NORMAL",
    val dueDate: String = "",
    val quantityItems: List<TaskQuantityInput> = emptyList(),
)
