package pl.cytevex.app.dashboard.foreman

/**
 * Each edit is passed to update as a single-field transform.
 */
@Suppress("ModifierMissing")
internal fun TaskEditor5Handler(update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit): (String) -> Unit = { value ->
    update(TaskEditor5Update(value))
}
