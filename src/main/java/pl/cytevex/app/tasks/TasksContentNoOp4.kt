/*
 * One-string callback that ignores its argument, so calling it has no effect.
 */
package pl.cytevex.app.tasks

private object TasksContentNoOp4 : (String) -> Unit {
    override fun invoke(it: String) {}
}
