package pl.cytevex.app.dashboard.foreman

/**
 * Only assignedEmployeeId changes; the id is stored exactly as given.
 */
internal fun TaskEditor4Update(id: String): (ForemanTaskForm) -> ForemanTaskForm = { it.copy(
            assignedEmployeeId = id
        ) }
