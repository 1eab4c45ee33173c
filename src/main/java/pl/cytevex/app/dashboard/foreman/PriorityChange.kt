/*
 * Form update that returns a copy of the form with only priority replaced by value.
 */
package pl.cytevex.app.dashboard.foreman

private class PriorityChange(
    private val value: String,
) : (ForemanTaskForm) -> ForemanTaskForm {
    override fun invoke(
        it: ForemanTaskForm,
    ): ForemanTaskForm {
        return it.copy(priority = value)
    }
}
