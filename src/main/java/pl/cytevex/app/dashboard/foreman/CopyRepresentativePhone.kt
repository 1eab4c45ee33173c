/*
 * Returns a copy of the form with only the representative phone replaced by value.
 */
package pl.cytevex.app.dashboard.foreman

internal class CopyRepresentativePhone(
    private val value: String
) : (ForemanTaskForm) -> ForemanTaskForm {
    override fun invoke(form: ForemanTaskForm): ForemanTaskForm = form.copy(representativePhone = value)
}
