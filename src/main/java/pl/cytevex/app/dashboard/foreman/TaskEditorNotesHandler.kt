package pl.cytevex.app.dashboard.foreman

/**
 * Each edit is passed to update as a single-field transform.
 */
@Suppress("ModifierMissing")
internal fun TaskEditorNotesHandler(update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit): (String) -> Unit = { value ->
    update(TaskEditorNotesUpdate(value))
}
