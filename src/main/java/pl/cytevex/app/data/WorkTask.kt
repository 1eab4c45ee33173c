package pl.cytevex.app.data

import pl.cytevex.app.tasks.TaskQuantityItem

data class WorkTask(
    val id: String,
    val projectId: String,
    val title: String,
    val description: String,
    val reward: Double,
    val duration: String,
    val priority: String,
    val qualityHint: String,
    val status: TaskStatus = TaskStatus.TODO,
    val taskKind: String = "STANDARD",
    val defectId: String? = null,
    val repairAttempt: Int = 0,
    val quantityItems: List<TaskQuantityItem> = emptyList(),
    val quantityProgressPercent: Int? = null
)
