/*
 * Zero-argument callback with an empty body, so calling it has no effect.
 */
package pl.cytevex.app.tasks

private object TasksContentNoOp2 : () -> Unit {
    override fun invoke() {}
}
