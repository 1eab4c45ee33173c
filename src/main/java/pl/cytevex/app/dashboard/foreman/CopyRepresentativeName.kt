/*
 * Returns a copy of the form with only the representative name replaced by value.
 */
package pl.cytevex.app.dashboard.foreman

internal class CopyRepresentativeName(
    private val value: String
) : (ForemanTaskForm) -> ForemanTaskForm {
    override fun invoke(form: ForemanTaskForm): ForemanTaskForm = form.copy(representativeName = value)
}
