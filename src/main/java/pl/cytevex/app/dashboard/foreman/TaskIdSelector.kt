/*
 * Key selector that returns a task's id, typed as Any.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.ManagedTask

private object TaskIdSelector : (ManagedTask) -> Any {
    override fun invoke(
        it: ManagedTask,
    ): Any = it.id
}
