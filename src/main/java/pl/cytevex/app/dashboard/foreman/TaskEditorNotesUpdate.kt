/*
 * Makes a reducer that copies the form, replacing notes wholesale with value.
 */
package pl.cytevex.app.dashboard.foreman

internal fun TaskEditorNotesUpdate(value: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            notes = value
        ) }
