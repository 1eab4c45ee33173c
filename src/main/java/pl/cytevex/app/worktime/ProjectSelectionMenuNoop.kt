/*
 * A shared zero-argument callback that does nothing when invoked and returns Unit.
 */
package pl.cytevex.app.worktime


internal object ProjectSelectionMenuNoop : () -> Unit {
    override fun invoke() = Unit
}
