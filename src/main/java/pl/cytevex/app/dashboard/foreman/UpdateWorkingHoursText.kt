/*
 * Turns typed working hours text into a CopyWorkingHoursText transform and passes it to update.
 */
package pl.cytevex.app.dashboard.foreman

internal class UpdateWorkingHoursText(
    private val update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) = update((::CopyWorkingHoursText).invoke(value))
}
