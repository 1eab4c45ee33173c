/*
 * Formats a project as its code and name joined by a middle dot, so code A1 and name Hall give A1
 * · Hall.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.TaskManagementProject

private object ProjectLabel : (TaskManagementProject) -> String {
    override fun invoke(
        it: TaskManagementProject,
    ): String = "${it.code} · ${it.name}"
}
