/*
 * Prefixes task ids with "task:" so they cannot clash with the "scope:" keys.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.repositories.WorkerTaskRuntime

internal object ActivityProjectMenuTaskKey : (WorkerTaskRuntime) -> Any? {
    override fun invoke(it: WorkerTaskRuntime) = "task:${it.id}"
}
