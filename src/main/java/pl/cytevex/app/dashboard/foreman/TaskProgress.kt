/*
 * Divides progressPercent by 100 to get a fraction, so 45 gives 0.45; values outside 0–100 are not
 * clamped.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.ManagedTask

private class TaskProgress(
    private val task: ManagedTask,
) : () -> Float {
    override fun invoke(): Float {
        return task.progressPercent / 100f
    }
}
