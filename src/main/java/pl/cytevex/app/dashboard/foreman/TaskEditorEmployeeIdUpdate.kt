package pl.cytevex.app.dashboard.foreman

/**
 * Only employeeId changes; the id is stored exactly as given.
 */
internal fun TaskEditorEmployeeIdUpdate(id: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            employeeId = id
        ) }
