/*
 * Makes a reducer that copies the form with linkedOrderId replaced by id.
 */
package pl.cytevex.app.dashboard.foreman

internal fun TaskEditorLinkedOrderIdUpdate(id: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            linkedOrderId = id
        ) }
