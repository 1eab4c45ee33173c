/*
 * Function object that hands a priority string to priorityLabel for display.
 */
package pl.cytevex.app.dashboard.foreman

private object PriorityLabelOf : (String) -> String {
    override fun invoke(
        it: String,
    ): String = priorityLabel(it)
}
