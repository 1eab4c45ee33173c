package pl.cytevex.app.dashboard.foreman

/**
 * The id goes to update as a transform, never as a whole new form.
 */
@Suppress("ModifierMissing")
internal fun TaskEditor2Handler(update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit): (String) -> Unit = { id ->
    update(TaskEditor2Update(id))
}
