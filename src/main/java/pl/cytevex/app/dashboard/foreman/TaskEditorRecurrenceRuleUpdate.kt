/*
 * Makes a reducer that copies the form with recurrenceRule replaced by value as given.
 */
package pl.cytevex.app.dashboard.foreman

internal fun TaskEditorRecurrenceRuleUpdate(value: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            recurrenceRule = value
        ) }
