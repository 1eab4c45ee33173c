/*
 * Turns a per-option key function into an index lookup by reading the option at that position; an
 * out-of-range index throws.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.worktime.WorkProjectOption

internal class ProjectItemsKeyOf(
    private val key: (WorkProjectOption) -> Any,
    private val items: List<WorkProjectOption>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
