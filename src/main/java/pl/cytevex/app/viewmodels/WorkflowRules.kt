/*
 * Stateless checks for starting a task and validating report input.
 */
package pl.cytevex.app.viewmodels

import pl.cytevex.app.data.TaskStatus
import pl.cytevex.app.data.WorkTask

object WorkflowRules {
    fun canStartTask(state: UiState, taskId: String): Boolean {
        val task = state.tasks.firstOrNull { it.id == taskId } ?: return false
        val active = state.activeTask
        return task.status == TaskStatus.TODO && (active == null || active.id == taskId)
    }

    /**
     * Returns the first failing rule's message in order: over 20 photos, blank trimmed summary,
     * incomplete checklist; null if none fail.
     */
    fun reportValidationError(summary: String, photoCount: Int, checklistComplete: Boolean): String? = when {
        photoCount > 20 -> "Raport może zawierać maksymalnie 20 zdjęć."
        summary.trim().isEmpty() -> "Opisz wykonany zakres prac."
        !checklistComplete -> "Potwierdź wszystkie punkty kontroli."
        else -> null
    }
}
