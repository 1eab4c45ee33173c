/*
 * Key selector that returns a project option's id as its list key.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.worktime.WorkProjectOption

internal object ActivityProjectMenuIdKey : (WorkProjectOption) -> Any? {
    override fun invoke(it: WorkProjectOption) = it.id
}
