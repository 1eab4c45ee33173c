/*
 * Keys a project option by its id, so its key follows the id rather than its position.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.worktime.WorkProjectOption

internal object WorkProjectIdKey : (WorkProjectOption) -> Any {
    override fun invoke(option: WorkProjectOption): Any = option.id
}
