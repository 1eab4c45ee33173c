/*
 * Makes a reducer that copies the form with priority set to the given string.
 */
package pl.cytevex.app.dashboard.foreman

internal fun TaskEditorPriorityUpdate(value: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            priority = value
        ) }
