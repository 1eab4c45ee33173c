/*
 * Click adapter that calls the finish callback with true whenever it is invoked.
 */
package pl.cytevex.app.dashboard.worker

internal class ActiveWorkCardFinishAction(
    private val onFinish: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() = onFinish(true)
}
