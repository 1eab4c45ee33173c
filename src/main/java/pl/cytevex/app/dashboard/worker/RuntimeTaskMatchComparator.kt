package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.repositories.WorkerRuntime
import pl.cytevex.app.data.repositories.WorkerTaskRuntime

/**
 * Puts the task that matches the runtime's current task ahead of the rest.
 */
class RuntimeTaskMatchComparator<T>(
    private val runtime: WorkerRuntime,
) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val firstTask = first as WorkerTaskRuntime
        val secondTask = second as WorkerTaskRuntime
        // Arguments are swapped so the task matching runtime.taskId (true, which sorts above
        // false) comes first.
        return compareValues(secondTask.id == runtime.taskId, firstTask.id == runtime.taskId)
    }
}
