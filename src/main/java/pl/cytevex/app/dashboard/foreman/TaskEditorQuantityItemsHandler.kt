package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.tasks.TaskQuantityInput

/**
 * The whole row list goes to update, not single row changes.
 */
@Suppress("ModifierMissing")
internal fun TaskEditorQuantityItemsHandler(update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit): (List<TaskQuantityInput>) -> Unit = { rows ->
    update(TaskEditorQuantityItemsUpdate(rows))
}
