/*
 * Renders a section header with fixed title and action labels, its action calling onTasks.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.Composable

internal class TasksSectionHeaderItem(
    private val onTasks: () -> Unit,
) {
    @Composable
    operator fun invoke() = SectionHeader("Twoje zadania", "Zobacz wszystkie", onTasks)
}
