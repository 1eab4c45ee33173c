/*
 * Turns typed rest days text into a CopyRestDaysText transform and passes it to update.
 */
package pl.cytevex.app.dashboard.foreman

internal class UpdateRestDaysText(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyRestDaysText).invoke(value))
}
