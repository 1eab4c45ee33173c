/*
 * Makes a reducer that copies the form with dueDate set to the unparsed string.
 */
package pl.cytevex.app.dashboard.foreman

internal fun TaskEditorDueDateUpdate(value: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            dueDate = value
        ) }
