/*
 * Makes a reducer that copies the form, setting status to value unchanged.
 */
package pl.cytevex.app.dashboard.foreman

internal fun TaskEditorStatusUpdate(value: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            status = value
        ) }
