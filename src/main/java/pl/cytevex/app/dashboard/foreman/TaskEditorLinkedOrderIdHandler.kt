package pl.cytevex.app.dashboard.foreman

/**
 * The id goes to update as a transform, never as a whole new form.
 */
@Suppress("ModifierMissing")
internal fun TaskEditorLinkedOrderIdHandler(update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit): (String) -> Unit = { id ->
    update(TaskEditorLinkedOrderIdUpdate(id))
}
