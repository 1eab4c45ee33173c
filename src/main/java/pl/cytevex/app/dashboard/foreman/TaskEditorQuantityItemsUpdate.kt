package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.tasks.TaskQuantityInput

/**
 * Replaces quantityItems outright with no merge, so an empty list clears them.
 */
internal fun TaskEditorQuantityItemsUpdate(rows: List<TaskQuantityInput>): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            quantityItems = rows
        ) }
