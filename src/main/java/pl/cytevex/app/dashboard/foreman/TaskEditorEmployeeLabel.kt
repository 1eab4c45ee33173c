/*
 * Formats an employee's display name and optional job title as one label.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.TaskManagementEmployee

internal fun TaskEditorEmployeeLabel(item: TaskManagementEmployee): String {
        val name = item.displayName

        val title = item.jobTitle

        // A null title yields only the name, but an empty title still appends the separator.
        return "$name${
            if (title != null) " · $title" else ""
        }"
    }
