/*
 * Makes a reducer that copies the form, replacing only caseShortId.
 */
package pl.cytevex.app.dashboard.foreman

internal fun TaskEditorCaseShortIdUpdate(value: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            caseShortId = value
        ) }
