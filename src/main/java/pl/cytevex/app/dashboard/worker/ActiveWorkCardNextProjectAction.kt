/*
 * Click adapter that calls the next-project callback with true whenever it is invoked.
 */
package pl.cytevex.app.dashboard.worker

internal class ActiveWorkCardNextProjectAction(
    private val onNextProject: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() = onNextProject(true)
}
