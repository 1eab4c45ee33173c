/*
 * Zero-argument callback with an empty body, so calling it has no effect.
 */
package pl.cytevex.app.tasks

private object TasksContentNoOp8 : () -> Unit {
    override fun invoke() {}
}
