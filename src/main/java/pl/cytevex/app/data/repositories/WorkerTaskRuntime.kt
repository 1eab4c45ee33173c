/*
 * Holds one worker-facing task snapshot together with its project details, timing, value and
 * quantity items, as a single immutable record.
 */
package pl.cytevex.app.data.repositories

import pl.cytevex.app.tasks.TaskQuantityItem

/**
 * Being a data class, it compares by value and offers copy(). The last five fields have defaults,
 * so callers can leave them out: a task built without them gets kind "STANDARD", no defect, zero
 * repair attempts and no quantity items.
 */
data class WorkerTaskRuntime(
    val id: String,
    val projectId: String,
    val projectName: String,
    val projectLocation: String?,
    val title: String,
    val status: String,
    val priority: String,
    val progress: Int,
    val plannedMinutes: Int?,
    val workedSeconds: Long,
    val valueMinor: Long,
    val currency: String,
    val dueDate: String?,
    val taskKind: String = "STANDARD",
    val defectId: String? = null,
    val repairAttempt: Int = 0,
    val quantityItems: List<TaskQuantityItem> = emptyList(),
    val quantityProgressPercent: Int? = null
)
